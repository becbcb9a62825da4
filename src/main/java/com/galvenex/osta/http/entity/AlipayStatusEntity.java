/*
 * Holds one string, downloadUr, read and written through plain accessors.
 */
package com.galvenex.osta.http.entity;

public class AlipayStatusEntity {
	
	private String downloadUr;

	public String getDownloadUr() {
		return downloadUr;
	}

	public void setDownloadUr(String downloadUr) {
		this.downloadUr = downloadUr;
	}

}
