package com.umeng.update;

/**
 * Stand-in for the update SDK's answer object (the SDK asks its maker's servers): the newest published versionCode.
 */
public class UpdateResponse {

    public final int version;

    public UpdateResponse(int version) {
        this.version = version;
    }
}
