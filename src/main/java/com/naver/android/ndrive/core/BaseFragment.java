package com.naver.android.ndrive.core;

import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.core.NDriveBaseFragment;

import timber.log.Timber;

/**
 * Base fragment of the screens that show the host activity's progress dialog right away (without
 * the delay of {@link #showProgressDelayed(boolean)}) and hear when the base work failed.
 */
public class BaseFragment extends NDriveBaseFragment {

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void showProgress(boolean dimmed) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(dimmed);
        }
    }

    public void showProgress(String tag, boolean dimmed) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(tag, dimmed);
        }
    }

    public void onBaseWorkFailed() {
        Timber.d("%s.onBaseWorkFailed()", getClass().getSimpleName());
    }
}
