package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for the share SDK's one-key share panel (it needs its maker's servers and the platforms' apps): it keeps
 * what ShareUtil sets, and show records it as the last share, which tests read with getLastShared().
 */
public class OnekeyShare {

    private static OnekeyShare lastShared;

    private String platform;
    private boolean ssoDisabled;
    private String title;
    private String text;
    private String imagePath;
    private String url;

    public static OnekeyShare getLastShared() {
        return lastShared;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        lastShared = this;
    }

    /** Null when no platform was set: the panel would let the user choose. */
    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }
}
