/*
 * Binds the family master paid item expired dialog layout, whose FrameLayout root is the only view
 * it keeps, and no children are looked up. Inflation runs detached, optionally attaches to the
 * given parent, and passes the root to bind, which rejects only a null view before casting.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.family_master_paid_item_expired_dialog, whose root is a FrameLayout.
 */
public final class FamilyMasterPaidItemExpiredDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FamilyMasterPaidItemExpiredDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyMasterPaidItemExpiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyMasterPaidItemExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns this layout's FrameLayout rather than the parent, which is
        // what the cast in bind requires.
        View root = inflater.inflate(R.layout.family_master_paid_item_expired_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyMasterPaidItemExpiredDialogBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Any root that is not a FrameLayout fails here with ClassCastException.
        return new FamilyMasterPaidItemExpiredDialogBinding((FrameLayout) rootView);
    }
}
