/*
 * Binds the similar_photo_activity screen, a ConstraintLayout root with an app bar, coordinator,
 * swipe-refresh list, empty view, sort control, title count, snackbar container, tooltip holder
 * and an included toolbar. inflate builds the tree and hands the root to bind. bind checks each
 * named child in field order and builds the binding only when all are present. The included
 * toolbar is kept as a nested ToolbarBinding rather than a View, so the toolbar's own children are
 * reached through that object. A missing child stops bind with an exception naming its resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class SimilarPhotoActivityBinding implements ViewBinding {
    /**
     * Screen root returned by getRoot. bind casts its argument to ConstraintLayout to fill it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView complete;

    @NonNull
    public final AppBarScrollCoordinatorLayout coordinator;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

    @NonNull
    public final CoordinatorLayout snackbarContainer;

    @NonNull
    public final SelectedArrowView sort;

    @NonNull
    public final TextView textTitleCount;

    /**
     * Nested binding for the included toolbar layout. It is built inside bind from the found view,
     * so callers reach toolbar views through its fields.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public final ImageView tooltipHolder;

    /**
     * Delegates with no parent and no attaching.
     */
    @NonNull
    public static SimilarPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only for layout params and false for attaching, so it returns
     * the layout root that bind expects. Attaching is then done by addView, which requires a
     * non-null parent when attachToParent is true.
     */
    @NonNull
    public static SimilarPhotoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.similar_photo_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private SimilarPhotoActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull TextView complete,
            @NonNull AppBarScrollCoordinatorLayout coordinator, @NonNull EmptyView emptyView,
            @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout scrollSwipeRefreshLayout,
            @NonNull CoordinatorLayout snackbarContainer, @NonNull SelectedArrowView sort, @NonNull TextView textTitleCount,
            @NonNull ToolbarBinding toolbarLayout, @NonNull ImageView tooltipHolder) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.complete = complete;
        this.coordinator = coordinator;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.scrollSwipeRefreshLayout = scrollSwipeRefreshLayout;
        this.snackbarContainer = snackbarContainer;
        this.sort = sort;
        this.textTitleCount = textTitleCount;
        this.toolbarLayout = toolbarLayout;
        this.tooltipHolder = tooltipHolder;
    }

    @NonNull
    public static SimilarPhotoActivityBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // A break anywhere in this block skips the constructor and lands on the throw, with id
        // holding the ID that was not found.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.complete;
            TextView complete = ViewBindings.findChildViewById(rootView, id);
            if (complete == null) {
                break missingId;
            }

            id = R.id.coordinator;
            AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scroll_swipe_refresh_layout;
            CustomSwipeRefreshLayout scrollSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollSwipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.snackbar_container;
            CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (snackbarContainer == null) {
                break missingId;
            }

            id = R.id.sort;
            SelectedArrowView sort = ViewBindings.findChildViewById(rootView, id);
            if (sort == null) {
                break missingId;
            }

            id = R.id.text_title_count;
            TextView textTitleCount = ViewBindings.findChildViewById(rootView, id);
            if (textTitleCount == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // The include is first found as a plain View so it can be checked against null like
            // the others, and only then handed to ToolbarBinding.bind.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // This nested bind runs before tooltip_holder is looked up. id still equals
            // R.id.toolbar_layout while it runs, and it advances only after the nested bind
            // returns.
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            id = R.id.tooltip_holder;
            ImageView tooltipHolder = ViewBindings.findChildViewById(rootView, id);
            if (tooltipHolder == null) {
                break missingId;
            }

            // Reached with all eleven children resolved. The wrapped ToolbarBinding, not the raw
            // toolbar view, goes into the constructor. A root that is not a ConstraintLayout
            // throws ClassCastException at the cast.
            return new SimilarPhotoActivityBinding((ConstraintLayout) rootView, appBarLayout,
                    complete, coordinator, emptyView, recyclerView, scrollSwipeRefreshLayout, snackbarContainer, sort,
                    textTitleCount, binding_toolbarLayout, tooltipHolder);
        }
        // Example: if appBarLayout through sort are found but text_title_count is not, id is
        // R.id.text_title_count. Its resource name goes into the message, and toolbar_layout and
        // tooltip_holder are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
