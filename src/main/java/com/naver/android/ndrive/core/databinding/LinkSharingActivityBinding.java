/*
 * Binds a layout that is a single FrameLayout with no child lookups; the root view itself serves
 * as the container.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class LinkSharingActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public static LinkSharingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkSharingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same detached inflate as the other bindings; attachToParent true needs a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.link_sharing_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private LinkSharingActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static LinkSharingActivityBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this check is what makes a null argument fail,
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup here: container is the same object as rootView, so container
        // and getRoot() return one view.
        FrameLayout container = (FrameLayout) rootView;

        return new LinkSharingActivityBinding((FrameLayout) rootView, container);
    }
}
