/*
 * Wraps the mosaic random toast layout: a ConstraintLayout root with an icon ImageView and a text
 * view. inflate creates the layout and passes it to bind, which resolves both children by id and
 * throws naming the first one not found.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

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

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.layout_mosaic_random_toast}.
 */
public final class LayoutMosaicRandomToastBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView customToastIcon;

    @NonNull
    public final TextView imageeditorCustomToastText;

    private LayoutMosaicRandomToastBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView customToastIcon, @NonNull TextView imageeditorCustomToastText) {
        this.rootView = rootView;
        this.customToastIcon = customToastIcon;
        this.imageeditorCustomToastText = imageeditorCustomToastText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMosaicRandomToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMosaicRandomToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the root itself; the parent, if any, only provides layout
        // params.
        View root = inflater.inflate(R.layout.layout_mosaic_random_toast, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMosaicRandomToastBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon first, then text; id is reassigned before each, so after a break it
        // holds the failed one.
        missingId: {
            id = R.id.custom_toast_icon;
            // The result is cast to ImageView by the generic return type; a different view type
            // with this id throws ClassCastException.
            ImageView customToastIcon = ViewBindings.findChildViewById(rootView, id);
            if (customToastIcon == null) {
                break missingId;
            }

            id = R.id.imageeditor_custom_toast_text;
            TextView imageeditorCustomToastText = ViewBindings.findChildViewById(rootView, id);
            if (imageeditorCustomToastText == null) {
                break missingId;
            }

            // Casting the root fails unless it is a ConstraintLayout.
            return new LayoutMosaicRandomToastBinding((ConstraintLayout) rootView, customToastIcon,
                    imageeditorCustomToastText);
        }
        // If the icon is missing the text is never checked, and the message names the icon id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
