/*
 * Holds, as a constant, the app's custom JPUSH_MESSAGE permission name string.
 */
package com.galvenex.osta;

/** Permission definitions go here */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.galvenex.osta.permission.JPUSH_MESSAGE";
    }
}
