/*
 * Gives typed access to the file_link_sharing_activity layout: a LinearLayout root holding a
 * FrameLayout container and an included toolbar. inflate builds the tree and calls bind, which
 * finds both children and wraps the toolbar in its own binding. bind throws if either child is
 * absent, so a returned instance never holds a null field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FileLinkSharingActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    private FileLinkSharingActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.container = container;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileLinkSharingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself; parent only supplies layout parameters. addView
     * attaches the root afterwards, which needs a non-null parent.
     */
    @NonNull
    public static FileLinkSharingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_link_sharing_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileLinkSharingActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The toolbar is an included layout, so it is fetched as a plain View and handed to
            // ToolbarBinding.bind, which can fail on its own children.
            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new FileLinkSharingActivityBinding((LinearLayout) rootView, container, binding_toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
