/*
 * Binds a fragment layout rooted at a ConstraintLayout with an app bar, a toolbar, a coordinator
 * and three FrameLayout containers, all held as final fields. The inflate overloads create the
 * tree and funnel into bind. bind resolves the six children by id in a fixed order and either
 * builds the instance with all of them or throws a NullPointerException naming the first one it
 * could not find. Unlike LinkFolderRootFragmentBinding it has no nested bindings, so every lookup
 * is direct.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;

public final class LinkMoreFolderRootFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppBarScrollCoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout floatingButtonContainer;

    @NonNull
    public final FrameLayout folderFragmentContainer;

    @NonNull
    public final FrameLayout otherFolderFragmentContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public static LinkMoreFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkMoreFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params from it,
        // while addView below does the attaching; that path needs a non-null parent.
        View root = inflater.inflate(R.layout.link_more_folder_root_fragment, parent, false);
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

    private LinkMoreFolderRootFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull AppBarScrollCoordinatorLayout coordinator,
            @NonNull FrameLayout floatingButtonContainer,
            @NonNull FrameLayout folderFragmentContainer,
            @NonNull FrameLayout otherFolderFragmentContainer, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinator = coordinator;
        this.floatingButtonContainer = floatingButtonContainer;
        this.folderFragmentContainer = folderFragmentContainer;
        this.otherFolderFragmentContainer = otherFolderFragmentContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static LinkMoreFolderRootFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The six lookups share one id variable, and each assignment happens just before its
        // lookup so a break carries the right id out.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.coordinator;
            AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.floating_button_container;
            FrameLayout floatingButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (floatingButtonContainer == null) {
                break missingId;
            }

            id = R.id.folder_fragment_container;
            FrameLayout folderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (folderFragmentContainer == null) {
                break missingId;
            }

            id = R.id.other_folder_fragment_container;
            FrameLayout otherFolderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (otherFolderFragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Constructed only after all six lookups return non-null; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new LinkMoreFolderRootFragmentBinding((ConstraintLayout) rootView, appBarLayout,
                    coordinator, floatingButtonContainer, folderFragmentContainer,
                    otherFolderFragmentContainer, toolbar);
        }
        // For instance, if folder_fragment_container is absent, the first three lookups pass, the
        // break fires with that id, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
