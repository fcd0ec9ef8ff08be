/*
 * Wraps the filter divider layout, a bare LinearLayout root with no children bound; inflate
 * creates it and bind casts and stores it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.lut_filter_divider}.
 */
public final class LutFilterDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LutFilterDividerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LutFilterDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LutFilterDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the LinearLayout itself is returned, then added to the parent
        // only on request.
        View root = inflater.inflate(R.layout.lut_filter_divider, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LutFilterDividerBinding bind(@NonNull View rootView) {
        // The sole check, since there are no child ids to report as missing.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is another view type.
        return new LutFilterDividerBinding((LinearLayout) rootView);
    }
}
