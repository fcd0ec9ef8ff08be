/*
 * Gives typed access to the encoding dialog's cancel button text, message text and progress bar.
 * inflate builds the view tree from R.layout.layout_encoding_dialog and passes it to bind. bind
 * looks up each required child by id and builds the binding only when all three are present.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.videoeditor.R;

public final class LayoutEncodingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelEncodingBtn;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public static LayoutEncodingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEncodingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent while the view stays detached; it is added below only on request, so parent must
        // not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_encoding_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private LayoutEncodingDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelEncodingBtn, @NonNull TextView messageText,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cancelEncodingBtn = cancelEncodingBtn;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }

    @NonNull
    public static LayoutEncodingDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so after a break id holds the first missing
        // view; if cancelEncodingBtn exists but messageText does not, the exception names
        // messageText and progressBar is never searched.
        missingId: {
            id = R.id.cancelEncodingBtn;
            TextView cancelEncodingBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelEncodingBtn == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new LayoutEncodingDialogBinding((ConstraintLayout) rootView, cancelEncodingBtn,
                    messageText, progressBar);
        }
        // The numeric id is turned into its resource name so that the error message says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
