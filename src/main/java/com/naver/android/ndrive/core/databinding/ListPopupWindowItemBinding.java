/*
 * Binds the list_popup_window_item layout, a LinearLayout root holding one TextView with id
 * item_text that is exposed as itemText. The inflate overloads inflate the layout detached, add it
 * to the parent when asked, and pass it to bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ListPopupWindowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemText;

    private ListPopupWindowItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPopupWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPopupWindowItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the item root rather than the parent. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.list_popup_window_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPopupWindowItemBinding bind(@NonNull View rootView) {
        // With only one required view there is no labeled block. A direct null check takes its
        // place and reports the same message format, naming item_text.
        TextView itemText = ViewBindings.findChildViewById(rootView, R.id.item_text);
        if (itemText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.item_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ListPopupWindowItemBinding((LinearLayout) rootView, itemText);
    }
}
