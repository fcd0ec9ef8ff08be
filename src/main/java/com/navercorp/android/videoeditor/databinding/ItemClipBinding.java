/*
 * Holds the text view and two image views of a clip item layout, looked up by id under its
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind, which finds the
 * three children in order and builds the binding, or throws on the first one that is absent.
 */
package com.navercorp.android.videoeditor.databinding;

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

import com.navercorp.android.videoeditor.R;

public final class ItemClipBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView debugText;

    @NonNull
    public final ImageView thumbForDebug;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public static ItemClipBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the view is neither attached nor given a parent's
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so bind receives its root; when attachToParent
        // is true the root is added to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.item_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemClipBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemClipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView debugText,
            @NonNull ImageView thumbForDebug, @NonNull ImageView thumbImage) {
        this.rootView = rootView;
        this.debugText = debugText;
        this.thumbForDebug = thumbForDebug;
        this.thumbImage = thumbImage;
    }

    @NonNull
    public static ItemClipBinding bind(@NonNull View rootView) {
        int id;
        // On the first view that is not found the block is left early, and id keeps that view's id
        // for the error below.
        missingId: {
            id = R.id.debugText;
            TextView debugText = ViewBindings.findChildViewById(rootView, id);
            if (debugText == null) {
                break missingId;
            }

            id = R.id.thumbForDebug;
            ImageView thumbForDebug = ViewBindings.findChildViewById(rootView, id);
            if (thumbForDebug == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            // Reached only when all three views exist; the root must be a ConstraintLayout or the
            // cast throws.
            return new ItemClipBinding((ConstraintLayout) rootView, debugText, thumbForDebug,
                    thumbImage);
        }
        // Turns the failing id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
