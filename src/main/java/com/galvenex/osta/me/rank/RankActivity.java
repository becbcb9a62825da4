/*
 * Hosts the ranking screen by placing a single ranking fragment into its layout and putting a
 * share button in the title bar. Tapping that button builds a share message from the current
 * question bank's book name and hands it to ShareUtil, together with a fixed link and a local
 * image path.
 */
package com.galvenex.osta.me.rank;

import android.os.Bundle;
import android.view.View;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseApplication;
import com.galvenex.osta.base.FragmentItem;
import com.galvenex.osta.base.TitleBarActivity;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.util.ShareUtil;

/**
 * @description 排行榜
 */
public class RankActivity extends TitleBarActivity {
    /**分享url*/
    private static final String SHARE_URL="http://www.share.example/px/index.html";
    /**分享图片路径*/
    private final String SHARE_IMG_PATH=BaseApplication.
            getContext().getFilesDir()+"/share.png";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
    }

    @Override
    protected void reInitTitle() {
        // The title bar's extra image becomes the share icon and the extra text is hidden, so the
        // icon is the only extra control.
        other_img.setImageResource(R.drawable.shared_bg);
        other_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunc();
            }
        });
        showOtherText(false);
    }

    /**
     * Only one tab is defined, and initBody shows index 0 in the rank_fragment container.
     */
    private FragmentItem[] list=new FragmentItem[]{
        //0
        new FragmentItem("成绩排行",RankFragment.instance()),
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void initBody() {
        showFragment(list[0],R.id.rank_fragment);
    }

    private void shareFunc() {
        // The message is the head string, then the book name, then the foot string.
        String desc = getString(R.string.rank_share_title_head) + getBookName() +
                getString(R.string.rank_share_title_foot);
        ShareUtil.ShareParams params = new ShareUtil.ShareParams();
        params.setTitle(getString(R.string.app_name));
        params.setContent(desc);
        params.setUrl(SHARE_URL);
        params.setLocalImgPath(SHARE_IMG_PATH);
        ShareUtil.instance(this).share(params);

    }

    private String getBookName() {
        String id = BankHelp.getCurrentBankId(this);
        BookOperator bop = new BookOperator();
        // queryById may return null when no stored book matches the current bank id, so the
        // default home title is used instead.
        DBBookEntity entity = bop.queryById(id);
        return entity == null ? getString(R.string.home_center_defaulttitle)
                : entity.getBookName();
    }
}
