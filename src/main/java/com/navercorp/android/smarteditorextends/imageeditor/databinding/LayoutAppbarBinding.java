/*
 * Holds typed references to the app bar layout's root ConstraintLayout and its cancel, save, page
 * container and two page-count text views. The inflate overloads create the layout and hand it to
 * bind, which looks up each child by id once so callers never call findViewById themselves; bind
 * fails fast if any child is absent.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.layout_appbar}.
 */
public final class LayoutAppbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final LinearLayout pageContainer;

    @NonNull
    public final TextView saveImage;

    @NonNull
    public final TextView tvCurrentPage;

    @NonNull
    public final TextView tvTotalPage;

    private LayoutAppbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
            @NonNull LinearLayout pageContainer, @NonNull TextView saveImage,
            @NonNull TextView tvCurrentPage, @NonNull TextView tvTotalPage) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.pageContainer = pageContainer;
        this.saveImage = saveImage;
        this.tvCurrentPage = tvCurrentPage;
        this.tvTotalPage = tvTotalPage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params.
     */
    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAppbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root, while the parent still
        // supplies its layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.layout_appbar, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAppbarBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order; id always holds the id of the last lookup, so a break leaves
        // it naming the first missing view.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.page_container;
            LinearLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
            if (pageContainer == null) {
                break missingId;
            }

            id = R.id.save_image;
            TextView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            id = R.id.tv_current_page;
            TextView tvCurrentPage = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentPage == null) {
                break missingId;
            }

            id = R.id.tv_total_page;
            TextView tvTotalPage = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new LayoutAppbarBinding((ConstraintLayout) rootView, cancel, pageContainer,
                    saveImage, tvCurrentPage, tvTotalPage);
        }
        // For example, with cancel present but page_container absent, the message ends with the
        // resource name of page_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
