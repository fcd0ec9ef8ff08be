/*
 * Holds typed references into the activity_single_animate_viewer layout: a toolbar include, a
 * background view, a FrameLayout container and an AnimateImageView. inflate creates the tree
 * unattached, optionally adds it to the parent, then hands the root to bind. bind resolves the
 * four children in a fixed order, keeping the id it last tried so a failure can name it, and
 * constructs the binding only once all are present.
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

import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.activity_single_animate_viewer, whose root is a LinearLayout.
 */
public final class ActivitySingleAnimateViewerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View background;

    @NonNull
    public final FrameLayout animateFragment;

    @NonNull
    public final AnimateImageView animateView;

    private ActivitySingleAnimateViewerBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarLayout, @NonNull View background, @NonNull FrameLayout animateFragment, @NonNull AnimateImageView animateView) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.background = background;
        this.animateFragment = animateFragment;
        this.animateView = animateView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySingleAnimateViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleAnimateViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, which bind expects;
        // with true it would return the parent instead.
        View root = inflater.inflate(R.layout.activity_single_animate_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingleAnimateViewerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // The toolbar is bound as soon as it is found, before the remaining lookups, so a
            // failure inside ToolbarBinding.bind surfaces ahead of any check for background or
            // later views.
            ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);

            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.animate_fragment;
            FrameLayout animateFragment = ViewBindings.findChildViewById(rootView, id);
            if (animateFragment == null) {
                break missingId;
            }

            id = R.id.animate_view;
            // The lookup is generic, so assigning to AnimateImageView casts the found view; a view
            // with this id of another class throws ClassCastException instead of reaching the
            // break.
            AnimateImageView animateView = ViewBindings.findChildViewById(rootView, id);
            if (animateView == null) {
                break missingId;
            }

            return new ActivitySingleAnimateViewerBinding((LinearLayout) rootView, toolbarLayout, background, animateFragment, animateView);
        }
        // Reached only through a break; for example, with the toolbar and background present but
        // animate_fragment absent, id is R.id.animate_fragment and animate_view is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
