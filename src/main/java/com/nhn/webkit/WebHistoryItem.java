package com.nhn.webkit;

/**
 * One entry of a WebBackForwardList.
 */
public interface WebHistoryItem {

	public String getUrl();

	public String getTitle();
}
