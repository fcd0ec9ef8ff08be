/*
 * Holds typed references to the views of the scheme_attach layout, so callers read fields instead
 * of looking views up again. Both inflate methods build the view tree and hand it to bind, which
 * is the only caller of the private constructor. bind checks each required id in a fixed order. It
 * either returns a binding whose fields are all non-null or throws, naming the first id it could
 * not find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.scheme_attach, whose root is a LinearLayout.
 */
public final class SchemeAttachBinding implements ViewBinding {
    /**
     * bind casts the view it is given to LinearLayout, so a root of any other class fails there
     * with a ClassCastException before any field is set.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView parentFolderImage;

    @NonNull
    public final TextView parentFolderName;

    @NonNull
    public final ImageView parentFolderIcon;

    @NonNull
    public final FrameLayout parentFolderLayout;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final TextView completeButton;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so that bind, which null-checks each view first, is the only way to build a
     * binding; every field therefore refers to a view found in the tree.
     */
    private SchemeAttachBinding(@NonNull LinearLayout rootView, @NonNull ImageView parentFolderImage, @NonNull TextView parentFolderName, @NonNull ImageView parentFolderIcon, @NonNull FrameLayout parentFolderLayout, @NonNull EmptyView emptyView, @NonNull TextView completeButton, @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.parentFolderImage = parentFolderImage;
        this.parentFolderName = parentFolderName;
        this.parentFolderIcon = parentFolderIcon;
        this.parentFolderLayout = parentFolderLayout;
        this.emptyView = emptyView;
        this.completeButton = completeButton;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SchemeAttachBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build layout params from, so layout_*
        // attributes on the root are not applied until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SchemeAttachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it; attaching is
        // done by hand below, which needs a non-null parent whenever attachToParent is true, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.scheme_attach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SchemeAttachBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if parentFolderImage is found but parent_folder_name is not, the break
        // leaves id on parent_folder_name, the message names it, and the six later lookups are
        // never made.
        missingId: {
            id = R.id.parentFolderImage;
            // findChildViewById searches inside each child of rootView, not rootView itself, and
            // returns null when rootView is not a ViewGroup; in that case this first id is the one
            // reported.
            ImageView parentFolderImage = ViewBindings.findChildViewById(rootView, id);
            if (parentFolderImage == null) {
                break missingId;
            }

            id = R.id.parent_folder_name;
            TextView parentFolderName = ViewBindings.findChildViewById(rootView, id);
            if (parentFolderName == null) {
                break missingId;
            }

            id = R.id.parentFolderIcon;
            ImageView parentFolderIcon = ViewBindings.findChildViewById(rootView, id);
            if (parentFolderIcon == null) {
                break missingId;
            }

            id = R.id.parent_folder_layout;
            FrameLayout parentFolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentFolderLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.completeButton;
            TextView completeButton = ViewBindings.findChildViewById(rootView, id);
            if (completeButton == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new SchemeAttachBinding((LinearLayout) rootView, parentFolderImage, parentFolderName, parentFolderIcon, parentFolderLayout, emptyView, completeButton, refreshLayout, recyclerView);
        }
        // getResourceName gives the package:type/entry form, so the message reads like "Missing
        // required view with ID: <package>:id/recycler_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
