/*
 * Wraps the bottom submenu layout, a LinearLayout root carrying apply and cancel image views and a
 * title text view. bind looks the three children up by id and exposes the root twice, as the root
 * and as bottomBar; a missing child ends binding with an exception naming it.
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
 * A view binding for {@code R.layout.layout_submenu_bottom}.
 */
public final class LayoutSubmenuBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView apply;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final TextView tvTitle;

    private LayoutSubmenuBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView apply,
            @NonNull LinearLayout bottomBar, @NonNull ImageView cancel, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.apply = apply;
        this.bottomBar = bottomBar;
        this.cancel = cancel;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSubmenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSubmenuBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the LinearLayout root rather than the parent.
        View root = inflater.inflate(R.layout.layout_submenu_bottom, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSubmenuBottomBinding bind(@NonNull View rootView) {
        int id;
        // Break exits this block at the first failed lookup, leaving id set to that view's id.
        missingId: {
            id = R.id.apply;
            ImageView apply = ViewBindings.findChildViewById(rootView, id);
            if (apply == null) {
                break missingId;
            }

            // The bottom bar is the root layout itself
            LinearLayout bottomBar = (LinearLayout) rootView;

            // Because bottomBar needs no lookup, it can never be reported missing; checking
            // resumes with cancel.
            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and bottomBar are the same object, so changes through either field affect
            // one view.
            return new LayoutSubmenuBottomBinding((LinearLayout) rootView, apply, bottomBar, cancel,
                    tvTitle);
        }
        // For example, if tv_title is absent the apply and cancel lookups have passed and the
        // message names tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
