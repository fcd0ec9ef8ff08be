/*
 * Binds the mention_item layout: inflate builds the view tree, and bind pulls out three children
 * by ID and wraps them with the root in one object. The lookup order is cancelButton, then
 * fileName, then fileTypeImage. The first one not found is named in a NullPointerException instead
 * of yielding a partly filled binding.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * 첨부 파일 아이템 xml
 */
public final class MentionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView; findChildViewById is generic, so a view of another class under this ID
     * fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final ImageView fileTypeImage;

    private MentionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
                               @NonNull TextView fileName, @NonNull ImageView fileTypeImage) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.fileName = fileName;
        this.fileTypeImage = fileTypeImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MentionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MentionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Parent only lends LayoutParams here; attaching is done separately so the return value
        // stays this binding.
        View root = inflater.inflate(R.layout.mention_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MentionItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Three lookups in order; exiting via break skips the constructor call and lands on the
        // throw.
        missingId: {
            id = R.id.cancelButton;
            ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.fileTypeImage;
            ImageView fileTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeImage == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new MentionItemBinding((ConstraintLayout) rootView, cancelButton, fileName, fileTypeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
