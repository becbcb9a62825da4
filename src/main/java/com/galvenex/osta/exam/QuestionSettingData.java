/*
 * Connects the exam toolbar and the question display. Page and favourite state flow to the
 * IToolBar, and user commands such as submit, show answer, favourite, remove and recover are
 * forwarded to the IDataShow. The voice and auto-jump switches are saved through SettingHelp
 * before the display is notified. Both observers come from the constructor and are used without
 * null checks, so both must be given.
 */
package com.galvenex.osta.exam;

import android.content.Context;

import com.galvenex.osta.exam.toolbar.IToolBar;
import com.galvenex.osta.sphelp.SettingHelp;

public class QuestionSettingData {
     private Context context;
     public QuestionSettingData(Context context,IDataShow obs,IToolBar tbs){
          dataShowObs = obs;
          toolBarObs = tbs;
          this.context = context;
     }

    private IDataShow dataShowObs;

    private IToolBar toolBarObs;

    public void setPageInfo(int currentPage,int sum){
        toolBarObs.notiyfyExamInfo(currentPage,sum);
    }

    public void setCollectionStatus(boolean collectionFlag){
        toolBarObs.notiyfyCollectionStatus(collectionFlag);
    }

    public void jumpToPage(int arg){

        dataShowObs.jumpToQuestion(arg);
    }

    public void setVoice(boolean arg){
        // Saved first, so notifySetting is called only after the stored value has changed.
        SettingHelp.setVoice(context,arg);
        dataShowObs.notifySetting();
    }

    public void setAutoJump(boolean arg){
        SettingHelp.setAutoJump(context,arg);
        dataShowObs.notifySetting();
    }

    public void submit(){
        dataShowObs.submit();
    }

    public void showAnswer(){
        dataShowObs.showAnswer();
    }

    public void collection(){
        dataShowObs.addToCollection();
    }

    public void remove(){
        dataShowObs.removeQuestion();
    }

    public void recover(){
        dataShowObs.recoverQuestion();
    }

    public void recoverError(){
        dataShowObs.recoverErrorQuestion();
    }


}
