/*
 * Holds typed references to the views of the search_file_result_fragment layout, built through
 * inflate and then bind, which checks eight required children in order and calls the private
 * constructor only if all are found. Two of them, contentNonSearchView and editModeLayout, are
 * included layouts: bind finds their root views and wraps each in its own binding class, so
 * callers reach their inner views through nested bindings rather than raw views. A missing child
 * ends bind with a NullPointerException naming the id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class SearchFileResultFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Nested binding over the included layout, built by SearchIndexingLayoutBinding.bind, which
     * requires that layout's root to be a LinearLayout holding content_setting_on_img.
     */
    @NonNull
    public final SearchIndexingLayoutBinding contentNonSearchView;

    @NonNull
    public final LayoutCustomEditMenuBinding editModeLayout;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView fileListView;

    @NonNull
    public final ProgressBar progressCircular;

    @NonNull
    public final SelectedArrowView sort;

    @NonNull
    public final ConstraintLayout topLayout;

    private SearchFileResultFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull SearchIndexingLayoutBinding contentNonSearchView,
            @NonNull LayoutCustomEditMenuBinding editModeLayout, @NonNull EmptyView emptyView,
            @NonNull RecyclerView fileListView, @NonNull ProgressBar progressCircular,
            @NonNull SelectedArrowView sort, @NonNull ConstraintLayout topLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentNonSearchView = contentNonSearchView;
        this.editModeLayout = editModeLayout;
        this.emptyView = emptyView;
        this.fileListView = fileListView;
        this.progressCircular = progressCircular;
        this.sort = sort;
        this.topLayout = topLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFileResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand so bind always receives the
     * fragment root rather than parent; a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static SearchFileResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_file_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFileResultFragmentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.contentNonSearchView;
            // Looked up as a plain View because only the included layout's root is needed here;
            // its type is checked by the nested bind.
            View contentNonSearchView = ViewBindings.findChildViewById(rootView, id);
            if (contentNonSearchView == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates out of this bind at once, before later
            // ids are looked up, and its message names the nested layout's id rather than one from
            // this layout.
            SearchIndexingLayoutBinding binding_contentNonSearchView = SearchIndexingLayoutBinding.bind(contentNonSearchView);

            id = R.id.editModeLayout;
            View editModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (editModeLayout == null) {
                break missingId;
            }
            // Same pattern: the included root must be present here first, and what
            // LayoutCustomEditMenuBinding.bind then requires is decided by that class.
            LayoutCustomEditMenuBinding binding_editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayout);

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fileListView;
            RecyclerView fileListView = ViewBindings.findChildViewById(rootView, id);
            if (fileListView == null) {
                break missingId;
            }

            id = R.id.progress_circular;
            ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
            if (progressCircular == null) {
                break missingId;
            }

            id = R.id.sort;
            SelectedArrowView sort = ViewBindings.findChildViewById(rootView, id);
            if (sort == null) {
                break missingId;
            }

            id = R.id.topLayout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Receives the nested bindings, not the looked-up Views, so the fields
            // contentNonSearchView and editModeLayout hold binding objects; the root cast to
            // ConstraintLayout happens only here.
            return new SearchFileResultFragmentBinding((ConstraintLayout) rootView, appBarLayout,
                    binding_contentNonSearchView, binding_editModeLayout, emptyView, fileListView, progressCircular, sort,
                    topLayout);
        }
        // id still holds the last lookup attempted, which is the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
