/*
 * Binds the searched-list layout to its empty-state text, count text, refresh layout and
 * RecyclerView. Both inflate overloads build the layout and pass the root to bind. bind resolves
 * each child by id in a fixed order and throws a NullPointerException naming the first one absent,
 * so the private constructor only ever receives non-null views.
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

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_searched_list, whose root is a LinearLayout.
 */
public final class FragmentSearchedListBinding implements ViewBinding {
    /**
     * getRoot returns this typed as LinearLayout instead of the interface's View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    /**
     * Looked up by R.id.count and must be a TextView, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView count;

    @NonNull
    public final CustomSwipeRefreshLayout stickyRefreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private FragmentSearchedListBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView, @NonNull TextView count, @NonNull CustomSwipeRefreshLayout stickyRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.count = count;
        this.stickyRefreshLayout = stickyRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchedListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchedListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent, if any, shapes the layout params. addView then
        // attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_searched_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchedListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run empty_view, count, sticky_refresh_layout, recycler_view. A missing count
        // leaves id at R.id.count, and the last two ids are not searched.
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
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

            // Reached with all four views found. The root must be a LinearLayout for the cast.
            return new FragmentSearchedListBinding((LinearLayout) rootView, emptyView, count, stickyRefreshLayout, recyclerView);
        }
        // The resource name of the failing id becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
