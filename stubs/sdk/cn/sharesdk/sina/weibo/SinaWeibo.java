package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the share SDK's Weibo platform: only its name, which ShareUtil passes to OnekeyShare.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
