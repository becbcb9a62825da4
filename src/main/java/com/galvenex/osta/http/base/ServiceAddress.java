/*
 * Picks the server base address: the system property "osta.server" if set, checked on every call,
 * otherwise the built-in main address.
 */
package com.galvenex.osta.http.base;

/**
 * 服务器地址配置
 */
public class ServiceAddress
{
    public static String getMainAddr() {
        String server = System.getProperty("osta.server");
        return server != null ? server : MAIN_ADDR;
    }

    private final static String MAIN_ADDR = "https://app-server.example:8080/workman/app";

    private final static String TEST_ADDR = "http://203.0.113.10:8081/workman/app";
    
}
