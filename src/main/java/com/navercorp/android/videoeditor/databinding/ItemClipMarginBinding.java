/*
 * Binds the clip margin item layout, whose only looked-up child is a debug text view under a
 * ConstraintLayout root; inflate hands the inflated root to bind, which finds that child or
 * throws.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.videoeditor.R;

public final class ItemClipMarginBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView debugText;

    @NonNull
    public static ItemClipMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClipMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout's root; with attachToParent true the
        // root is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.item_clip_margin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemClipMarginBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemClipMarginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView debugText) {
        this.rootView = rootView;
        this.debugText = debugText;
    }

    @NonNull
    public static ItemClipMarginBinding bind(@NonNull View rootView) {
        int id;
        // A missing debugText breaks out of this block with id still holding its id, which the
        // code after the block uses to name it.
        missingId: {
            id = R.id.debugText;
            TextView debugText = ViewBindings.findChildViewById(rootView, id);
            if (debugText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new ItemClipMarginBinding((ConstraintLayout) rootView, debugText);
        }
        // Converts the missing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
