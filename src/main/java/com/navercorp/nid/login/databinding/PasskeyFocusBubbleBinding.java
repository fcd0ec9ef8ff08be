/*
 * Binds a layout whose LinearLayout root is the only view it exposes, so no child lookups happen.
 * The inflate overloads create the root and pass it to bind, which checks for null and casts.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.nid.login.R;

public final class PasskeyFocusBubbleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private PasskeyFocusBubbleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasskeyFocusBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasskeyFocusBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.passkey_focus_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasskeyFocusBubbleBinding bind(@NonNull View rootView) {
        // With no child lookup to fail, this explicit check is the only guard; a null root throws
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the inflated root is not a LinearLayout.
        return new PasskeyFocusBubbleBinding((LinearLayout) rootView);
    }
}
