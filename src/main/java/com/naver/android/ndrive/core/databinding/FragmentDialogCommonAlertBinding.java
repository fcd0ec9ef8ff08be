/*
 * Binds the shared alert dialog layout's eleven child views to public final fields: several text
 * views for the title, descriptions and link, a title icon, an input box, a checkbox and a list.
 * Instances are created only through bind, called directly on an existing view or through inflate.
 * bind looks up each id in declaration order and stops at the first one that is absent. Because
 * all eleven are required, a layout used with this binding must contain every one of them; a view
 * with GONE visibility is still found by id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_dialog_common_alert, whose root is a LinearLayout.
 */
public final class FragmentDialogCommonAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Bound from R.id.description_text2, a separate view from descriptionText.
     */
    @NonNull
    public final TextView descriptionText2;

    /**
     * Bound from R.id.sub_description, a separate view from subDescriptionText, which comes from
     * R.id.sub_description_text.
     */
    @NonNull
    public final TextView subDescription;

    @NonNull
    public final TextView subDescriptionText;

    @NonNull
    public final TextView subDescriptionLink;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final EditText input;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final ListView list;

    /**
     * Parameters follow the lookup order in bind, which passes them by position. Nine of them are
     * TextView, so swapping two would still compile but would bind the wrong views.
     */
    private FragmentDialogCommonAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView descriptionText2, @NonNull TextView subDescription, @NonNull TextView subDescriptionText, @NonNull TextView subDescriptionLink, @NonNull ImageView titleIcon, @NonNull TextView linkText, @NonNull EditText input, @NonNull CheckBox checkbox, @NonNull ListView list) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.descriptionText2 = descriptionText2;
        this.subDescription = subDescription;
        this.subDescriptionText = subDescriptionText;
        this.subDescriptionLink = subDescriptionLink;
        this.titleIcon = titleIcon;
        this.linkText = linkText;
        this.input = input;
        this.checkbox = checkbox;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root proper layout params.
        // Adding it to the parent is left to the branch below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dialog_common_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogCommonAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id before looking it up, so after a break the id still names the
        // view that was not found.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.description_text2;
            TextView descriptionText2 = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText2 == null) {
                break missingId;
            }

            id = R.id.sub_description;
            TextView subDescription = ViewBindings.findChildViewById(rootView, id);
            if (subDescription == null) {
                break missingId;
            }

            id = R.id.sub_description_text;
            TextView subDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (subDescriptionText == null) {
                break missingId;
            }

            id = R.id.sub_description_link;
            TextView subDescriptionLink = ViewBindings.findChildViewById(rootView, id);
            if (subDescriptionLink == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.input;
            // The found view is cast to EditText at this assignment, so a differently typed view
            // with this id throws ClassCastException.
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The last of the eleven lookups; getting past it means every field below can be set.
            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, the same type that getRoot returns.
            return new FragmentDialogCommonAlertBinding((LinearLayout) rootView, titleText, descriptionText, descriptionText2, subDescription, subDescriptionText, subDescriptionLink, titleIcon, linkText, input, checkbox, list);
        }
        // If, for example, only R.id.checkbox is missing, its resource name is reported here and
        // R.id.list is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
