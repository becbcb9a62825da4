/*
 * Debug launcher screen. A list of labelled rows opens app screens directly, and buttons run a
 * share, a file download, the question-picker dialog and a dump of stored books. onCreate inflates
 * the layout and calls initView, which wires the four buttons and the list. The list adapter and
 * the row click handler both use the same static array, so a tapped position maps to the entry at
 * that index.
 */
package com.galvenex.osta.a.debug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.galvenex.osta.R;
import com.galvenex.osta.bankstore.BankStoreActivity;
import com.galvenex.osta.bankstore.my.MyBankActivity;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.exam.simulate.SimulateActivity;
import com.galvenex.osta.exam.special.SpecialActivity;
import com.galvenex.osta.exam.toolbar.ChooseQuestionData;
import com.galvenex.osta.exam.toolbar.ChooseQuestionFragment;
import com.galvenex.osta.feedback.FeedBackAvtivity;
import com.galvenex.osta.home.HomeActivity;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.login.LoginActivity;
import com.galvenex.osta.me.collection.CollectionActivity;
import com.galvenex.osta.me.count.CountActivity;
import com.galvenex.osta.me.error.ErrorActivity;
import com.galvenex.osta.me.rank.RankActivity;
import com.galvenex.osta.me.remove.RemoveActivity;
import com.galvenex.osta.me.score.ScoreActivity;
import com.galvenex.osta.message.MessageActivity;
import com.galvenex.osta.setting.SettingActivity;
import com.galvenex.osta.util.DownloadUtil;
import com.galvenex.osta.util.ShareUtil;
import com.galvenex.osta.util.ToastUtil;
import com.galvenex.osta.util.downloader.DownloaderUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    /**
     * HomeItemClick indexes this array by the clicked row position, so the rows shown must follow
     * this order. A label need not match its class: "ErratumActivity" opens RemoveActivity and
     * "RegularActivity" opens SimulateActivity.
     */
    static final DebugItemConfig[] list = {

            new DebugItemConfig("Login", LoginActivity.class),
            new DebugItemConfig("BankActivity", MyBankActivity.class),
            new DebugItemConfig("BankStoreActivity", BankStoreActivity.class),
            new DebugItemConfig("FeedBackAvtivity", FeedBackAvtivity.class),
            new DebugItemConfig("HomeActivity", HomeActivity.class),
            new DebugItemConfig("CollectionActivity", CollectionActivity.class),
            new DebugItemConfig("CountActivity", CountActivity.class),
            new DebugItemConfig("ErratumActivity", RemoveActivity.class),
            new DebugItemConfig("ErrorActivity", ErrorActivity.class),
            new DebugItemConfig("RankActivity", RankActivity.class),
            new DebugItemConfig("ScoreActivity", ScoreActivity.class),
            new DebugItemConfig("MessageActivity", MessageActivity.class),
            new DebugItemConfig("SettingActivity", SettingActivity.class),
            new DebugItemConfig("SpecialActivity", SpecialActivity.class),
            new DebugItemConfig("RegularActivity", SimulateActivity.class)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_homepage);

        initView();
    }

    private void initView() {
        Button dialog = (Button)this.findViewById(R.id.setting_dialog);
        dialog.setOnClickListener(new ShowSettingDialogClick());

        Button showdialog = (Button)this.findViewById(R.id.choosequestion_dialog);
        showdialog.setOnClickListener(new ShowDialogClick());

        Button share = (Button)this.findViewById(R.id.share_btn);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareFunc();
            }
        });

        Button test1 = (Button)this.findViewById(R.id.test_btn1);
        test1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads every stored book record and builds one "id:name" line per book, each
                // preceded by a newline.
                BookOperator opt = new BookOperator();
                List<DBBookEntity> datas = opt.readAll();

                // Strings are concatenated in the loop, so two books with ids 1 and 2 named A and
                // B give "\n1:A\n2:B". With no records the toast text stays empty.
                String all = "";
                for (int i = 0; i < datas.size(); i++) {
                    DBBookEntity item = datas.get(i);
                    all += "\n" + item.getBookId() + ":" + item.getBookName();
                }
                ToastUtil.debug(MainActivity.this, all);
            }
        });

        // The adapter gets the same static array that HomeItemClick indexes, which keeps positions
        // and targets in step.
        ListView listView = (ListView)this.findViewById(R.id.debug_listview);
        BaseAdapter mainAdapter = new DebugHomeAdapter(this, list);
        listView.setAdapter(mainAdapter);
        listView.setOnItemClickListener(new HomeItemClick());

    }

    private void init() {

        JPushInterface.init(getApplicationContext());
    }
    
    /**
     * Builds share parameters with a fixed title and content, then hands them to the ShareUtil
     * instance obtained for this activity.
     */
    private void shareFunc(){
        ShareUtil.ShareParams params = new ShareUtil.ShareParams();
        params.setTitle("nihao");
        params.setContent("bbbbb");
        ShareUtil.instance(this).share(params);
    }

    private class HomeItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position selects the config, and its class becomes the explicit Intent
            // target. A position outside the array would throw ArrayIndexOutOfBoundsException.
            Intent intent = new Intent(MainActivity.this, list[position].getClassName());
            startActivity(intent);
        }
    }

    /**
     * Although it is named after a settings dialog, this click starts a file download from a fixed
     * address, passing fixed book id and name strings to DownloaderUtil.
     */
    private class ShowSettingDialogClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            String url = "http://www.appchina.com/market/r/2841430/com.baidu.homework?channel=aplus.direct&uid=YOUR_UID&page=appplus.detail";

            new DownloadUtil(MainActivity.this);

            String bookId = "bbbb";
            String bookName = "aaaa";
            DownloaderUtil up = new DownloaderUtil(MainActivity.this);
            // The call takes the same three arguments BankStoreDetailFragment passes when it
            // downloads a real book: the address, a book id and a book name.
            up.downloadFile(url, bookId, bookName);
        }
    }

    /**
     * Opens ChooseQuestionFragment as a dialog, given a ChooseQuestionData that holds an empty
     * question list.
     */
    private class ShowDialogClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ChooseQuestionFragment dialog = ChooseQuestionFragment.newInstance();
            // The fragment reads its question list from the arguments.
            ChooseQuestionData data = new ChooseQuestionData();
            data.setQuestionList(new ArrayList<ChooseQuestionData.Status>());
            Bundle bundle = new Bundle();
            // The data goes into the Bundle as a Serializable under the key the fragment defines.
            // "test" is only the fragment manager tag.
            bundle.putSerializable(ChooseQuestionFragment.K_QUESTION_LIST, data);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "test");

        }
    }
}
