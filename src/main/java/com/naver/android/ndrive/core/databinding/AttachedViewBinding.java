/*
 * Wraps one inflated attached_view layout so callers reach its root LinearLayout and the fileName
 * and typeImage children as typed fields instead of repeated lookups. Both inflate overloads end
 * in bind, which resolves each child by id and either returns a complete binding or throws a
 * NullPointerException naming the first id it cannot find.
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

public final class AttachedViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final ImageView typeImage;

    @NonNull
    public static AttachedViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater has no container to build layout parameters from, so
        // those on the layout's root element are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // the parent, which is what bind must receive; parent here only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.attached_view, parent, false);
        if (attachToParent) {
            // Callers passing attachToParent true must also pass a non-null parent, otherwise this
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private AttachedViewBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
            @NonNull ImageView typeImage) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.typeImage = typeImage;
    }

    @NonNull
    public static AttachedViewBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it holding the first missing id;
        // with fileName present but typeImage absent, the message names typeImage.
        missingId: {
            id = R.id.fileName;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.typeImage;
            ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
            if (typeImage == null) {
                break missingId;
            }

            // The cast requires the bound root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new AttachedViewBinding((LinearLayout) rootView, fileName, typeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
