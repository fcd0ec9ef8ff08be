/*
 * Binds the live_motion_icon_small layout, whose root is itself the LinearLayout exposed as
 * liveMotion, so no child lookup is made. inflate inflates the layout detached and attaches it on
 * request, and bind wraps the root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class LiveMotionIconSmallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView and as the value getRoot returns.
     */
    @NonNull
    public final LinearLayout liveMotion;

    private LiveMotionIconSmallBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout liveMotion) {
        this.rootView = rootView;
        this.liveMotion = liveMotion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveMotionIconSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveMotionIconSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_motion_icon_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveMotionIconSmallBinding bind(@NonNull View rootView) {
        // In Java, casting null succeeds, so without this check a null rootView would yield a
        // binding whose fields are null. The check turns that case into an immediate
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        LinearLayout liveMotion = (LinearLayout) rootView;

        return new LiveMotionIconSmallBinding((LinearLayout) rootView, liveMotion);
    }
}
