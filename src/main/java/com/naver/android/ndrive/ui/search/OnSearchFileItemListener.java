/*
 * Callbacks for a download request or a tap on a search-result position.
 */
package com.naver.android.ndrive.ui.search;

interface OnSearchFileItemListener{
	public void onDownloadFileItem(int position);
	public void onSearchFileItemClick(int position);
}
