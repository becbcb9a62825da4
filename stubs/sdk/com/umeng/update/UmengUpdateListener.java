package com.umeng.update;

/**
 * Stand-in for the update SDK's callback, as SettingFragment implements it: status 0 = update, 1 = no update,
 * 3 = time out.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
