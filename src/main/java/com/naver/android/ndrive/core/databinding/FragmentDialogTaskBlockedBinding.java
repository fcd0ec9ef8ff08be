/*
 * Gives the task-blocked dialog typed handles on its close icon and its two buttons, upgradeBtn
 * and cleanup. bind, called directly or from inflate, resolves them in that order and throws on
 * the first one that is absent, so all three fields are always set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_dialog_task_blocked, whose root is a FrameLayout.
 */
public final class FragmentDialogTaskBlockedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Button upgradeBtn;

    @NonNull
    public final Button cleanup;

    /**
     * The two Button parameters are adjacent, so swapping them would compile but would attach each
     * button's handlers to the other.
     */
    private FragmentDialogTaskBlockedBinding(@NonNull FrameLayout rootView, @NonNull ImageView close, @NonNull Button upgradeBtn, @NonNull Button cleanup) {
        this.rootView = rootView;
        this.close = close;
        this.upgradeBtn = upgradeBtn;
        this.cleanup = cleanup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogTaskBlockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogTaskBlockedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent only shapes the layout params; attaching is done below and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dialog_task_blocked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogTaskBlockedBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Order is close, upgrade_btn, then cleanup. If close is missing, the message names close
        // and neither button is looked up.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.upgrade_btn;
            Button upgradeBtn = ViewBindings.findChildViewById(rootView, id);
            if (upgradeBtn == null) {
                break missingId;
            }

            id = R.id.cleanup;
            Button cleanup = ViewBindings.findChildViewById(rootView, id);
            if (cleanup == null) {
                break missingId;
            }

            // Requires a FrameLayout root; a view of another type throws ClassCastException here.
            return new FragmentDialogTaskBlockedBinding((FrameLayout) rootView, close, upgradeBtn, cleanup);
        }
        // Converts the failed id into a resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
