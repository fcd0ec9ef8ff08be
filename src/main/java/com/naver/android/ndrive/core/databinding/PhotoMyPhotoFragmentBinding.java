/*
 * Binds the photo_my_photo_fragment layout, whose root is a ConstraintLayout, to typed references
 * for four required children: an EmptyView, a fast scroller, a swipe refresh layout and a
 * PinchZoomRecyclerView. Both inflate overloads hand the new root to bind. bind finds each child
 * by ID in order and then builds the binding, or throws with the first missing ID. The fields are
 * final, so the binding stays tied to the one view tree it was built from.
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
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.PinchZoomRecyclerView;

public final class PhotoMyPhotoFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final PinchZoomRecyclerView zoomRecyclerView;

    /**
     * Reachable only from bind, after all four lookups have succeeded, so no field is ever null.
     */
    private PhotoMyPhotoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
            @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull CustomSwipeRefreshLayout refreshLayout,
            @NonNull PinchZoomRecyclerView zoomRecyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.fastScrollView = fastScrollView;
        this.refreshLayout = refreshLayout;
        this.zoomRecyclerView = zoomRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoMyPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The caller must attach the returned root and supply layout
        // params if it needs them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoMyPhotoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Uses the parent only for layout params. Attaching here would make the inflater return
        // the parent, and bind needs the inflated root.
        View root = inflater.inflate(R.layout.photo_my_photo_fragment, parent, false);
        // A true flag with a null parent fails at addView, so a caller asking for attachment must
        // supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoMyPhotoFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child view that is missing.
        int id;
        missingId: {
            // The checks run in field order, so when several IDs are absent the exception names
            // emptyView first.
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

            id = R.id.refreshLayout;
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.zoomRecyclerView;
            PinchZoomRecyclerView zoomRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (zoomRecyclerView == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout, otherwise this cast throws before the
            // binding is created.
            return new PhotoMyPhotoFragmentBinding((ConstraintLayout) rootView, emptyView, fastScrollView,
                    refreshLayout, zoomRecyclerView);
        }
        // id still holds the ID that failed, because every exit from the block except the return
        // goes through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
