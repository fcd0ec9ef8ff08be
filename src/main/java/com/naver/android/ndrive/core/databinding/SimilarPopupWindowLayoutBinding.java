/*
 * Binds the similar_popup_window_layout, rooted in a ConstraintLayout, to typed references for its
 * title text, two person images and three card buttons. The inflate overloads inflate the layout
 * and pass the root to bind, or a caller can bind a view it already has. bind resolves the six
 * children one by one and calls the private constructor only when all exist. Otherwise it throws
 * with the first missing ID's resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SimilarPopupWindowLayoutBinding implements ViewBinding {
    /**
     * Popup root returned by getRoot. Filled by casting the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView nextButton;

    @NonNull
    public final ImageView originPerson;

    @NonNull
    public final ImageView otherPerson;

    @NonNull
    public final CardView otherPersonButton;

    @NonNull
    public final TextView similarDlgTitle;

    @NonNull
    public final CardView similarPersonButton;

    /**
     * Uses a null parent and no attaching, so the root gets no layout params from a container.
     */
    @NonNull
    public static SimilarPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false makes the inflater return the popup's own root even when a parent is
     * given. Attaching happens afterwards through addView, which needs a non-null parent when
     * attachToParent is true.
     */
    @NonNull
    public static SimilarPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.similar_popup_window_layout, parent, false);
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

    private SimilarPopupWindowLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView nextButton, @NonNull ImageView originPerson, @NonNull ImageView otherPerson,
            @NonNull CardView otherPersonButton, @NonNull TextView similarDlgTitle,
            @NonNull CardView similarPersonButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.originPerson = originPerson;
        this.otherPerson = otherPerson;
        this.otherPersonButton = otherPersonButton;
        this.similarDlgTitle = similarDlgTitle;
        this.similarPersonButton = similarPersonButton;
    }

    @NonNull
    public static SimilarPopupWindowLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each break leaves this labelled block and skips the constructor, with id still set to
        // the ID of the view that was not found.
        missingId: {
            id = R.id.nextButton;
            CardView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.originPerson;
            ImageView originPerson = ViewBindings.findChildViewById(rootView, id);
            if (originPerson == null) {
                break missingId;
            }

            id = R.id.otherPerson;
            ImageView otherPerson = ViewBindings.findChildViewById(rootView, id);
            if (otherPerson == null) {
                break missingId;
            }

            id = R.id.otherPersonButton;
            CardView otherPersonButton = ViewBindings.findChildViewById(rootView, id);
            if (otherPersonButton == null) {
                break missingId;
            }

            id = R.id.similarDlgTitle;
            TextView similarDlgTitle = ViewBindings.findChildViewById(rootView, id);
            if (similarDlgTitle == null) {
                break missingId;
            }

            id = R.id.similarPersonButton;
            CardView similarPersonButton = ViewBindings.findChildViewById(rootView, id);
            if (similarPersonButton == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view. A root that is not a
            // ConstraintLayout fails the cast with ClassCastException.
            return new SimilarPopupWindowLayoutBinding((ConstraintLayout) rootView, nextButton,
                    originPerson, otherPerson, otherPersonButton, similarDlgTitle, similarPersonButton);
        }
        // getResourceName gives the package:type/entry form of the ID. For example, with
        // nextButton, originPerson and otherPerson present but otherPersonButton absent, the
        // message names otherPersonButton, and the last two views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
