/*
 * Hosts the single exercise fragment under a title bar whose title is the current question bank's
 * name, or empty when the bank has no book record.
 */
package com.galvenex.osta.home.exercise;

import android.os.Bundle;

import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.sphelp.BankHelp;

//练习
public class ExerciseActivity extends TitleBarActivity {
    /**
     * Only entry; initBody shows it in the exercise_fragment container, and the fragment comes
     * from the shared ExerciseFragment instance.
     */
    private FragmentItem[] list = { //
            new FragmentItem("练习", ExerciseFragment.instance()), //
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
    }

    @Override
    protected void reInitTitle() {
        setBackImg(R.drawable.arrow_back);
        showOtherImage(false);
        setBankTitle();
    }
    
    /**
     * @描述：以当前题库名称作为标题
     */
    public void setBankTitle(){
        String id = BankHelp.getCurrentBankId(this);
    	BookOperator  bop  = new BookOperator();
    	DBBookEntity entity = bop.queryById(id);
    	// queryById may find no record for the id, and a missing record falls back to an empty
    	// title.
    	if(entity!=null){
    	setTitleName(entity.getBookName());	
    	}else{
    	setTitleName("");
    	}
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBody() {
        showFragment(list[0], R.id.exercise_fragment);
    }

}
