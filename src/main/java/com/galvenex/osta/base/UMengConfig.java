/*
 * Lazily created singleton that forwards analytics calls to the Umeng SDK, with helpers that pair
 * page tracking with session tracking.
 */
package com.galvenex.osta.base;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计
 */
public class UMengConfig {
    private static UMengConfig uMengConfig;

    private UMengConfig() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static UMengConfig getInstance() {
        if (uMengConfig == null) {
            uMengConfig = new UMengConfig();
        }
        return uMengConfig;
    }

    public void initSDK(Context mContext) {
        // Turns on SDK debug mode and automatic activity duration tracking.
        setDebugMode(true);
        openActivityDurationTrack(true);
    }

    public void setAppKey(Context mContext, String appKey) {
        AnalyticsConfig.setAppkey(mContext, appKey);
    }

    public void setChannel(String channel) {
        AnalyticsConfig.setChannel(channel);
    }

    public void setDebugMode(boolean isDebug) {
        MobclickAgent.setDebugMode(isDebug);
    }

    public void updateOnlineConfig(Context mContext) {
        MobclickAgent.updateOnlineConfig(mContext);
    }

    public void onResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

    public void onPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }

    public void openActivityDurationTrack(boolean isOpen) {
        MobclickAgent.openActivityDurationTrack(isOpen);
    }

    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Uses the context's class simple name as the page name, so call onStatisticsEnd with the same
     * context to close the same page; page start comes before resume, and page end before pause.
     */
    public void onStatisticsStart(Context mContext) {
        onPageStart(mContext.getClass().getSimpleName());
        onResume(mContext);
    }

    public void onStatisticsEnd(Context mContext) {
        onPageEnd(mContext.getClass().getSimpleName());
        onPause(mContext);
    }
}
