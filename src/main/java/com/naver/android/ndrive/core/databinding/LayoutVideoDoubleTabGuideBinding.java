/*
 * Wraps a FrameLayout-rooted layout holding two LinearLayout children and exposes them as final
 * fields. inflate builds the tree and delegates to bind, which finds both children by id and fails
 * with a NullPointerException naming the first id it could not find.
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

public final class LayoutVideoDoubleTabGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout doubleTabGuideFirstLayout;

    @NonNull
    public final LinearLayout doubleTabGuideSecondLayout;

    @NonNull
    public static LayoutVideoDoubleTabGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoDoubleTabGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches separately; if attachToParent is true and the parent is
        // null, addView throws.
        View root = inflater.inflate(R.layout.layout_video_double_tab_guide, parent, false);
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

    private LayoutVideoDoubleTabGuideBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout doubleTabGuideFirstLayout,
            @NonNull LinearLayout doubleTabGuideSecondLayout) {
        this.rootView = rootView;
        this.doubleTabGuideFirstLayout = doubleTabGuideFirstLayout;
        this.doubleTabGuideSecondLayout = doubleTabGuideSecondLayout;
    }

    @NonNull
    public static LayoutVideoDoubleTabGuideBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The first layout is checked before the second, so when both are missing only
        // double_tab_guide_first_layout appears in the error.
        missingId: {
            id = R.id.double_tab_guide_first_layout;
            LinearLayout doubleTabGuideFirstLayout = ViewBindings.findChildViewById(rootView, id);
            if (doubleTabGuideFirstLayout == null) {
                break missingId;
            }

            id = R.id.double_tab_guide_second_layout;
            LinearLayout doubleTabGuideSecondLayout = ViewBindings.findChildViewById(rootView, id);
            if (doubleTabGuideSecondLayout == null) {
                break missingId;
            }

            // The cast assumes the bound view's root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new LayoutVideoDoubleTabGuideBinding((FrameLayout) rootView,
                    doubleTabGuideFirstLayout, doubleTabGuideSecondLayout);
        }
        // id still holds the value set just before the failing lookup, so getResourceName reports
        // that exact child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
