/*
 * Operations a cleanup screen exposes to its presenter: progress, empty message, host activity.
 */
package com.naver.android.ndrive.ui.cleanup;

import com.naver.android.ndrive.ui.core.BaseActivity;

public interface BaseView {
    void showProgress();

    void hideProgress();

    void showEmptyMessage();

    void hideEmptyMessage();

    BaseActivity getBaseActivity();
}
