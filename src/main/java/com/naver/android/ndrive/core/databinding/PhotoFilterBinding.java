/*
 * Binds a LinearLayout root holding an included edit-menu layout and a FrameLayout container. bind
 * finds the included layout's root by id, passes it to LayoutCustomEditMenuBinding.bind and stores
 * the nested binding it returns, then finds the container. Any missing id ends in an exception
 * naming it. inflate builds the tree and hands it to bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.photo_filter, whose root is a LinearLayout.
 */
public final class PhotoFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the included edit menu as its own binding, not as a raw view.
     */
    @NonNull
    public final LayoutCustomEditMenuBinding editModeLayout;

    @NonNull
    public final FrameLayout uiContainer;

    private PhotoFilterBinding(@NonNull LinearLayout rootView, @NonNull LayoutCustomEditMenuBinding editModeLayout, @NonNull FrameLayout uiContainer) {
        this.rootView = rootView;
        this.editModeLayout = editModeLayout;
        this.uiContainer = uiContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off, then adds the view manually; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.photo_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.edit_mode_layout;
            // Found first as a plain View so the missing-id check runs before the nested binding
            // is created.
            View editModeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (editModeLayoutView == null) {
                break missingId;
            }
            // The nested binding is built before ui_container is looked up, so any failure it
            // raises comes first.
            LayoutCustomEditMenuBinding editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayoutView);

            id = R.id.ui_container;
            FrameLayout uiContainer = ViewBindings.findChildViewById(rootView, id);
            if (uiContainer == null) {
                break missingId;
            }

            // Reached only when both children resolved. The cast requires the root to be a
            // LinearLayout.
            return new PhotoFilterBinding((LinearLayout) rootView, editModeLayout, uiContainer);
        }
        // Names the id held at the break, for example R.id.ui_container when only the container is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
