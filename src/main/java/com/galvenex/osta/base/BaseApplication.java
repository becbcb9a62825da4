/*
 * Application entry point that sets up shared services once per process. onCreate stores the
 * application as a static context, then initializes push and copies the saved login data into the
 * account and HTTP singletons. It then writes the app icon to a file, starts the image loader, and
 * loads the SQLCipher native libraries. It also keeps an in-memory exam list that screens can
 * share through the application object.
 */
package com.galvenex.osta.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.jpush.android.api.JPushInterface;

import com.galvenex.osta.R;
import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.http.entity.ExamEntity;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.galvenex.osta.util.ImageloadUtil;

import java.io.FileOutputStream;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class BaseApplication extends Application {


    public static final boolean DEBUG_MODE = false;
    /**
     * Null until onCreate runs; getContext returns this value.
     */
    private static Context mContext;

    public List<ExamEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamEntity> dataList) {
        this.dataList = dataList;
    }

    private List<ExamEntity> dataList;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set first, because the init steps read it.
        mContext = this;
        initAppStart();

    }


    public static Context getContext() {
        return mContext;
    }


    /**
     * 初始化APP
     */
    private void initAppStart() {
        JPushInterface.init(this);

        initUserInfo();

        initHttpInfo();
        initPic();
        // The SQLCipher native libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this);

    }


    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        AccountInfo info = AccountInfo.instance(mContext);
        info.setMobileNo(UserInfoHelp.getInstance(mContext).getMobile());
        info.setAccesstoken(UserInfoHelp.getInstance(mContext).getToken());
        info.setUsername(UserInfoHelp.getInstance(mContext).getUserName());


    }

    /**
     * 初始化网络请求数据
     */
    private void initHttpInfo() {
        HttpConfig.newInstance().setAccessToken(UserInfoHelp.getInstance(mContext).getToken());
    }

    private void initPic() {
        Drawable draw = getResources().getDrawable(R.drawable.icon);
        // Writes to the app's private files directory as share.png, overwriting any earlier copy.
        String path = getContext().getFilesDir() + "/share.png";

        try {
            FileOutputStream out = new FileOutputStream(path);
            if (out != null) {
                Bitmap bitmap = ((BitmapDrawable) draw).getBitmap();
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                out.flush();
                out.close();// 记得关闭流
            }
        } catch (Exception e) {

        }

        // Runs after the try block, so an exception while writing the icon does not stop the image
        // loader from being set up.
        ImageloadUtil.getInstance().initImageLoader(this);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
