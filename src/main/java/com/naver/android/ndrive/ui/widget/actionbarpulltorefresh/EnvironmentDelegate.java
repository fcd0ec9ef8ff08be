package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh;

import android.app.Activity;
import android.content.Context;

/**
 * A delegate for obtaining access to {@link Context} objects which would normally be obtained from an {@link Activity} instance, such as the result of {@link Activity#getBaseContext()} or
 * {@link Activity#getLayoutInflater()}.
 */
public interface EnvironmentDelegate {

    /**
     * Get the base context for a given {@link Activity}. This is generally used to obtain a {@link LayoutInflater}.
     *
     * @param activity The {@link Activity} instance.
     * @return The base context for an {@link Activity}.
     */
    Context getContextForInflater(Activity activity);
}
