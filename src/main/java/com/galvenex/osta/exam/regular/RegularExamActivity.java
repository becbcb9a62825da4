/*
 * Runs the timed formal exam. It loads the non-excluded exams in the order SortUtil gives for the
 * current bank and counts down from that bank's exam time. A Timer thread only posts one message
 * per second; the main-thread Handler updates minute, second and the other_tx label. The ISPAUSE
 * flag freezes the count between onPause and onResume. Each pause writes the elapsed time into
 * ExamScoreData, and a finishing screen re-saves any existing record for the user and bank.
 */
package com.galvenex.osta.exam.regular;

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
import com.galvenex.osta.sphelp.ExamHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.SortUtil;
import com.galvenex.osta.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RegularExamActivity extends BaseExamActivity{

	private Timer timer;  
    private TimerTask  timerTask;  
    /**
     * Remaining time; 90:00 is the fallback limit when the bank has no database entry.
     */
    private int minute = 90,second = 0 ;  
    private boolean ISPAUSE = false;  
    
    /**
     * The full limit is kept so countTiming can turn the remaining time into elapsed time.
     */
    private int examTime ; //分钟数
    @Override
    protected void setExamData() {
		BaseApplication baseApplication = (BaseApplication)getApplicationContext();
		List<ExamEntity> realExamList = new ArrayList<ExamEntity>();
		List<ExamEntity> allList = baseApplication.getDataList();
		if( allList!=null && allList.size()>0 ) {
			for( ExamEntity exam : allList ) {
				if( !exam.getIs_excluded() ) {
					realExamList.add( exam ) ;
				}
			}
		}
		// If no usable exams remain, setDataList is not called here.
		if( realExamList !=null && realExamList.size()>0 ) {
			String bookId = BankHelp.getCurrentBankId( this ) ;
			setDataList(SortUtil.getExamList(bookId,realExamList));
		}
		ToolBarFragment.instance().setToolBarMode(ToolBarFragment.ToolBarMode.REGULAR_EXAM);
    }  
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Must run after super.onCreate, because it writes the starting time into other_tx.
    	exameTiming();
    }
    
    /**
     * Lets callers freeze the countdown; onResume clears the flag again.
     */
    public void setPause(){
    	ISPAUSE = true ;
    }
    
    private void exameTiming(){
   		timer = new Timer(); 
   		timerTask = new TimerTask() {  
            @Override  
            public void run() {   
            	if (!ISPAUSE) {
            		handler.sendEmptyMessage(0);  
				}
            }  
        };  
        // The first tick comes after one second, then one every second. Ticks while paused are
        // dropped, not queued, so the countdown stops.
        timer.schedule(timerTask, 1000,1000);  
        
    	String id = BankHelp.getCurrentBankId(this);
    	BookOperator bop = new BookOperator();
    	DBBookEntity entity = bop.queryById(id);
        if (entity != null) {
        	// The exam time is parsed as whole minutes, and a non-numeric value makes parseInt
        	// throw. The label starts at, for example, 90:00, because second is 0 and a "0" is
        	// appended.
        	examTime = Integer.parseInt(entity.getExamTime()) ;
        	minute = Integer.parseInt(entity.getExamTime()) ;
        	other_tx.setText(examTime + ":" + second+"0");
		}else {
			examTime = minute ;
			other_tx.setText(minute + ":" + second+"0");
		}
    }
	@Override
	protected void reInitTitle() {
		setTitleName("正式考试");
		showOtherImage(false);
		showOtherText(true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		ISPAUSE = true;
		countTiming();
		// Submitting saves the record before the time is counted; leaving the exam saves it again with the time.
		String examKey = UserInfoHelp.getInstance(this).getUuid() + BankHelp.getCurrentBankId(this);
		if (isFinishing() && ExamHelp.getInstance(this).getExamInfo(examKey) != null) {
			ExamHelp.getInstance(this).setExamInfo(examKey, ExamScoreData.instance());
		}
	}
	
	/**
	 * Elapsed time is the limit minus the remaining time. With a 90-minute limit and 85:20 left,
	 * elapsedMin = 90-1-85 = 4 and s = 60-20 = 40, giving "04:40" and a duration of 40+4*60 = 280
	 * seconds. With 85:00 left the result is "05:00" and 300.
	 */
	private void countTiming(){
		String s ,m ;
		int totleSecond ;
		// With 0 seconds left no minute was borrowed.
		int elapsedMin = second == 0 ? examTime - minute : examTime - 1 - minute;
		if (second == 0) {
			s = "00" ;
			totleSecond = second ;
		}else {
			if (60 - second < 10) {
				s = "0" + (60 - second) ;
				totleSecond =60 - second ;
			}else {
				s = ""+(60 - second) ;
				totleSecond = 60 - second ;
			}
		}
		// A negative minute count is shown as 00 and adds nothing to the duration.
		if (elapsedMin < 0) {
			m = "00" ;
			totleSecond += (0 * 60) ;
		}else {
			if (elapsedMin < 10) {
				m = "0" + elapsedMin ;
				totleSecond += (elapsedMin * 60) ;
			}else {
				m = "" +elapsedMin ;
				totleSecond += (elapsedMin * 60) ;
			}
		}
		
		String totleTime = m+":"+s ;
		ExamScoreData.instance().setTime(totleTime);
		ExamScoreData.instance().setDuration(""+totleSecond);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ISPAUSE = false;
	}
	@Override
	protected void onDestroy() {
		if (timer != null) {  
            timer.cancel();  
            timer = null;  
        }  
        if (timerTask != null) {  
            timerTask = null;  
        }  
        minute = -1;
        second = -1;
        super.onDestroy();
	}
	
	/**
	 * Each tick takes one second off the remaining time and redraws it with two-digit minutes and
	 * seconds. At 00:00 it shows a toast and cancels the timer, so no more ticks arrive.
	 */
	Handler handler = new Handler() { 
		  
        @Override
        public void handleMessage(Message msg) { 
            if (minute == 0) {
				if (second == 0) {
					other_tx.setText( "0"+minute + ":0" + second );
					ToastUtil.show(RegularExamActivity.this, getString(R.string.simulate_exam_finish));
					if (timer != null) {  
			            timer.cancel();  
			            timer = null;  
			        }  
			        if (timerTask != null) {  
			            timerTask = null;  
			        } 
				}else {
					second-- ;
					if (second >= 10) {
						other_tx.setText("0" + minute + ":" + second);
					}else {
						other_tx.setText("0" + minute + ":0" + second);
					}
				}
			}else if(second == 0){
				// Borrows a minute, so 10:00 becomes 09:59; the seconds are 59 here and need no
				// zero padding.
				second = 59;
				minute--;
				if (minute >= 10) {
					other_tx.setText(minute + ":" + second);
				}else {
					other_tx.setText("0" + minute + ":" + second);
				}
			}else {
				second--;
				
				if (second >= 10) {
					if (minute >= 10) {
						other_tx.setText(minute + ":" + second);
					}else {
						other_tx.setText("0" + minute + ":" + second);
					}
				}else {
					if (minute >= 10) {
						other_tx.setText(minute + ":0" + second);
					}else {
						other_tx.setText("0" + minute + ":0" + second);
					}
				}
			}
        } 
    };  
}
