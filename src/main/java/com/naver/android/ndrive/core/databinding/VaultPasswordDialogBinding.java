/*
 * Wraps the vault_password_dialog layout, exposing its LinearLayout root, the clear ImageView, the
 * errorMessage and linkText TextViews and the input AppCompatEditText. inflate creates the tree
 * unattached, adds it to a parent only on request, then calls bind. bind finds the four children
 * in a fixed order and builds the instance only if none is missing. A missing child produces a
 * NullPointerException carrying that child's resource name.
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

public final class VaultPasswordDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final TextView linkText;

    private VaultPasswordDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
            @NonNull TextView errorMessage, @NonNull AppCompatEditText input,
            @NonNull TextView linkText) {
        this.rootView = rootView;
        this.clear = clear;
        this.errorMessage = errorMessage;
        this.input = input;
        this.linkText = linkText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VaultPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the result is a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VaultPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the return value as the layout root; the parent argument only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.vault_password_dialog, parent, false);
        // When this is true, parent must be non-null because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VaultPasswordDialogBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // The order is clear, error_message, input, link_text, and the id left in place at the
        // break decides the message. For example, a layout lacking both input and link_text
        // reports input.
        missingId: {
            id = R.id.clear;
            ImageView clear = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText input = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.link_text;
            TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new VaultPasswordDialogBinding((LinearLayout) rootView, clear, errorMessage,
                    input, linkText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
