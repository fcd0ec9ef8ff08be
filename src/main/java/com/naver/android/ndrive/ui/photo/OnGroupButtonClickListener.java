/*
 * Callback for a group's check and upload button clicks.
 */
package com.naver.android.ndrive.ui.photo;

public interface OnGroupButtonClickListener {

	public void onGroupCheckButtonClick();

	public void onGroupUploadButtonClick();
}
