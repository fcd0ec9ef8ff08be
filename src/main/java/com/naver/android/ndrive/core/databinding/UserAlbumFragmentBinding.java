/*
 * Wraps the user_album_fragment layout and gives typed access to its root ConstraintLayout and
 * four child views. Callers either use an inflate overload, which inflates the layout and passes
 * the result to bind, or call bind on a view tree they already inflated. bind resolves each child
 * ID in a fixed order and builds an instance only when all four are found, so a returned instance
 * never holds a null field. A missing child stops the lookup at that ID, and bind throws a
 * NullPointerException naming its resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageRecyclerView;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class UserAlbumFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's top
     * element must be one or the cast throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CollageRecyclerView collageRecyclerView;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    @NonNull
    public final RecyclerView gridRecyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    private UserAlbumFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CollageRecyclerView collageRecyclerView,
            @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull RecyclerView gridRecyclerView,
            @NonNull CustomSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.collageRecyclerView = collageRecyclerView;
        this.fastScrollView = fastScrollView;
        this.gridRecyclerView = gridRecyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attachToParent false, so it returns the layout's own root
        // rather than the parent. Passing parent still lets it build layout params that match that
        // container.
        View root = inflater.inflate(R.layout.user_album_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because it is dereferenced
            // directly here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserAlbumFragmentBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // Each lookup sets id before searching, and a null result breaks out with id still naming
        // that view. For example, if collage_recycler_view exists but fastScrollView does not, id
        // ends at R.id.fastScrollView and the last two lookups are skipped.
        missingId: {
            id = R.id.collage_recycler_view;
            CollageRecyclerView collageRecyclerView = (CollageRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (collageRecyclerView == null) {
                break missingId;
            }

            id = R.id.fastScrollView;
            FastScrollerForRecyclerView fastScrollView = (FastScrollerForRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fastScrollView == null) {
                break missingId;
            }

            id = R.id.grid_recycler_view;
            RecyclerView gridRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (gridRecyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new UserAlbumFragmentBinding((ConstraintLayout) rootView, collageRecyclerView,
                    fastScrollView, gridRecyclerView, refreshLayout);
        }
        // Only reached through a break. getResourceName turns the remembered numeric ID into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
