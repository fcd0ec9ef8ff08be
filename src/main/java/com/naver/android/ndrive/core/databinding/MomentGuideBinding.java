/*
 * Binds the moment_guide layout, which exposes no child views, so the binding carries only its
 * FrameLayout root; inflate builds the tree and bind wraps it.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.moment_guide, whose root is a FrameLayout.
 */
public final class MomentGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private MomentGuideBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached manually; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.moment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentGuideBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation. A null root raises
        // a NullPointerException with the message "rootView" before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast assumes a FrameLayout root; another root type throws a ClassCastException.
        return new MomentGuideBinding((FrameLayout) rootView);
    }
}
