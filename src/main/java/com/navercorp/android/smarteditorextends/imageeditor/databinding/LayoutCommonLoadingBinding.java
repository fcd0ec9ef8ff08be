/*
 * Wraps the loading layout, whose root is itself an ImageView with no children to look up; inflate
 * builds the view and bind only casts and stores it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.layout_common_loading}.
 */
public final class LayoutCommonLoadingBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private LayoutCommonLoadingBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the ImageView as the returned view; a true flag then adds it to the parent,
        // which must not be null.
        View root = inflater.inflate(R.layout.layout_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonLoadingBinding bind(@NonNull View rootView) {
        // The only null check, because no child ids exist to report in a missing-view message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an ImageView.
        return new LayoutCommonLoadingBinding((ImageView) rootView);
    }
}
