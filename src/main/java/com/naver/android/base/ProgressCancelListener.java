package com.naver.android.base;

/**
 * An activity that hears when the user cancels its {@link com.naver.android.base.widget.ProgressDialog} with the back
 * key.
 */
public interface ProgressCancelListener {

    /**
     * @param tag the tag the progress dialog was shown with
     */
    void onCancelProgressDialog(String tag);
}
