package com.nhn.webkit;

/**
 * The back/forward list of the web engine in use.
 */
public interface WebBackForwardList {

	public int getCurrentIndex();

	public int getSize();

	public WebHistoryItem getCurrentItem();

	public WebHistoryItem getItemAtIndex(int index);
}
