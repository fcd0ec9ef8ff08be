package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.activity_point_entry, whose root is a LinearLayout.
 */
public final class ActivityPointEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView onboardingTitle;

    @NonNull
    public final TextView onboardingDescription;

    private ActivityPointEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm, @NonNull TextView onboardingTitle, @NonNull TextView onboardingDescription) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.onboardingTitle = onboardingTitle;
        this.onboardingDescription = onboardingDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPointEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_point_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointEntryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.onboarding_title;
            TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
            if (onboardingTitle == null) {
                break missingId;
            }

            id = R.id.onboarding_description;
            TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
            if (onboardingDescription == null) {
                break missingId;
            }

            return new ActivityPointEntryBinding((LinearLayout) rootView, confirm, onboardingTitle, onboardingDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
