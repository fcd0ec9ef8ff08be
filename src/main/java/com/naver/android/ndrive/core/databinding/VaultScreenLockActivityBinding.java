/*
 * Wraps the vault_screen_lock_activity layout, exposing its ConstraintLayout root and a single
 * EmptyView child, main_view. inflate inflates the layout unattached, adds it to a parent if asked
 * and passes it to bind. bind returns an instance only when main_view is found; otherwise it
 * throws a NullPointerException naming that ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class VaultScreenLockActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView mainView;

    private VaultScreenLockActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyView mainView) {
        this.rootView = rootView;
        this.mainView = mainView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VaultScreenLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, which gives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VaultScreenLockActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vault_screen_lock_activity, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VaultScreenLockActivityBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // With a single lookup, id is always main_view when the break is taken.
        missingId: {
            id = R.id.main_view;
            EmptyView mainView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new VaultScreenLockActivityBinding((ConstraintLayout) rootView, mainView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
