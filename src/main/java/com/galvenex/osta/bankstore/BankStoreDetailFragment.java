/*
 * Shows one question bank taken from the host activity's intent and lets the user buy it or, once
 * a download address is known, download it. onCreateView runs initData before initBody because all
 * view setup reads bookData. Buy starts PayActivity for a result. A matching result carries a
 * download address, which is stored on bookData and switches the buttons to download mode through
 * updateBtn. A successful download then writes the bank's details into the local book table
 * through BookOperator, inserting or updating by id.
 */
package com.galvenex.osta.bankstore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.bankstore.pay.PayActivity;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.data.BookOperator;
import com.galvenex.osta.http.entity.DBBookEntity;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.util.ImageloadUtil;
import com.galvenex.osta.util.downloader.DownloaderUtil;
import com.galvenex.osta.util.downloader.IDownloadLIstener;

public class BankStoreDetailFragment extends BaseFragment {

    /**
     * BankStoreFragment puts the selected model under this key, and initData reads it back with
     * getSerializable.
     */
    public static final String KEY_BOOK_INFO = "book.info";

    private BankLibrarieModel bookData;

    private ImageView pic;
    private TextView name;
    private TextView price;
    private Button buy;
    private Button downLoad;

    public static BankStoreDetailFragment instance() {
        return new BankStoreDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bankstoredetail, null);

        initData();
        initBody(v);
        return v;
    }

    @Override
    protected void initData() {
        // Extras come from the host activity's intent, not from fragment arguments. If the intent
        // has no extras, getExtras returns null and this line throws.
        Intent intent = getActivity().getIntent();
        bookData = (BankLibrarieModel)intent.getExtras().getSerializable(KEY_BOOK_INFO);
    }

    /**
     * Copies the model into a DBBookEntity. The numeric fields arrive as strings and are parsed
     * with Integer.parseInt, so a null or non-numeric value such as "" or "12.5" throws
     * NumberFormatException before anything is stored.
     */
    private void saveDataToDB() {
        DBBookEntity data = new DBBookEntity();
        data.setBookId(bookData.getId());
        data.setBookName(bookData.getName());
        data.setExamTime(bookData.getExamTime());
        data.setTotalScore(Integer.parseInt(bookData.getTotalScore()));
        data.setVersion(Integer.parseInt(bookData.getVersion()));
        data.setCountTF(Integer.parseInt(bookData.getCountTF()));
        data.setCountSC(Integer.parseInt(bookData.getCountSC()));
        data.setCountMC(Integer.parseInt(bookData.getCountMC()));
        data.setCountAnlz(Integer.parseInt(bookData.getCountAnlz()));
        data.setPassLine(Integer.parseInt(bookData.getPassLine()));

        BookOperator opt = new BookOperator();
        // A record with the same id is updated in place. Otherwise a new one is added, so repeated
        // downloads never duplicate a book.
        if (opt.queryById(bookData.getId()) == null) {
            opt.addOneRecord(data);
        } else {
            opt.update(data);
        }
    }

    @Override
    protected void initBody(View v) {
        pic = (ImageView)v.findViewById(R.id.bankstore_detail_pic);
        name = (TextView)v.findViewById(R.id.bankstore_detail_name);
        price = (TextView)v.findViewById(R.id.bankstore_detail_price);
        buy = (Button)v.findViewById(R.id.bankstore_detail_buy);
        downLoad = (Button)v.findViewById(R.id.bankstore_detail_load);

        name.setText(bookData.getName());
        price.setText(bookData.getPrice());
        ImageloadUtil.getInstance().displayDefaultImage(getActivity(), bookData.getIconUrl(), pic);
        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", bookData.getId());
                intent.putExtra("price", bookData.getPrice());
                intent.setClass(getActivity(), PayActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        downLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String bookId = bookData.getId();
                String bookName = bookData.getName();
                DownloaderUtil up = new DownloaderUtil(getActivity());
                up.setListener(new OnBookDownLoadListener());
                up.downloadFile(bookData.getDownloadUrl(), bookId, bookName);
            }
        });

        // Sets the starting button state from the model's download URL.
        updateBtn(bookData.getDownloadUrl());
    }

    /**
     * A null or empty URL means the bank is not bought yet: download is disabled and made
     * INVISIBLE so it keeps its space, and buy is enabled with the buy label. Any non-empty URL
     * means it is bought: buy is disabled and GONE, and download is enabled, visible and given the
     * blue background.
     */
    private void updateBtn(String downUrl) {
        if (!TextUtils.isEmpty(downUrl)) {
            buy.setEnabled(false);
            buy.setClickable(false);
            downLoad.setEnabled(true);
            downLoad.setEnabled(true);
            buy.setText(getString(R.string.bankstore_detail_buyed));
            downLoad.setText(R.string.bankstore_detail_load);
            downLoad.setBackgroundResource(R.drawable.btn_blue_bg_selector);

            buy.setVisibility(View.GONE);
            downLoad.setVisibility(View.VISIBLE);

        } else {
            downLoad.setEnabled(false);
            downLoad.setEnabled(false);
            downLoad.setVisibility(View.INVISIBLE);
            buy.setEnabled(true);
            buy.setClickable(true);

            buy.setText(getString(R.string.bankstore_detail_buy));
        }
    }

    /**
     * REQUEST_CODE tags the PayActivity launch. PayActivity must finish with RESULT_CODE (200) for
     * its result to be handled.
     */
    public static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match before data is read. A result of (1000, 200) with down_url "x"
        // stores "x" and switches to download mode. The same result without down_url leaves
        // bookData unchanged and reapplies the not-bought state.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            String downurl = data.getStringExtra("down_url");
            if (TextUtils.isEmpty(downurl)) {
                updateBtn(downurl);
            } else {
                bookData.setDownloadUrl(downurl);
                updateBtn(downurl);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to DownloaderUtil. Only a successful download saves the bank to the database; a
     * failed one changes nothing.
     */
    public class OnBookDownLoadListener implements IDownloadLIstener {

        @Override
        public void downLoadOver(boolean isSuccess) {
            if (isSuccess) {
                saveDataToDB();
            }
        }

    }
}
