/*
 * Home screen that shows the main fragment in its content area and the left fragment in a sliding
 * menu, which the title-bar back button toggles. On create it greets a stored user name with a
 * toast and runs an update check through UmengUpdateAgent. A first-run tip image stays visible
 * until tapped, and the tap clears the stored flag. The back key must be pressed twice within two
 * seconds to finish the activity.
 */
package com.galvenex.osta.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.update.UmengUpdateAgent;
import com.galvenex.osta.R;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.home.left.LeftFragment;
import com.galvenex.osta.home.main.MainFragment;
import com.galvenex.osta.sphelp.SettingHelp;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.ToastUtil;

public class HomeActivity extends TitleBarActivity {


    /**
     * Index 0 holds the slider's left fragment and index 1 the main content fragment. initBody
     * reads them by these positions.
     */
    private FragmentItem[] list = new FragmentItem[]{
            new FragmentItem("侧滑", LeftFragment.instance()),
            new FragmentItem("襄阳职业技能鉴定中心", MainFragment.instance())};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        String userName = UserInfoHelp.getInstance(this).getUserName();
        // Skipped when the stored user name is null or empty.
        if (!TextUtils.isEmpty(userName)) {
            ToastUtil.show(HomeActivity.this, getString(R.string.welcome_text, userName));
        }
        initUmengUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUmengUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // The settings screen's manual check turns the popup off and leaves its own listener;
        // the automatic check puts both back.
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void reInitTitle() {
        showOtherImage(false);
        showOtherText(false);
        setTitleName(R.string.home_center_footer);
        setBackImg(R.drawable.titlebar_back_slidingmenu);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBody() {
        showFragment(list[1], R.id.home_fragment);
        int width = DisplayUtil.getScreenWidth(getWindow());
        SliderUtil sliderUtil = new SliderUtil(this);
        // The menu leaves width / 5 of the screen uncovered as the behind offset. For a 1080-pixel
        // width that is 216 pixels.
        sliderUtil.initLeftSlider(list[0].getFragment(), width / 5 * 1);
        setBackListener(sliderUtil.getLeftListener());

        Boolean first = SettingHelp.getFirst(this);
        final ImageView home_tips_iv = (ImageView) findViewById(R.id.home_tips_iv);
        if (first) {
            home_tips_iv.setVisibility(View.VISIBLE);
            home_tips_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SettingHelp.setFrist(HomeActivity.this, false);
                    home_tips_iv.setVisibility(View.GONE);
                }
            });
        } else {
            home_tips_iv.setVisibility(View.GONE);
        }

    }

    private long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // firstTime starts at zero, so the first press always shows the toast. A second press
            // within 2000 ms finishes the activity and still passes the key on to super.
            if (secondTime - firstTime > 2000) {
                ToastUtil.show(this, getString(R.string.home_center_confrim_exit));
                firstTime = secondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
