/*
 * Binds the filtered_item_photo_header_item layout: a LinearLayout header carrying a selection
 * check, a date text, a group count area with its text, and a more button. inflate creates the
 * header and hands its root to bind. bind finds the five children in a fixed order and throws on
 * the first one absent. Otherwise it builds an instance whose fields are all non-null and fixed
 * for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class FilteredItemPhotoHeaderItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckableImageView checkButtonSelect;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout groupCountLayout;

    @NonNull
    public final TextView groupCountText;

    @NonNull
    public final ImageView moreBtn;

    /**
     * Private, so the only route to an instance is bind, which has found every argument first.
     */
    private FilteredItemPhotoHeaderItemBinding(@NonNull LinearLayout rootView,
            @NonNull CheckableImageView checkButtonSelect, @NonNull TextView dateText,
            @NonNull LinearLayout groupCountLayout, @NonNull TextView groupCountText, @NonNull ImageView moreBtn) {
        this.rootView = rootView;
        this.checkButtonSelect = checkButtonSelect;
        this.dateText = dateText;
        this.groupCountLayout = groupCountLayout;
        this.groupCountText = groupCountText;
        this.moreBtn = moreBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilteredItemPhotoHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it. Inflation itself never attaches, so the root is attached at most once.
     */
    @NonNull
    public static FilteredItemPhotoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filtered_item_photo_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilteredItemPhotoHeaderItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.check_button_select;
            CheckableImageView checkButtonSelect = ViewBindings.findChildViewById(rootView, id);
            if (checkButtonSelect == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            // groupCountText is searched from the root too, not inside groupCountLayout, so it is
            // found wherever it sits under the header.
            id = R.id.group_count_layout;
            LinearLayout groupCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupCountLayout == null) {
                break missingId;
            }

            id = R.id.group_count_text;
            TextView groupCountText = ViewBindings.findChildViewById(rootView, id);
            if (groupCountText == null) {
                break missingId;
            }

            id = R.id.more_btn;
            ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreBtn == null) {
                break missingId;
            }

            // The cast requires the header's root to be a LinearLayout.
            return new FilteredItemPhotoHeaderItemBinding((LinearLayout) rootView, checkButtonSelect, dateText,
                    groupCountLayout, groupCountText, moreBtn);
        }
        // Reports the first missing id in lookup order: if both date_text and more_btn are absent,
        // the message names date_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
