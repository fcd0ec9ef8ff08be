/*
 * Exposes the encrypt dialog's views: two benefit texts, a password input and a confirmation
 * input, a clear control for each, an error view and a help view. bind, reached directly or
 * through inflate, resolves the eight ids in a fixed order. It either builds the binding with all
 * eight views or throws naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding never changes after it is built.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_dialog_encrypt, whose root is a LinearLayout.
 */
public final class FragmentDialogEncryptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView benefit2;

    @NonNull
    public final TextView benefit3;

    /**
     * An EditText, so callers can read and change its text. passwordConfirm is the second input,
     * bound from R.id.password_confirm.
     */
    @NonNull
    public final EditText password;

    /**
     * Held as a plain View: showing or hiding it needs only View methods, while setting text would
     * need a cast.
     */
    @NonNull
    public final View passwordError;

    @NonNull
    public final View passwordClear;

    @NonNull
    public final EditText passwordConfirm;

    @NonNull
    public final View passwordConfirmClear;

    @NonNull
    public final View help;

    /**
     * Parameters line up with the lookups in bind. Five are plain View and two are EditText, so a
     * swapped argument of the same type would compile and quietly mis-wire the dialog.
     */
    private FragmentDialogEncryptBinding(@NonNull LinearLayout rootView, @NonNull TextView benefit2, @NonNull TextView benefit3, @NonNull EditText password, @NonNull View passwordError, @NonNull View passwordClear, @NonNull EditText passwordConfirm, @NonNull View passwordConfirmClear, @NonNull View help) {
        this.rootView = rootView;
        this.benefit2 = benefit2;
        this.benefit3 = benefit3;
        this.password = password;
        this.passwordError = passwordError;
        this.passwordClear = passwordClear;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmClear = passwordConfirmClear;
        this.help = help;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogEncryptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogEncryptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled separately below; with attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dialog_encrypt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogEncryptBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if password is found but password_error is not, id stays at
        // R.id.password_error, the remaining three lookups are skipped, and the exception names
        // password_error.
        missingId: {
            id = R.id.benefit_2;
            TextView benefit2 = ViewBindings.findChildViewById(rootView, id);
            if (benefit2 == null) {
                break missingId;
            }

            id = R.id.benefit_3;
            TextView benefit3 = ViewBindings.findChildViewById(rootView, id);
            if (benefit3 == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_error;
            View passwordError = ViewBindings.findChildViewById(rootView, id);
            if (passwordError == null) {
                break missingId;
            }

            id = R.id.password_clear;
            View passwordClear = ViewBindings.findChildViewById(rootView, id);
            if (passwordClear == null) {
                break missingId;
            }

            id = R.id.password_confirm;
            EditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirm == null) {
                break missingId;
            }

            id = R.id.password_confirm_clear;
            View passwordConfirmClear = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmClear == null) {
                break missingId;
            }

            // The eighth and last required view; past this check, every constructor argument is
            // non-null.
            id = R.id.help;
            View help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            // Assumes a LinearLayout root; a root of another type throws ClassCastException.
            return new FragmentDialogEncryptBinding((LinearLayout) rootView, benefit2, benefit3, password, passwordError, passwordClear, passwordConfirm, passwordConfirmClear, help);
        }
        // Reports the first id that failed, by resource name rather than by raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
