/*
 * Binds the comment_bar layout: a ConstraintLayout root with an EditText, a plain divider View,
 * and three ImageViews. inflate creates the root, optionally attaches it, and passes it to bind.
 * bind looks up the five ids in a fixed order and constructs the binding only when all are
 * present. The same bind is also called by CommentFragmentBinding on the view it finds under
 * commentBar, so a failure here can also surface while binding that larger layout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * A view binding for CommentBar
 *
 */
public final class CommentBarBinding implements ViewBinding {
    /**
     * The ConstraintLayout passed to bind. When this binding is nested, it is the commentBar view
     * of the outer layout, not a separately inflated root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only EditText the binding holds. Its lookup is the first one in bind, so if it is
     * absent, bind reports it before checking anything else.
     */
    @NonNull
    public final EditText commentEditTextView;

    @NonNull
    public final ImageView commentSubmit;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView mentionBtn;

    @NonNull
    public final ImageView replyIcon;

    @NonNull
    public static CommentBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the returned root is still detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater. When it is true, the addView below
        // attaches the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.comment_bar, parent, false);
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

    private CommentBarBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull EditText commentEditTextView, @NonNull ImageView commentSubmit,
                                       @NonNull View divider, @NonNull ImageView mentionBtn,
                                       @NonNull ImageView replyIcon) {
        this.rootView = rootView;
        this.commentEditTextView = commentEditTextView;
        this.commentSubmit = commentSubmit;
        this.divider = divider;
        this.mentionBtn = mentionBtn;
        this.replyIcon = replyIcon;
    }

    @NonNull
    public static CommentBarBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the message after the labeled block can name the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.commentEditTextView;
            EditText commentEditTextView = ViewBindings.findChildViewById(rootView, id);
            if (commentEditTextView == null) {
                break missingId;
            }

            id = R.id.commentSubmit;
            ImageView commentSubmit = ViewBindings.findChildViewById(rootView, id);
            if (commentSubmit == null) {
                break missingId;
            }

            // The divider lookup accepts any View subclass because the variable is typed as View.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.mentionBtn;
            ImageView mentionBtn = ViewBindings.findChildViewById(rootView, id);
            if (mentionBtn == null) {
                break missingId;
            }

            id = R.id.replyIcon;
            ImageView replyIcon = ViewBindings.findChildViewById(rootView, id);
            if (replyIcon == null) {
                break missingId;
            }

            // Casting rootView requires the bound view to be a ConstraintLayout. That holds both
            // for the inflate path and for the nested view bound from CommentFragmentBinding.
            return new CommentBarBinding((ConstraintLayout) rootView, commentEditTextView, commentSubmit, divider,
                    mentionBtn, replyIcon);
        }
        // Converts the saved id to a resource name. A comment_bar layout without replyIcon, for
        // example, reports a name ending in id/replyIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
