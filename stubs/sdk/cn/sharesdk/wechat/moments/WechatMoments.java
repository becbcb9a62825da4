package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the share SDK's WeChat moments platform: only its name, which ShareUtil passes to OnekeyShare.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
