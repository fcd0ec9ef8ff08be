/*
 * Binds the photo_my_summary_fragment layout, whose root is a ConstraintLayout, to typed
 * references for an EmptyView, a fast scroller, a CollageRecyclerView and a swipe refresh layout.
 * The inflate overloads create the root and pass it to bind. bind looks up the four child IDs in
 * order, then constructs the binding or throws naming the first one absent. All references are
 * final and fixed when the binding is built.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageRecyclerView;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class PhotoMySummaryFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    /**
     * The layout must declare recyclerView as a CollageRecyclerView or a subclass. Another view
     * class makes bind fail with ClassCastException at this lookup's assignment.
     */
    @NonNull
    public final CollageRecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    /**
     * Only bind calls this, after every lookup has returned non-null, so all four fields are set.
     */
    private PhotoMySummaryFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
            @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull CollageRecyclerView recyclerView,
            @NonNull CustomSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.fastScrollView = fastScrollView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoMySummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params and stays detached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoMySummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build proper LayoutParams, and false keeps the return
        // value the inflated root that bind expects.
        View root = inflater.inflate(R.layout.photo_my_summary_fragment, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoMySummaryFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child view that is missing.
        int id;
        missingId: {
            // Fixed lookup order: emptyView, fastScrollView, recyclerView, refreshLayout. The
            // first absent one is the one reported.
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fastScrollView;
            FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            CollageRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root. Any other root type throws here after the children
            // were all found.
            return new PhotoMySummaryFragmentBinding((ConstraintLayout) rootView, emptyView, fastScrollView,
                    recyclerView, refreshLayout);
        }
        // id keeps the failed ID because it is assigned just before each lookup and the block is
        // left by break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
