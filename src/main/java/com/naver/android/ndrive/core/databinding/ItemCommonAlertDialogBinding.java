/*
 * Wraps the item_common_alert_dialog layout, whose root is itself a single TextView, in a binding
 * whose title field and root are that same view. Both inflate overloads inflate the layout and
 * pass its root to bind, which checks it for null and casts it without any child lookup.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class ItemCommonAlertDialogBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private ItemCommonAlertDialogBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommonAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommonAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_common_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommonAlertDialogBinding bind(@NonNull View rootView) {
        // Explicit check because there is no child lookup here whose failure would report a null
        // root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the title; a root that is not a TextView fails this cast with
        // ClassCastException.
        TextView title = (TextView) rootView;

        // rootView and title refer to one object, so changes through either affect the same view.
        return new ItemCommonAlertDialogBinding((TextView) rootView, title);
    }
}
