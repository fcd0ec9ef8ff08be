/*
 * Wraps one filter list item: a LinearLayout root with an adjust cover view, a favorite mark and
 * thumbnail image views, and a name text view. inflate creates the layout and calls bind, which
 * finds the four children by id in that order and throws naming the first one it cannot find.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.lut_filter_item}.
 */
public final class LutFilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View adjustCover;

    @NonNull
    public final ImageView filterFavoriteMark;

    @NonNull
    public final TextView filterName;

    @NonNull
    public final ImageView filterThumb;

    private LutFilterItemBinding(@NonNull LinearLayout rootView, @NonNull View adjustCover,
            @NonNull ImageView filterFavoriteMark, @NonNull TextView filterName,
            @NonNull ImageView filterThumb) {
        this.rootView = rootView;
        this.adjustCover = adjustCover;
        this.filterFavoriteMark = filterFavoriteMark;
        this.filterName = filterName;
        this.filterThumb = filterThumb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LutFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LutFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the item's root; a parent passed here still shapes its
        // layout params.
        View root = inflater.inflate(R.layout.lut_filter_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LutFilterItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break always carries the failing view's id to the
        // error path.
        missingId: {
            id = R.id.adjust_cover;
            // Typed as plain View, so any view class with this id is accepted.
            View adjustCover = ViewBindings.findChildViewById(rootView, id);
            if (adjustCover == null) {
                break missingId;
            }

            id = R.id.filter_favorite_mark;
            // Must be an ImageView; another view type with this id makes the assignment throw
            // ClassCastException.
            ImageView filterFavoriteMark = ViewBindings.findChildViewById(rootView, id);
            if (filterFavoriteMark == null) {
                break missingId;
            }

            id = R.id.filter_name;
            TextView filterName = ViewBindings.findChildViewById(rootView, id);
            if (filterName == null) {
                break missingId;
            }

            id = R.id.filter_thumb;
            ImageView filterThumb = ViewBindings.findChildViewById(rootView, id);
            if (filterThumb == null) {
                break missingId;
            }

            // Reached only when all four children exist; the root cast throws unless it is a
            // LinearLayout.
            return new LutFilterItemBinding((LinearLayout) rootView, adjustCover,
                    filterFavoriteMark, filterName, filterThumb);
        }
        // For example, if filter_name is absent, cover and favorite mark were found and the
        // message names filter_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
