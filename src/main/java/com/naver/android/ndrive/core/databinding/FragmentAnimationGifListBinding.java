/*
 * Binds the animated GIF list fragment layout: an included edit-mode menu, a sort filter, an
 * empty-state view, a fast scroller, a swipe refresh container and the RecyclerView, all under a
 * LinearLayout root. Both inflate overloads funnel into bind. bind resolves the six views in
 * declaration order and constructs the binding only when all are found, so every public field is
 * non-null on an instance. The edit menu is an included layout, so its own views are reached
 * through the nested LayoutCustomEditMenuBinding rather than through fields here.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_animation_gif_list, whose root is a LinearLayout.
 */
public final class FragmentAnimationGifListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding whose root is the view carrying the photo_edit_mode_layout id.
     */
    @NonNull
    public final LayoutCustomEditMenuBinding photoEditModeLayout;

    @NonNull
    public final SelectedArrowView sortFilter;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentAnimationGifListBinding(@NonNull LinearLayout rootView, @NonNull LayoutCustomEditMenuBinding photoEditModeLayout, @NonNull SelectedArrowView sortFilter, @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.photoEditModeLayout = photoEditModeLayout;
        this.sortFilter = sortFilter;
        this.emptyView = emptyView;
        this.fastScrollView = fastScrollView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAnimationGifListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with neither a parent nor attaching, so the root has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAnimationGifListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept false so inflate returns this layout's LinearLayout, not the parent. A true
        // attachToParent is handled by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_animation_gif_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAnimationGifListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.photo_edit_mode_layout;
            View photoEditModeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (photoEditModeLayoutView == null) {
                break missingId;
            }
            // Runs before the remaining checks and outside them, so an exception from the nested
            // bind propagates directly, even if later views such as recycler_view are also
            // missing.
            LayoutCustomEditMenuBinding photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayoutView);

            id = R.id.sort_filter;
            SelectedArrowView sortFilter = ViewBindings.findChildViewById(rootView, id);
            if (sortFilter == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fast_scroll_view;
            FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Checked last, so when only the list is absent the exception names recycler_view
            // after the five earlier lookups succeed.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new FragmentAnimationGifListBinding((LinearLayout) rootView, photoEditModeLayout, sortFilter, emptyView, fastScrollView, refreshLayout, recyclerView);
        }
        // getResourceName renders the stored id in package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
