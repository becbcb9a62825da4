package com.umeng.update;

/**
 * Stand-in for the update SDK's answer object (the SDK asks its maker's servers): the check never finds an update,
 * so it carries nothing.
 */
public class UpdateResponse {
}
