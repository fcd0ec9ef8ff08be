/*
 * Gives typed access to the loading dialog's message text and progress bar. inflate builds the
 * tree from R.layout.layout_loading_dialog and hands the root to bind. bind checks both children
 * and fails at once, naming the first one that is absent.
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

public final class LayoutLoadingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached but with the parent available for layout params; the view is attached
        // by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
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

    private LayoutLoadingDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView messageText, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }

    @NonNull
    public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so the code after the block can report which view was
        // missing; messageText is checked before progressBar.
        missingId: {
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

            // Requires the root view itself to be a ConstraintLayout, otherwise the cast throws.
            return new LayoutLoadingDialogBinding((ConstraintLayout) rootView, messageText,
                    progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that has messageText but lacks progressBar ends up here, with progressBar's
        // resource name in the NullPointerException message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
