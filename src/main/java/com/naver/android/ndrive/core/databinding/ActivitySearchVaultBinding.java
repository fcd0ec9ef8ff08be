/*
 * Binds the activity_search_vault layout, whose only required child is a toolbar include wrapped
 * as a ToolbarBinding. inflate builds the tree and passes its root to bind, which finds the
 * toolbar, binds it and returns the holder, or throws a NullPointerException naming the missing
 * id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.activity_search_vault, whose root is a LinearLayout.
 */
public final class ActivitySearchVaultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    private ActivitySearchVaultBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchVaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchVaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only for layout params; adding to it happens in the
        // next step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_search_vault, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchVaultBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar_layout;
        View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
        // With a single required view the check is inline, without the labeled block used where
        // several ids are checked.
        if (toolbarLayoutView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a LinearLayout; any other root class throws
        // ClassCastException here.
        return new ActivitySearchVaultBinding((LinearLayout) rootView, ToolbarBinding.bind(toolbarLayoutView));
    }
}
