/*
 * Binds the photo-keyword layout, which holds two list and empty-state pairs: recommendation and
 * auto-complete RecyclerViews with their FrameLayout empty layouts, plus a search-by-name
 * TextView. The inflate overloads inflate the layout and hand the root to bind. bind resolves the
 * five children in a fixed order, builds the binding once all are present, and otherwise throws a
 * NullPointerException naming the first missing id. Fields are final and set only by the private
 * constructor, so every field of a built binding is non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_photo_keyword, whose root is a LinearLayout.
 */
public final class FragmentPhotoKeywordBinding implements ViewBinding {
    /**
     * Surfaced through getRoot with its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Paired with recommendList, and autoCompleteEmptyLayout with autoCompleteList. Both empty
     * layouts are FrameLayouts and both lists are RecyclerViews, so the two pairs can be swapped
     * by mistake without a type error.
     */
    @NonNull
    public final FrameLayout recommendEmptyLayout;

    @NonNull
    public final FrameLayout autoCompleteEmptyLayout;

    /**
     * Looked up by the camel-cased id searchByName, unlike the snake-case ids beside it.
     */
    @NonNull
    public final TextView searchByName;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final RecyclerView autoCompleteList;

    /**
     * Called only by bind after its null checks.
     */
    private FragmentPhotoKeywordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout recommendEmptyLayout, @NonNull FrameLayout autoCompleteEmptyLayout, @NonNull TextView searchByName, @NonNull RecyclerView recommendList, @NonNull RecyclerView autoCompleteList) {
        this.rootView = rootView;
        this.recommendEmptyLayout = recommendEmptyLayout;
        this.autoCompleteEmptyLayout = autoCompleteEmptyLayout;
        this.searchByName = searchByName;
        this.recommendList = recommendList;
        this.autoCompleteList = autoCompleteList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoKeywordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attaching is left to
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_photo_keyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoKeywordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The five ids are tried in order and the first null ends the block. If recommend_list is
        // missing, id equals R.id.recommend_list and auto_complete_list is not searched.
        missingId: {
            id = R.id.recommend_empty_layout;
            FrameLayout recommendEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (recommendEmptyLayout == null) {
                break missingId;
            }

            id = R.id.auto_complete_empty_layout;
            FrameLayout autoCompleteEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteEmptyLayout == null) {
                break missingId;
            }

            id = R.id.searchByName;
            TextView searchByName = ViewBindings.findChildViewById(rootView, id);
            if (searchByName == null) {
                break missingId;
            }

            id = R.id.recommend_list;
            RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.auto_complete_list;
            RecyclerView autoCompleteList = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteList == null) {
                break missingId;
            }

            // All five locals are non-null here. The cast requires a LinearLayout root.
            return new FragmentPhotoKeywordBinding((LinearLayout) rootView, recommendEmptyLayout, autoCompleteEmptyLayout, searchByName, recommendList, autoCompleteList);
        }
        // The message reports only the first missing view, by its package:type/entry resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
