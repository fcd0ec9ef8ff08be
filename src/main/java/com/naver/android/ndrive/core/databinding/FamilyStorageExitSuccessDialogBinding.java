/*
 * Binds the family storage exit success dialog, keeping its LinearLayout root and its one OK
 * button. Callers inflate through either overload, both of which call bind, or they bind an
 * existing view. bind throws a NullPointerException carrying the resource name of the missing id
 * if the button is absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.family_storage_exit_success_dialog, whose root is a LinearLayout.
 */
public final class FamilyStorageExitSuccessDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button okButton;

    private FamilyStorageExitSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull Button okButton) {
        this.rootView = rootView;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyStorageExitSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyStorageExitSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the dialog root instead of the parent. A true
        // attachToParent then adds the root to parent, which must not be null.
        View root = inflater.inflate(R.layout.family_storage_exit_success_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyStorageExitSuccessDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ok_button;
            // findChildViewById searches only the views below rootView, so rootView itself is
            // never matched against ok_button.
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
            return new FamilyStorageExitSuccessDialogBinding((LinearLayout) rootView, okButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
