/*
 * Inflates the se_gp_bottom_buttons_container layout and exposes its items LinearLayout and its
 * shadow view. inflate creates the view unattached, adds it to the parent only when asked, and
 * hands it to bind, which resolves items and then shadow and throws if either is absent.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.smarteditor.gallerypicker.ui.R;

/**
 * A view binding for se_gp_bottom_buttons_container: the row of bottom buttons under its shadow.
 */
public final class SeGpBottomButtonsContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout items;

    @NonNull
    public final View shadow;

    private SeGpBottomButtonsContainerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout items, @NonNull View shadow) {
        this.rootView = rootView;
        this.items = items;
        this.shadow = shadow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpBottomButtonsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeGpBottomButtonsContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets it supply the layout params even though attachment happens
        // separately below; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.se_gp_bottom_buttons_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeGpBottomButtonsContainerBinding bind(@NonNull View rootView) {
        // The lookups are nested, so a missing items view is reported before shadow is searched,
        // and id ends up naming the first absent view.
        int id = R.id.items;
        LinearLayout items = ViewBindings.findChildViewById(rootView, id);
        if (items != null) {
            id = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow != null) {
                // The root is cast to LinearLayout, so the layout's top element must be one.
                return new SeGpBottomButtonsContainerBinding((LinearLayout) rootView, items, shadow);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
