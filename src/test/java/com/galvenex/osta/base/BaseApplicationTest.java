/*
 * Checks what BaseApplication.onCreate does when account values were already saved through
 * UserInfoHelp. It must copy mobile, token and user name into AccountInfo, give the token to
 * HttpConfig, write a decodable share.png into the files dir and initialize the ImageLoader.
 */
package com.galvenex.osta.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.galvenex.osta.http.base.HttpConfig;
import com.galvenex.osta.http.entity.AccountInfo;
import com.galvenex.osta.sphelp.UserInfoHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startRunsToTheEndWithTheSavedAccount() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        UserInfoHelp.getInstance(app).setMobile("13800001111");
        UserInfoHelp.getInstance(app).setToken("saved-token");
        UserInfoHelp.getInstance(app).setUserName("张三");

        // Robolectric has already created the application once, so calling onCreate again here
        // makes it read the values saved just above.
        app.onCreate();

        AccountInfo info = AccountInfo.instance(app);
        assertEquals("13800001111", info.getMobileNo());
        assertEquals("saved-token", info.getAccesstoken());
        assertEquals("张三", info.getUsername());
        assertEquals("saved-token", HttpConfig.newInstance().getAccessToken());
        File share = new File(app.getFilesDir(), "share.png");
        // decodeFile returns null for a missing or unreadable file, so this line also fails in
        // that case.
        assertTrue(BitmapFactory.decodeFile(share.getPath()).getWidth() > 0);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
