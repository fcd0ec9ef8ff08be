/*
 * Binds all_place_filter, which has a ConstraintLayout, an ImageView, two TextViews and a
 * RecyclerView, all required. Both inflate overloads produce the view tree and delegate to bind;
 * bind may also be given a tree built elsewhere, as long as its root is a LinearLayout. bind looks
 * up the five ids in field order and either constructs the binding with every field non-null or
 * throws a NullPointerException naming the first id it failed to find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.all_place_filter, whose root is a LinearLayout.
 */
public final class AllPlaceFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ImageView closeButton;

    /**
     * Typed as TextView, so the view with confirm_button must be a TextView or subclass, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView allPlaceListView;

    private AllPlaceFilterBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout topLayout, @NonNull ImageView closeButton, @NonNull TextView confirmButton, @NonNull TextView countText, @NonNull RecyclerView allPlaceListView) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.countText = countText;
        this.allPlaceListView = allPlaceListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllPlaceFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllPlaceFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view equal to the layout root; true would return parent and
        // break the LinearLayout cast in bind.
        View root = inflater.inflate(R.layout.all_place_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllPlaceFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.top_layout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Lookups stop at the first null, so a missing confirm_button means count_text and
            // all_place_list_view are never looked up.
            id = R.id.confirm_button;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.all_place_list_view;
            RecyclerView allPlaceListView = ViewBindings.findChildViewById(rootView, id);
            if (allPlaceListView == null) {
                break missingId;
            }

            // This cast is the only check on the root itself; rootView's class is not otherwise
            // verified.
            return new AllPlaceFilterBinding((LinearLayout) rootView, topLayout, closeButton, confirmButton, countText, allPlaceListView);
        }
        // Example: all present except count_text leaves id as R.id.count_text, and the message
        // reads "Missing required view with ID: " followed by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
