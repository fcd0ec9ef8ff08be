/*
 * Binds all_person_filter_dialog, exposing a toolbar include as a nested ToolbarBinding plus an
 * EmptyView, a FrameLayout and a RecyclerView. inflate produces the tree unattached, adds it to a
 * parent on request and calls bind. bind checks toolbar_layout, empty_view, loading_progress and
 * allPersonRecyclerView in that order. The first absent id aborts binding with a
 * NullPointerException naming it; otherwise all four references are stored.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.ui.widget.EmptyView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.all_person_filter_dialog, whose root is a LinearLayout.
 */
public final class AllPersonFilterDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * The view bound here must be an EmptyView or a subclass of it, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FrameLayout loadingProgress;

    @NonNull
    public final RecyclerView allPersonRecyclerView;

    private AllPersonFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarLayout, @NonNull EmptyView emptyView, @NonNull FrameLayout loadingProgress, @NonNull RecyclerView allPersonRecyclerView) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.emptyView = emptyView;
        this.loadingProgress = loadingProgress;
        this.allPersonRecyclerView = allPersonRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllPersonFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllPersonFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.all_person_filter_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllPersonFilterDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // The toolbar's own bind runs before empty_view is looked up, so a failure inside the
            // include is raised first.
            ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            // The last lookup; when it fails, the three views already found are discarded as the
            // exception is thrown.
            id = R.id.allPersonRecyclerView;
            RecyclerView allPersonRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (allPersonRecyclerView == null) {
                break missingId;
            }

            return new AllPersonFilterDialogBinding((LinearLayout) rootView, toolbarLayout, emptyView, loadingProgress, allPersonRecyclerView);
        }
        // For example, with toolbar_layout and empty_view present but loading_progress absent, id
        // equals R.id.loading_progress here and the RecyclerView is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
