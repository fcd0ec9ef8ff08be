/*
 * Binds the moment-list layout, the largest of these bindings, with nine required views: a FAB
 * container, app bar, toolbar, fast scroller, two EmptyView instances, a refresh layout, a
 * RecyclerView and a coordinator layout. The inflate overloads produce the root, and bind resolves
 * every child by id before the private constructor stores them. A missing id stops bind at the
 * first gap and throws, so a constructed binding never holds a null field. The root is the view
 * given to bind, typed as LinearLayout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_moment_list, whose root is a LinearLayout.
 */
public final class FragmentMomentListBinding implements ViewBinding {
    /**
     * Returned by getRoot as LinearLayout, which narrows the interface's View return type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fabContainer;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    /**
     * This field and emptyView share the EmptyView type but come from different ids,
     * empty_guide_view and empty_view, so they are two separate views.
     */
    @NonNull
    public final EmptyView emptyGuideView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as the app's AppBarScrollCoordinatorLayout, so the view with id coordinatorLayout must
     * be that class or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final AppBarScrollCoordinatorLayout coordinatorLayout;

    @NonNull
    public final EmptyView emptyView;

    /**
     * Reached only from bind, which has already null-checked all nine views in this same order.
     */
    private FragmentMomentListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fabContainer, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull EmptyView emptyGuideView, @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull AppBarScrollCoordinatorLayout coordinatorLayout, @NonNull EmptyView emptyView) {
        this.rootView = rootView;
        this.fabContainer = fabContainer;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.fastScrollView = fastScrollView;
        this.emptyGuideView = emptyGuideView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMomentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here because attachToRoot is false.
        // Attaching happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_moment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMomentListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Nine lookups run in sequence and the first null stops the block. If toolbar is missing,
        // fabContainer and appBarLayout were already found but are dropped, id holds R.id.toolbar,
        // and the six later ids are never searched.
        missingId: {
            id = R.id.fab_container;
            FrameLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
            if (fabContainer == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.fast_scroll_view;
            FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollView == null) {
                break missingId;
            }

            id = R.id.empty_guide_view;
            EmptyView emptyGuideView = ViewBindings.findChildViewById(rootView, id);
            if (emptyGuideView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The id is camel-cased, unlike the other ids here, and must match the layout's id
            // exactly for the lookup to succeed.
            id = R.id.coordinatorLayout;
            AppBarScrollCoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // Every local is non-null at this point. The cast of rootView throws
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentMomentListBinding((LinearLayout) rootView, fabContainer, appBarLayout, toolbar, fastScrollView, emptyGuideView, refreshLayout, recyclerView, coordinatorLayout, emptyView);
        }
        // The thrown message carries the package:type/entry name of the single id that failed, not
        // a list of every missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
