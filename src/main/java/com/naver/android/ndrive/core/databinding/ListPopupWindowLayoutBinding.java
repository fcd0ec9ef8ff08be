/*
 * Binds the list_popup_window_layout layout, whose root is a FrameLayout, to its ScrollView and to
 * a LinearLayout exposed as itemLayout. The inflate overloads inflate it detached, attach it when
 * asked, and delegate to bind. bind checks item_layout before scroll_view and throws a
 * NullPointerException naming the first missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ListPopupWindowLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by searching from rootView rather than from scrollView, so bind does not depend on
     * which of the two contains the other.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final ScrollView scrollView;

    private ListPopupWindowLayoutBinding(@NonNull FrameLayout rootView,
                                         @NonNull LinearLayout itemLayout, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root. A true attachToParent needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.list_popup_window_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPopupWindowLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If both ids are missing, only item_layout appears in the message, because its lookup
        // runs first and leaves the block.
        missingId: {
            id = R.id.item_layout;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ListPopupWindowLayoutBinding((FrameLayout) rootView, itemLayout,
                    scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
