/*
 * Base activity with a title bar of back, title and other controls. Its setContentView override
 * runs the subclass hooks in order around binding the title bar views: initData, then initTitle,
 * then initBody, then reInitTitle. Back presses, by button or key, go through backBtnFunc, which
 * finishes the activity unless overridden. Setters switch the back and other slots between an
 * image and a text, and showFragment titles the bar from a FragmentItem before showing its
 * fragment.
 */
package com.galvenex.osta.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;

public abstract class TitleBarActivity extends BaseActivity {


    private TextView back_tv;
    private ImageView back_img;
    private TextView title_tx;
    protected TextView other_tx;

    protected ImageView other_img;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initData runs before the title views are bound, so it must not call the title setters;
        // initBody and reInitTitle run after, and can.
        initData();
        initTitle();
        initBody();
        reInitTitle();
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        // The layout passed to setContentView must contain these ids, or the listener calls below
        // fail on null views.
        back_tv = (TextView) findViewById(R.id.titlebar_back_tv);
        back_img = (ImageView) findViewById(R.id.titlebar_back_img);
        title_tx = (TextView) findViewById(R.id.titlebar_title);
        other_tx = (TextView) findViewById(R.id.titlebar_other_tx);
        other_img = (ImageView) findViewById(R.id.titlebar_other_img);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtnFunc();
            }
        };
        back_img.setOnClickListener(listener);
        back_tv.setOnClickListener(listener);

    }

    /**
     * 返回按钮事件
     */
    protected void backBtnFunc() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is always consumed here and routed to backBtnFunc, so overriding that
        // method changes both the key and the on-screen back control.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnFunc();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Replaces the default listener that calls backBtnFunc; the hardware back key still uses
     * backBtnFunc.
     */
    protected void setBackListener(View.OnClickListener clickListener) {
        back_tv.setOnClickListener(clickListener);
        back_img.setOnClickListener(clickListener);
    }

    protected void setBackText(int textResId) {
        back_tv.setText(getString(textResId));
        showBackImage(false);
        showBackTv(true);
    }
    protected void setBackText(String text) {
        back_tv.setText(text);
        showBackImage(false);
        showBackTv(true);
    }

    protected void setBackImg(int imgId) {
        back_img.setImageResource(imgId);
        showBackImage(true);
        showBackTv(false);
    }

    protected void showBackImage(boolean isShow) {
        if (isShow) {
            back_img.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the control but keeps its space in the bar.
            back_img.setVisibility(View.INVISIBLE);
        }
    }

    protected void showBackTv(boolean isShow) {
        if (isShow) {
            back_tv.setVisibility(View.VISIBLE);
        } else {
            back_tv.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTitleName(String title) {
        title_tx.setText(title);
    }

    protected void setTitleName(int resId) {
        title_tx.setText(getString(resId));
    }


    /**
     * Shows the image and hides the text, as setOtherName does the reverse.
     */
    protected void setOtherImg(int imgId) {
        other_img.setImageResource(imgId);
        showOtherImage(true);
        showOtherText(false);
    }

    protected void showOtherImage(boolean isShow) {
        if (isShow) {
            other_img.setVisibility(View.VISIBLE);
        } else {
            other_img.setVisibility(View.INVISIBLE);
        }

    }


    protected void setOtherImgListener(View.OnClickListener clickListener) {
        other_img.setOnClickListener(clickListener);
    }

    protected void showOtherText(boolean isShow) {
        if (isShow) {
            other_tx.setVisibility(View.VISIBLE);
        } else {
            other_tx.setVisibility(View.INVISIBLE);
        }
    }


    protected void setOtherName(String str) {
        other_tx.setText(str);
        showOtherImage(false);
        showOtherText(true);
    }
    protected String getOtherName() {
        return other_tx.getText().toString();
    }

    protected void setOtherName(int strId) {
        other_tx.setText(getString(strId));
        showOtherImage(false);
        showOtherText(true);

    }

    protected void setOtherTextListener(View.OnClickListener clickListener) {
        other_tx.setOnClickListener(clickListener);
    }

    protected void showFragment(FragmentItem fragmentItem, int layoutId) {
        // A null text name means the item was built with a resource id, so the title comes from
        // that id.
        if (fragmentItem.getFragName() == null) {
            setTitleName(fragmentItem.getFragNameId());
        } else {
            setTitleName(fragmentItem.getFragName());
        }
        showFragmentById(fragmentItem.getFragment(), layoutId);
    }

    protected void hideFragment(FragmentItem fragmentItem) {
        hideFragmentById(fragmentItem.getFragment());
    }


}
