/*
 * Holds typed references to the views of the moment_poi_search_activity layout: a search bar with
 * an input field and a clear icon, a result list and an EmptyView. inflate creates the tree and
 * passes its root to bind. bind resolves six IDs in turn, stops at the first absent one and throws
 * with its resource name. A binding is returned only once every view is found, so no field is ever
 * null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class MomentPoiSearchActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * EmptyView is a project widget; the view under this ID must be an instance of it, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ImageView keywordInputClear;

    @NonNull
    public final EditText keywordInputEdit;

    @NonNull
    public final RecyclerView poiSearchResultList;

    @NonNull
    public final ConstraintLayout searchBar;

    @NonNull
    public final ImageView searchIcon;

    /**
     * Private, so only bind can build one, and only after all six lookups returned non-null views.
     */
    private MomentPoiSearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
                                           @NonNull ImageView keywordInputClear, @NonNull EditText keywordInputEdit,
                                           @NonNull RecyclerView poiSearchResultList, @NonNull ConstraintLayout searchBar,
                                           @NonNull ImageView searchIcon) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.keywordInputClear = keywordInputClear;
        this.keywordInputEdit = keywordInputEdit;
        this.poiSearchResultList = poiSearchResultList;
        this.searchBar = searchBar;
        this.searchIcon = searchIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentPoiSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form: with no container, the root gets no parent LayoutParams and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentPoiSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is always false; attaching, when asked for, happens through addView just
        // below.
        View root = inflater.inflate(R.layout.moment_poi_search_activity, parent, false);
        // Attaching requires a non-null parent; with null, addView is called on null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentPoiSearchActivityBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Six lookups in field order; the first null exits the block and skips all later ones.
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.keyword_input_clear;
            ImageView keywordInputClear = ViewBindings.findChildViewById(rootView, id);
            if (keywordInputClear == null) {
                break missingId;
            }

            id = R.id.keyword_input_edit;
            EditText keywordInputEdit = ViewBindings.findChildViewById(rootView, id);
            if (keywordInputEdit == null) {
                break missingId;
            }

            id = R.id.poi_search_result_list;
            // Only the type is checked by the generic lookup; nothing here sets an adapter or
            // layout manager on the list.
            RecyclerView poiSearchResultList = ViewBindings.findChildViewById(rootView, id);
            if (poiSearchResultList == null) {
                break missingId;
            }

            id = R.id.searchBar;
            ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            return new MomentPoiSearchActivityBinding((ConstraintLayout) rootView, emptyView, keywordInputClear,
                    keywordInputEdit, poiSearchResultList, searchBar, searchIcon);
        }
        // Only the break path gets here, so id always refers to a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
