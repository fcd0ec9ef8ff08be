/*
 * Wraps the link-password dialog layout and exposes its title, message, password, error message
 * and clear control as typed fields. inflate creates the view tree and then calls bind, and bind
 * finds each child under the root in declaration order before calling the private constructor. If
 * any lookup returns null, no binding is built and a NullPointerException names the first absent
 * id. The instance holds no state beyond these final references.
 */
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
 * View binding for R.layout.fragment_link_password_dialog, whose root is a LinearLayout.
 */
public final class FragmentLinkPasswordDialogBinding implements ViewBinding {
    /**
     * getRoot exposes this field as LinearLayout, which narrows the View return type of
     * ViewBinding.getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView password;

    @NonNull
    public final TextView errorMessage;

    /**
     * Held as a plain View, so the layout may give password_clear any widget type. The TextView
     * lookups in bind are cast on assignment and fail with ClassCastException if the type does not
     * match.
     */
    @NonNull
    public final View passwordClear;

    private FragmentLinkPasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull TextView password, @NonNull TextView errorMessage, @NonNull View passwordClear) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.password = password;
        this.errorMessage = errorMessage;
        this.passwordClear = passwordClear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLinkPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attach, so the caller
        // decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLinkPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done by addView only when asked. A
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_link_password_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLinkPasswordDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each id is assigned before its lookup so that a break leaves it holding the id that
        // failed. For example, a missing error_message leaves R.id.error_message, and
        // password_clear is then never searched.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.password;
            TextView password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.password_clear;
            View passwordClear = ViewBindings.findChildViewById(rootView, id);
            if (passwordClear == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. rootView must be a LinearLayout or the
            // cast throws.
            return new FragmentLinkPasswordDialogBinding((LinearLayout) rootView, title, message, password, errorMessage, passwordClear);
        }
        // Resolves the failing id to its resource name for the message. That name is read from the
        // root's own Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
