/*
 * Binds a moment_poi_search_result_list_item row: an icon and two text views under a
 * ConstraintLayout root. Either inflate overload builds the row. bind then resolves placeIcon,
 * poiDetailInfo and poiName in that order and throws a NullPointerException that names the first
 * missing ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class MomentPoiSearchResultListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView placeIcon;

    @NonNull
    public final TextView poiDetailInfo;

    @NonNull
    public final TextView poiName;

    private MomentPoiSearchResultListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView placeIcon,
                                                 @NonNull TextView poiDetailInfo, @NonNull TextView poiName) {
        this.rootView = rootView;
        this.placeIcon = placeIcon;
        this.poiDetailInfo = poiDetailInfo;
        this.poiName = poiName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentPoiSearchResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentPoiSearchResultListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the row take LayoutParams matching its container, while
        // the actual attach is left to the addView below or to the caller.
        View root = inflater.inflate(R.layout.moment_poi_search_result_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentPoiSearchResultListItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Labeled block: any null lookup jumps past the return to the throw, with id still holding
        // the failing ID.
        missingId: {
            id = R.id.placeIcon;
            // If placeIcon is missing, poiDetailInfo and poiName are never searched, because the
            // break skips them.
            ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
            if (placeIcon == null) {
                break missingId;
            }

            id = R.id.poi_detail_info;
            TextView poiDetailInfo = ViewBindings.findChildViewById(rootView, id);
            if (poiDetailInfo == null) {
                break missingId;
            }

            id = R.id.poi_name;
            TextView poiName = ViewBindings.findChildViewById(rootView, id);
            if (poiName == null) {
                break missingId;
            }

            // Casting assumes a ConstraintLayout root; any other root class throws
            // ClassCastException here.
            return new MomentPoiSearchResultListItemBinding((ConstraintLayout) rootView, placeIcon, poiDetailInfo,
                    poiName);
        }
        // For a missing poi_name, getResourceName yields a string ending in id/poi_name, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
