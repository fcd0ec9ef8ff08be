/*
 * Inflates or wraps the filtered-list layout and hands out typed references to its four required
 * child views. Both inflate overloads build the view tree and then pass its root to bind, which
 * looks up each child by id and only then calls the private constructor. A binding therefore
 * exists only when every view was found, so callers can use the public fields without null checks.
 * getRoot returns the same view that was given to bind, cast to LinearLayout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_filtered_list, whose root is a LinearLayout.
 */
public final class FragmentFilteredListBinding implements ViewBinding {
    /**
     * Private so callers reach the root only through getRoot, which returns it as LinearLayout
     * rather than the plain View that the ViewBinding interface declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final FastScrollerForRecyclerView fastScroller;

    @NonNull
    public final CustomSwipeRefreshLayout stickyRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private so that bind is the only caller, and bind passes each view only after its null
     * check.
     */
    private FragmentFilteredListBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull FastScrollerForRecyclerView fastScroller, @NonNull CustomSwipeRefreshLayout stickyRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.fastScroller = fastScroller;
        this.stickyRefreshLayout = stickyRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilteredListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the new root stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilteredListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while inflating with attachToRoot false lets the parent build layout
        // params from the root's layout attributes, and the attach itself happens separately
        // below. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_filtered_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilteredListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in a fixed order and stop at the first miss. If fast_scroller is missing, id
        // still holds R.id.fast_scroller when control lands below, and sticky_refresh_layout and
        // recycler_view are never looked up.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fast_scroller;
            FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }

            id = R.id.sticky_refresh_layout;
            CustomSwipeRefreshLayout stickyRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (stickyRefreshLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
            // four children are present.
            return new FragmentFilteredListBinding((LinearLayout) rootView, emptyView, fastScroller, stickyRefreshLayout, recyclerView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message names the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
