/*
 * Keeps the current order-practice position and one exam score record per id in the preference
 * file "info.exam", with each record stored as Gson JSON. A single lazily created instance holds
 * the file and one Editor, which every setter reuses and commits after each put. The instance
 * keeps the Context from the first getInstance call, and later contexts are not used.
 */
package com.galvenex.osta.sphelp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galvenex.osta.exam.ExamScoreData;
import com.galvenex.osta.util.StringUtil;

public class ExamHelp {
    /**
     * 保存的Key 键值
     */
    private static final String SP_KEY_ORDER_POS = "order.pos";
    private static final String SP_KEY_EXAM_INFO = "exam.info";
    protected static final String SP_VALUE = "info.exam";

    private static ExamHelp mInstance = null;
    private SharedPreferences mSharePre;
    private SharedPreferences.Editor mEditor;

    private ExamHelp(Context context){
        mSharePre = context.getSharedPreferences(SP_VALUE, 0);
        mEditor = mSharePre.edit();
    }

    public static ExamHelp getInstance(Context context){
        if(mInstance == null){
            mInstance = new ExamHelp(context);
        }
        return mInstance;
    }
    
	public void setCurrentPos(int pos){
    	mEditor.putInt(SP_KEY_ORDER_POS, pos);
    	mEditor.commit();
    }
    
    public int getCurrentPos(){
    	// Reads 0 until a position has been saved.
    	return mSharePre.getInt(SP_KEY_ORDER_POS, 0);
    }

    public void setExamInfo(String id, ExamScoreData examScoreData){
        String examJson = "";
        try
        {
	        Gson gson = new Gson();
	        
	        //序列化ExamScoreData对象
	        examJson = gson.toJson(examScoreData);
        }
        catch (Exception e){
        	e.printStackTrace();
        }
        // If serialization threw, the empty string is stored here, and getExamInfo reads that back
        // as no record.
        mEditor.putString(id, examJson);
        mEditor.commit();
    }

    public ExamScoreData getExamInfo(String id){
    	ExamScoreData examScoreData = null;
        // A missing id or an empty stored string gives null, and JSON that fails to parse is
        // caught and also gives null.
        String examJson = mSharePre.getString(id, "");
        if(!StringUtil.isEmpty(examJson)){
        	try
        	{
        		Gson gson = new Gson();
        		examScoreData = gson.fromJson(examJson, ExamScoreData.class);
        	}
        	catch (JsonSyntaxException e){
        		e.printStackTrace();
	 	    }
        }
        return examScoreData;
    }
    
    public void removeExamInfo(String id){
        mEditor.remove(id);
        mEditor.commit();
    }
}
