/*
 * Accessors for the settings a request needs: version, user name, encrypted password, server
 * address and access token; only the version has a setter.
 */
package com.garvolix.lib.http;

/**
 * 网络请求的配置
 */
public interface IHttpConfig {
	void setCurrentVersion(String version);

	String getCurrentVersion();

	String getUserName();

	String getEncryptPassword();

	String getServerAddress();

	String getAccessToken();
}
