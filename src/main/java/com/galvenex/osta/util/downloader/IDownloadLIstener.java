/*
 * Callback that downloadOverFunc calls after handling the file, with true on success.
 */
package com.galvenex.osta.util.downloader;

public interface IDownloadLIstener {
	void downLoadOver(boolean isSuccess);
}
