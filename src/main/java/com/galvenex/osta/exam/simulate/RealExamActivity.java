/*
 * Runs a timed exam. It keeps the non-excluded questions of the application's shared list, orders
 * them for the current bank, and counts the bank's exam time down on screen. A Timer thread posts
 * one message a second to a Handler on the main thread, which steps minute and second down and
 * redraws other_tx as mm:ss until 00:00. The ISPAUSE flag stops those messages while the screen is
 * paused, and each pause writes the elapsed time into ExamScoreData.
 */
package com.galvenex.osta.exam.simulate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.exam.BaseExamActivity;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.exam.toolbar.ToolBarFragment;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.util.SortUtil;
import com.galvenex.osta.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:开始考试界面
 */
public class RealExamActivity extends BaseExamActivity {

    /**
     * Minutes and seconds left. The limit stays at 90:00 when the current bank has no database
     * entry.
     */
    private int minute = 90;
    private int second = 0;
    /**
     * Full exam length in minutes from the bank entry. It stays 0 when no entry is found;
     * countTiming subtracts the minutes left from it.
     */
    private int examTime;
    private Timer timer;

    private TimerTask timerTask;

    /**
     * While true, the timer thread skips its ticks, so the clock stands still; skipped ticks are
     * not caught up on resume.
     */
    private boolean ISPAUSE = false;

    @Override
    protected void setExamData() {

        BaseApplication app = (BaseApplication) getApplicationContext();

        List<ExamEntity> realExamList = new ArrayList<ExamEntity>();
        List<ExamEntity> allList = app.getDataList();

        if (allList != null && allList.size() > 0) {

            for (ExamEntity e : app.getDataList()) {
                if (!e.getIs_excluded()) {
                    realExamList.add(e);
                }
            }
        }

        if (realExamList != null && realExamList.size() > 0) {

            String bookId = BankHelp.getCurrentBankId(this);
            setDataList(SortUtil.getExamList(bookId, realExamList));
        }

        ToolBarFragment.instance().setToolBarMode(ToolBarFragment.ToolBarMode.EXAM);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        exameTiming();
    }

    public void setPause(){
        ISPAUSE = true;
    }

    private void exameTiming() {

        /*第一个参数：是要运行的代码。
		第二个参数：是开始执行前的延时时间。
		第三个参数：是每次执行的间隔时间。*/
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                if (!ISPAUSE) {
                    handler.sendEmptyMessage(0);
                }

            }
        };
        // The first tick comes one second after scheduling, so the label set just below is drawn
        // before any decrement.
        timer.schedule(timerTask, 1000, 1000);

        String  id = BankHelp.getCurrentBankId(this);

        BookOperator bop = new BookOperator();
        DBBookEntity entity = bop.queryById(id);
        if(entity!=null){
            // Integer.parseInt throws NumberFormatException if the stored exam time is not a plain
            // integer. The initial label appends "0" to second, which is 0 here, so 90 shows as
            // 90:00.
            examTime = Integer.parseInt(entity.getExamTime());
            minute =  Integer.parseInt(entity.getExamTime());
            other_tx.setText(examTime + ":" + second + "0");
        }else{

            other_tx.setText(minute + ":" + second + "0");
        }

    }
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Example ticks: 0:00 ends the exam with a toast and cancels the timer; 0:05 becomes
            // 00:04; 12:00 borrows a minute to 11:59; 9:10 becomes 09:09.
            if (minute == 0) {
                if(second==0){
                    other_tx.setText("0" + minute + ":0" + second);
                    ToastUtil.show(RealExamActivity.this, getString(R.string.simulate_exam_finish));
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }

                }else{
                    second--;
                    if(second>=10){
                        other_tx.setText("0" + minute + ":" + second);
                    }else{
                        other_tx.setText("0" + minute + ":0" + second);
                    }
                }

            } else {
                if(second==0){
                    second = 59;
                    minute--;
                    if(minute>=10){
                        other_tx.setText(minute + ":" + second);
                    }else{
                        other_tx.setText("0" + minute + ":" + second);
                    }

                }else{
                    second--;
                    if(second>=10){
                        if(minute>=10) {
                            other_tx.setText(minute + ":" + second);
                        }else{
                            other_tx.setText("0" + minute + ":" + second);
                        }
                    }else{
                        if(minute>=10) {
                            other_tx.setText(minute + ":0" + second);
                        }else{
                            other_tx.setText("0"+minute + ":0" + second);
                        }
                    }
                }

            }
        };
    };

    @Override
    protected void reInitTitle() {
        setTitleName("模拟考试");
        showOtherImage(false);
        showOtherText(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag first stops the timer thread from posting more ticks. The elapsed time
        // is then taken from the current minute and second.
        ISPAUSE = true;
        countTiming();
    }

    private void countTiming(){

        String totleTime,seconds,minutes;
        int sedDuration;
        int minDuration;
        // With 0 seconds left no minute was borrowed.
        int elapsedMin = second == 0 ? examTime - minute : examTime - 1 - minute;

        // With examTime 90 and 87:20 left: 90 - 1 - 87 = 2 minutes and 60 - 20 = 40 seconds,
        // stored as "02:40" with duration "160". With 88:00 left, the result is "02:00" and "120".
        if(second==0){
            seconds = "00";
            sedDuration = 0;

        }else {
            // More than 50 seconds left means fewer than 10 have elapsed, which get a leading
            // zero; for example, 55 left gives "05".
            if (60 - second < 10) {
                seconds = "0" + (60 - second);

            } else {
                seconds = "" + (60 - second);

            }
            sedDuration = 60 - second;
        }

        // A negative elapsed-minute value is clamped to 0. This happens when examTime was left at
        // 0 and some seconds have passed.
        if(elapsedMin<0){
            minutes = "00";
            minDuration = 0;

        }else {
            if (elapsedMin < 10) {
                minutes = "0" + elapsedMin;

            } else {
                minutes = "" + elapsedMin;
            }
            minDuration = elapsedMin;
        }

        totleTime = minutes+":"+seconds;
        ExamScoreData.instance().setTime(totleTime);
        // The duration is the total elapsed seconds as text. Each pause overwrites both values,
        // and ExamFinishFragment displays the time and uploads the duration.
        ExamScoreData.instance().setDuration(""+(minDuration*60+sedDuration));

    }

    @Override
    protected void onResume() {
        super.onResume();

        ISPAUSE = false;
    }

    @Override
    protected void onDestroy(){
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // At -1, minute no longer matches the minute == 0 branch, so a tick handled after destroy
        // neither toasts nor touches the timer.
        minute = -1;
        second = -1;
        super.onDestroy();
    }

}
