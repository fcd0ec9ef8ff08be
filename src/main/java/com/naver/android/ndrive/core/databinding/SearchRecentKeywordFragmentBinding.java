/*
 * Binds the search_recent_keyword_fragment layout, exposing its root ConstraintLayout and four
 * required children. inflate creates the tree and bind checks the children in a fixed order,
 * calling the private constructor only when all are present; the first missing one ends bind with
 * a NullPointerException naming its id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SearchRecentKeywordFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A TextView here, while SearchFileResultFragmentBinding binds the same R.id.emptyView as an
     * EmptyView; the id is shared and each layout decides the class.
     */
    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView recentDeleteAll;

    @NonNull
    public final RecyclerView recentRecyclerView;

    @NonNull
    public final FrameLayout recentTopBar;

    private SearchRecentKeywordFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView emptyView, @NonNull TextView recentDeleteAll,
            @NonNull RecyclerView recentRecyclerView, @NonNull FrameLayout recentTopBar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recentDeleteAll = recentDeleteAll;
        this.recentRecyclerView = recentRecyclerView;
        this.recentTopBar = recentTopBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_ attributes produce no LayoutParams until the
     * caller adds it to a container.
     */
    @NonNull
    public static SearchRecentKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only after inflation with attachToRoot false, so bind gets the
     * new root; parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static SearchRecentKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_recent_keyword_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchRecentKeywordFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recentDeleteAll;
            TextView recentDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (recentDeleteAll == null) {
                break missingId;
            }

            id = R.id.recentRecyclerView;
            RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recentRecyclerView == null) {
                break missingId;
            }

            id = R.id.recentTopBar;
            FrameLayout recentTopBar = ViewBindings.findChildViewById(rootView, id);
            if (recentTopBar == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout comes after every child lookup, so a wrongly typed
            // root surfaces as ClassCastException only once all four children exist.
            return new SearchRecentKeywordFragmentBinding((ConstraintLayout) rootView, emptyView, recentDeleteAll,
                    recentRecyclerView, recentTopBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
