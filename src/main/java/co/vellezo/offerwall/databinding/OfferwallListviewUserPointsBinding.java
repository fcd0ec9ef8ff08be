/*
 * Binds the user points layout. No child views are referenced by ID, so binding only checks the
 * root and casts it to ConstraintLayout. rootView and userPoints are the same object, and both
 * inflate overloads go through bind.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.vellezo.offerwall.R;

/**
 * A view binding for offerwall listview user points.
 */
public final class OfferwallListviewUserPointsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself; no separate lookup is made.
     */
    @NonNull
    public final ConstraintLayout userPoints;

    @NonNull
    public static OfferwallListviewUserPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferwallListviewUserPointsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout parameters only. Attaching happens by hand below and requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.offerwall_listview_user_points, parent, false);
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

    private OfferwallListviewUserPointsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout userPoints) {
        this.rootView = rootView;
        this.userPoints = userPoints;
    }

    @NonNull
    public static OfferwallListviewUserPointsBinding bind(@NonNull View rootView) {
        // With no child lookups there is no missing-ID path, so a null root is the only
        // NullPointerException raised, with the parameter name as its message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        ConstraintLayout userPoints = (ConstraintLayout) rootView;

        return new OfferwallListviewUserPointsBinding((ConstraintLayout) rootView,
                userPoints);
    }
}
