/*
 * Binds the family storage exit failure dialog, exposing an upgrade view and a cancel button
 * beside the LinearLayout root. Both inflate overloads end in bind. bind resolves the two views in
 * order, upgrade first and cancel second, and builds the binding only when both are present.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.family_storage_exit_fail_dialog, whose root is a LinearLayout.
 */
public final class FamilyStorageExitFailDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView rather than Button, so only TextView members are reachable through this
     * field.
     */
    @NonNull
    public final TextView upgradeButton;

    @NonNull
    public final Button cancelButton;

    private FamilyStorageExitFailDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView upgradeButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.upgradeButton = upgradeButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyStorageExitFailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyStorageExitFailDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps root as the dialog's own LinearLayout. The parent, if any, only
        // supplies layout params until addView below attaches it.
        View root = inflater.inflate(R.layout.family_storage_exit_fail_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyStorageExitFailDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.upgrade_button;
            TextView upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            // Reached only once the upgrade view was found, so when both views are missing the
            // exception names upgrade_button, not cancel_button.
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            return new FamilyStorageExitFailDialogBinding((LinearLayout) rootView, upgradeButton, cancelButton);
        }
        // The message holds the full resource name of whichever id was stored last before the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
