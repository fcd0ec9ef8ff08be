/*
 * Binds the instant-search fragment layout: a LinearLayout root holding a container, a
 * RecyclerView, an empty-result TextView, a ProgressBar, a FrameLayout for the recycler view and
 * an included bottom search-file layout. bind resolves these six children in a fixed order and
 * stops at the first one it cannot find, throwing with that view's resource name. The included
 * layout is wrapped as a PhotoSearchInstantBottomSearchFileLayoutBinding, so its TextView is
 * reached as searchFileLayout.searchFile.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchInstantFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView instantRecyclerView;

    @NonNull
    public final TextView instantSearchEmpty;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final FrameLayout recyclerViewLayout;

    /**
     * Nested binding whose root is the view found under search_file_layout.
     */
    @NonNull
    public final PhotoSearchInstantBottomSearchFileLayoutBinding searchFileLayout;

    private PhotoSearchInstantFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout container, @NonNull RecyclerView instantRecyclerView,
            @NonNull TextView instantSearchEmpty, @NonNull ProgressBar loadingProgress,
            @NonNull FrameLayout recyclerViewLayout,
            @NonNull PhotoSearchInstantBottomSearchFileLayoutBinding searchFileLayout) {
        this.rootView = rootView;
        this.container = container;
        this.instantRecyclerView = instantRecyclerView;
        this.instantSearchEmpty = instantSearchEmpty;
        this.loadingProgress = loadingProgress;
        this.recyclerViewLayout = recyclerViewLayout;
        this.searchFileLayout = searchFileLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchInstantFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchInstantFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root still gets layout params derived
        // from parent; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.photo_search_instant_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchInstantFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and a break leaves id holding the ID just searched; for
        // example, a layout without loadingProgress throws with the name of R.id.loadingProgress
        // even if later views are also missing.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.instant_recycler_view;
            RecyclerView instantRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (instantRecyclerView == null) {
                break missingId;
            }

            id = R.id.instant_search_empty;
            TextView instantSearchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (instantSearchEmpty == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.recycler_view_layout;
            FrameLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewLayout == null) {
                break missingId;
            }

            id = R.id.search_file_layout;
            View searchFileLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchFileLayout == null) {
                break missingId;
            }
            // The found view goes to the nested bind, which casts it to LinearLayout and requires
            // a search_file TextView under it, so the included layout must meet both conditions.
            PhotoSearchInstantBottomSearchFileLayoutBinding binding_searchFileLayout = PhotoSearchInstantBottomSearchFileLayoutBinding.bind(searchFileLayout);

            return new PhotoSearchInstantFragmentBinding((LinearLayout) rootView, container,
                    instantRecyclerView, instantSearchEmpty, loadingProgress, recyclerViewLayout,
                    binding_searchFileLayout);
        }
        // getResourceName turns the int ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
