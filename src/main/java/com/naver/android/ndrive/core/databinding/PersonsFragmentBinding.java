/*
 * Binds a screen layout holding an empty-state view and a RecyclerView under a LinearLayout root.
 * inflate builds the tree and defers to bind. bind finds emptyView and then recyclerView by id and
 * returns a holder only if both exist; otherwise it throws with the name of the first absent id.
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

import com.naver.android.ndrive.ui.widget.EmptyView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.persons_fragment, whose root is a LinearLayout.
 */
public final class PersonsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so both children are known to be non-null whenever an instance exists.
     */
    private PersonsFragmentBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand; a true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.persons_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonsFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // If emptyView is found but recyclerView is not, id is R.id.recycler_view at the
            // break, and that name appears in the message.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new PersonsFragmentBinding((LinearLayout) rootView, emptyView, recyclerView);
        }
        // Converts the id held at the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
