/*
 * Gives typed access to the single OK button of the family kickout first-visit dialog layout and
 * to its LinearLayout root. Both inflate overloads funnel into bind, which finds the button by id.
 * If the button is missing, bind throws a NullPointerException naming the id, so a binding exists
 * only when okButton is present.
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
 * View binding for R.layout.family_kickout_first_visit_dialog, whose root is a LinearLayout.
 */
public final class FamilyKickoutFirstVisitDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button okButton;

    private FamilyKickoutFirstVisitDialogBinding(@NonNull LinearLayout rootView, @NonNull Button okButton) {
        this.rootView = rootView;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyKickoutFirstVisitDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyKickoutFirstVisitDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed on purpose, because attaching here would make LayoutInflater return the
        // parent, and bind needs the inflated dialog root itself.
        View root = inflater.inflate(R.layout.family_kickout_first_visit_dialog, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore requires a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyKickoutFirstVisitDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            return new FamilyKickoutFirstVisitDialogBinding((LinearLayout) rootView, okButton);
        }
        // getResourceName expands the numeric id into its package:id/ok_button form, so the
        // message tells which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
