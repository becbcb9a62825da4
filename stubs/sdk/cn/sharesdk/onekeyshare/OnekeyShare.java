package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for the share SDK's one-key share panel (it needs its maker's servers and the platforms' apps): it keeps
 * the title and text that ShareUtil sets, and show records it as the last share, which tests read with
 * getLastShared(). The platform, the image, the url and the SSO switch are accepted and not kept.
 */
public class OnekeyShare {

    private static OnekeyShare lastShared;

    private String title;
    private String text;

    public static OnekeyShare getLastShared() {
        return lastShared;
    }

    public void setPlatform(String platform) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void show(Context context) {
        lastShared = this;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
