/*
 * Static constants shared by the app: the database file suffix, the SQLCipher password, and an app
 * key and secret.
 */
package com.galvenex.osta.base;

public class AppConfig {

    public static final String DEFAULT_DB_SUFFIX = "db";

    /**
     * sqlcipher 密码
     */
    public static final String SQLCIPHER_PASSWORD = "YOUR_SQLCIPHER_PASSWORD";
    public static final String APPKEY = "YOUR_APP_KEY";
    public static final String APPSECRET = "YOUR_APP_SECRET";


}
