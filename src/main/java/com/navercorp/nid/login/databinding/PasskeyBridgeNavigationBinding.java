/*
 * Binds a small header layout to its exit and logo image views under a ConstraintLayout root.
 * Either inflate overload creates the view tree and hands it to bind. bind finds both children by
 * id and throws, naming the first absent id, if either is missing.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class PasskeyBridgeNavigationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView exit;

    @NonNull
    public final AppCompatImageView logo;

    private PasskeyBridgeNavigationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView exit, @NonNull AppCompatImageView logo) {
        this.rootView = rootView;
        this.exit = exit;
        this.logo = logo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasskeyBridgeNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasskeyBridgeNavigationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching is a separate step so bind works
        // on the inflated root in both cases.
        View root = inflater.inflate(R.layout.passkey_bridge_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasskeyBridgeNavigationBinding bind(@NonNull View rootView) {
        int id;
        // exit is checked before logo, so when both are absent the message names exit.
        missingId: {
            id = R.id.exit;
            AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // The root is cast only after both views are found; a non-ConstraintLayout root throws
            // ClassCastException here.
            return new PasskeyBridgeNavigationBinding((ConstraintLayout) rootView, exit, logo);
        }
        // Builds the message from the resource name of the id left in id by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
