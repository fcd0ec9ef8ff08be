/*
 * Wraps the vault_password_change_dialog layout: a LinearLayout root holding three
 * AppCompatEditText fields (before, confirm, input), three ImageViews (beforeClear, confirmClear,
 * inputClear), the TextViews error1 to error3 and a linkText TextView. An inflate overload
 * inflates the layout unattached, adds it to a parent if asked, and passes it to bind. bind can
 * also be called on a tree inflated elsewhere. It resolves the ten IDs in a fixed order and
 * returns an instance only after all ten are non-null; the first absent ID ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class VaultPasswordChangeDialogBinding implements ViewBinding {
    /**
     * The layout's top element must be a LinearLayout, because bind casts the passed view to that
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText before;

    @NonNull
    public final ImageView beforeClear;

    @NonNull
    public final AppCompatEditText confirm;

    @NonNull
    public final ImageView confirmClear;

    @NonNull
    public final TextView error1;

    @NonNull
    public final TextView error2;

    @NonNull
    public final TextView error3;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final ImageView inputClear;

    @NonNull
    public final TextView linkText;

    /**
     * Stores the references as given. It is private, so instances come only through bind, which
     * has already checked every argument for null.
     */
    private VaultPasswordChangeDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText before, @NonNull ImageView beforeClear,
            @NonNull AppCompatEditText confirm, @NonNull ImageView confirmClear,
            @NonNull TextView error1, @NonNull TextView error2, @NonNull TextView error3,
            @NonNull AppCompatEditText input, @NonNull ImageView inputClear,
            @NonNull TextView linkText) {
        this.rootView = rootView;
        this.before = before;
        this.beforeClear = beforeClear;
        this.confirm = confirm;
        this.confirmClear = confirmClear;
        this.error1 = error1;
        this.error2 = error2;
        this.error3 = error3;
        this.input = input;
        this.inputClear = inputClear;
        this.linkText = linkText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VaultPasswordChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root has no layout params from a
        // container until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VaultPasswordChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false so the call returns the layout root rather than
        // parent. parent is still passed so the layout params match that container.
        View root = inflater.inflate(R.layout.vault_password_change_dialog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VaultPasswordChangeDialogBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // Lookups run in the order before, before_clear, confirm, confirmClear, error1, error2,
        // error3, input, inputClear, link_text. If error2 is missing, id still holds R.id.error2
        // at the break, so the message names error2 and nothing after it is searched.
        missingId: {
            id = R.id.before;
            AppCompatEditText before = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (before == null) {
                break missingId;
            }

            id = R.id.before_clear;
            ImageView beforeClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (beforeClear == null) {
                break missingId;
            }

            id = R.id.confirm;
            AppCompatEditText confirm = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.confirmClear;
            ImageView confirmClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (confirmClear == null) {
                break missingId;
            }

            id = R.id.error1;
            TextView error1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (error1 == null) {
                break missingId;
            }

            id = R.id.error2;
            TextView error2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (error2 == null) {
                break missingId;
            }

            id = R.id.error3;
            TextView error3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (error3 == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.inputClear;
            ImageView inputClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (inputClear == null) {
                break missingId;
            }

            id = R.id.link_text;
            TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // Only reached when all ten lookups succeeded, which is what lets every public field
            // be declared NonNull.
            return new VaultPasswordChangeDialogBinding((LinearLayout) rootView, before, beforeClear,
                    confirm, confirmClear, error1, error2, error3, input, inputClear, linkText);
        }
        // Reached only through a break. getResourceName converts the numeric ID into its full name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
