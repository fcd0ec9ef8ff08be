/*
 * Binds the auto_upload_prepare_check_dialog layout, a LinearLayout root holding two Buttons and a
 * title TextView. The inflate overloads create the view tree and pass its root to bind, which
 * looks up the three children in order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AutoUploadPrepareCheckDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button noButton;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public static AutoUploadPrepareCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates an unattached view without a parent, so the root's declared layout parameters
        // are not applied yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUploadPrepareCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root rather than the parent; with
        // attachToParent true, a null parent fails on addView below.
        View root = inflater.inflate(R.layout.auto_upload_prepare_check_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * noButton and okButton share the Button type, so exchanging them at the call in bind would
     * compile but wire each field to the other button.
     */
    private AutoUploadPrepareCheckDialogBinding(@NonNull LinearLayout rootView, @NonNull Button noButton,
            @NonNull Button okButton, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.noButton = noButton;
        this.okButton = okButton;
        this.textTitle = textTitle;
    }

    @NonNull
    public static AutoUploadPrepareCheckDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break reports the first absent view; with no_button
        // present and ok_button missing, text_title is never checked and ok_button is named.
        missingId: {
            id = R.id.no_button;
            Button noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root and throws ClassCastException for any other
            // type.
            return new AutoUploadPrepareCheckDialogBinding((LinearLayout) rootView, noButton, okButton, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
