package com.nhn.webkit;

/**
 * Told when the page starts a download that the web view doesn't show itself.
 */
public interface DownloadListener {

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength);
}
