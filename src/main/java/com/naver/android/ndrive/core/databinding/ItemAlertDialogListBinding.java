/*
 * Binds a dialog list row with a FrameLayout root that holds a divider, an icon and a title.
 * inflate builds the tree and hands it to bind. bind looks up the three children by id in that
 * order and returns an instance only when all are present; otherwise it throws an exception naming
 * the first absent id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.item_alert_dialog_list, whose root is a FrameLayout.
 */
public final class ItemAlertDialogListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances exist only after bind has found all three children.
     */
    private ItemAlertDialogListBinding(@NonNull FrameLayout rootView, @NonNull View divider,
            @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlertDialogListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAlertDialogListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_alert_dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAlertDialogListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. Breaking out of the labelled block skips the
        // constructor and carries that id to the error path.
        int id;
        missingId: {
            id = R.id.divider;
            // divider is typed as a plain View, so any view with this id satisfies the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Casts the root to FrameLayout, so a layout whose root is another type fails here.
            return new ItemAlertDialogListBinding((FrameLayout) rootView, divider, icon, title);
        }
        // Turns the id held at the break, such as R.id.icon when only the icon is missing, into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
