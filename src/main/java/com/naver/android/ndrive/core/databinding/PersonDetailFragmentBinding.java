/*
 * Binds the person detail fragment layout, a ConstraintLayout holding an empty view, a
 * RecyclerView, a fast scroller and a CustomSwipeRefreshLayout. inflate hands the root to bind,
 * which resolves the four children in order. bind returns a holder with every field set or throws
 * a NullPointerException naming the first missing ID. The binding only holds references; the list,
 * scroller and refresh views are configured by whatever code uses it.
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
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class PersonDetailFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Looked up by R.id.swipe_refresh_layout. This is the one snake_case ID in the layout, so
     * renaming must follow that spelling.
     */
    @NonNull
    public final CustomSwipeRefreshLayout swipeRefreshLayout;

    private PersonDetailFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScrollView,
            @NonNull RecyclerView recyclerView,
            @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.fastScrollView = fastScrollView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the fragment layout's own root, which bind casts
        // to ConstraintLayout.
        View root = inflater.inflate(R.layout.person_detail_fragment, parent, false);
        // A non-null parent is required when attachToParent is true, because addView is then
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonDetailFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any null lookup breaks out of this block to the throw below, leaving id set to the
        // missing view's ID.
        missingId: {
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
            // The target type comes from the assignment, so a view with this ID but another class
            // fails with ClassCastException instead.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a ConstraintLayout.
            return new PersonDetailFragmentBinding((ConstraintLayout) rootView, emptyView,
                    fastScrollView, recyclerView, swipeRefreshLayout);
        }
        // Example: with emptyView and fastScrollView found but no recyclerView, id is
        // R.id.recyclerView and the message ends with "id/recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
