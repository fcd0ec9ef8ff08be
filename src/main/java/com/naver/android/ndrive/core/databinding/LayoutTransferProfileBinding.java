/*
 * Holds typed references to a progress-profile layout whose root is a ConstraintLayout with four
 * image views and one progress bar. Either inflate overload creates the view tree and hands it to
 * bind. bind looks up each child by id and builds the instance only when all five are found;
 * otherwise it throws, naming the first missing id. The fields are final and set once in the
 * private constructor, so callers reach the children through this object instead of repeating
 * lookups.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class LayoutTransferProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView newBadge;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final ProgressBar transferProgress;

    @NonNull
    public final ImageView transferProgressWaiting;

    @NonNull
    public final ImageView transferState;

    @NonNull
    public static LayoutTransferProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout gets no parent-derived layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTransferProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so LayoutInflater can still build layout
        // params from it, while attaching is left to the explicit addView below. When
        // attachToParent is true the parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.layout_transfer_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private LayoutTransferProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView newBadge, @NonNull ImageView profileImage,
            @NonNull ProgressBar transferProgress, @NonNull ImageView transferProgressWaiting,
            @NonNull ImageView transferState) {
        this.rootView = rootView;
        this.newBadge = newBadge;
        this.profileImage = profileImage;
        this.transferProgress = transferProgress;
        this.transferProgressWaiting = transferProgressWaiting;
        this.transferState = transferState;
    }

    @NonNull
    public static LayoutTransferProfileBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in field order, so if both new_badge and profile_image are absent the
        // message names new_badge.
        missingId: {
            id = R.id.new_badge;
            ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
            if (newBadge == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.transfer_progress;
            ProgressBar transferProgress = ViewBindings.findChildViewById(rootView, id);
            if (transferProgress == null) {
                break missingId;
            }

            id = R.id.transfer_progress_waiting;
            ImageView transferProgressWaiting = ViewBindings.findChildViewById(rootView, id);
            if (transferProgressWaiting == null) {
                break missingId;
            }

            id = R.id.transfer_state;
            ImageView transferState = ViewBindings.findChildViewById(rootView, id);
            if (transferState == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view handed to bind is not a
            // ConstraintLayout, even when all children exist.
            return new LayoutTransferProfileBinding((ConstraintLayout) rootView, newBadge,
                    profileImage, transferProgress, transferProgressWaiting, transferState);
        }
        // Reached only by a break, so id holds the resource id whose lookup returned null, which
        // is turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
