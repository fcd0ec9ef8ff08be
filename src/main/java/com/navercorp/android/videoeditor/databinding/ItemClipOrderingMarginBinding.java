/*
 * Wraps a layout whose root view is itself the ordering margin, so bind needs no child lookup and
 * only checks the root for null.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.videoeditor.R;

public final class ItemClipOrderingMarginBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final View orderingMargin;

    @NonNull
    public static ItemClipOrderingMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClipOrderingMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout's root, not the parent, is bound; with attachToParent
        // true the root is added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.item_clip_ordering_margin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemClipOrderingMarginBinding.bind(root);
    }

    private ItemClipOrderingMarginBinding(@NonNull View rootView, @NonNull View orderingMargin) {
        this.rootView = rootView;
        this.orderingMargin = orderingMargin;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClipOrderingMarginBinding bind(@NonNull View rootView) {
        // A null root throws at once, with the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is the margin view itself, so rootView and orderingMargin refer to the
        // same object.
        View orderingMargin = rootView;

        return new ItemClipOrderingMarginBinding(rootView, orderingMargin);
    }
}
