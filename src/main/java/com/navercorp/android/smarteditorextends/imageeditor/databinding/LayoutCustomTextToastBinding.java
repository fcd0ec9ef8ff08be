/*
 * Wraps the custom text toast layout: a ConstraintLayout root holding one text view. inflate
 * creates the layout and defers to bind, which finds that text view by id and throws if it is
 * absent.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.layout_custom_text_toast}.
 */
public final class LayoutCustomTextToastBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView imageeditorCustomToastText;

    private LayoutCustomTextToastBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView imageeditorCustomToastText) {
        this.rootView = rootView;
        this.imageeditorCustomToastText = imageeditorCustomToastText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomTextToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomTextToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; the parent only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.layout_custom_text_toast, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomTextToastBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left by break when the lookup fails, carrying the id to the error
        // path.
        missingId: {
            id = R.id.imageeditor_custom_toast_text;
            TextView imageeditorCustomToastText = ViewBindings.findChildViewById(rootView, id);
            if (imageeditorCustomToastText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws.
            return new LayoutCustomTextToastBinding((ConstraintLayout) rootView,
                    imageeditorCustomToastText);
        }
        // The id becomes a readable resource name, such as the toast text id, in the thrown
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
