package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the share SDK's WeChat friends platform: only its name, which ShareUtil passes to OnekeyShare.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
