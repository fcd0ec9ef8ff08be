/*
 * Binds a fragment layout rooted at a ConstraintLayout that contains an app bar, a toolbar, a
 * coordinator, three FrameLayout containers and two included sub-layouts. bind resolves each child
 * in field order. For the two includes, it hands the found view to LinkPropertyViewBinding.bind
 * and SharedPropertyViewBinding.bind, so their own children are resolved as nested binding
 * objects. Construction either finishes with all eight references set or throws, so callers never
 * see a partly filled instance.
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

public final class LinkFolderRootFragmentBinding implements ViewBinding {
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

    /**
     * Nested binding for the included property view; the included view itself is reached through
     * linkPropertyView.getRoot() rather than stored here.
     */
    @NonNull
    public final LinkPropertyViewBinding linkPropertyView;

    @NonNull
    public final FrameLayout otherFolderFragmentContainer;

    @NonNull
    public final SharedPropertyViewBinding sharedPropertyView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public static LinkFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkFolderRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards only when asked; a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.link_folder_root_fragment, parent, false);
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

    private LinkFolderRootFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull AppBarScrollCoordinatorLayout coordinator,
            @NonNull FrameLayout floatingButtonContainer,
            @NonNull FrameLayout folderFragmentContainer,
            @NonNull LinkPropertyViewBinding linkPropertyView,
            @NonNull FrameLayout otherFolderFragmentContainer,
            @NonNull SharedPropertyViewBinding sharedPropertyView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinator = coordinator;
        this.floatingButtonContainer = floatingButtonContainer;
        this.folderFragmentContainer = folderFragmentContainer;
        this.linkPropertyView = linkPropertyView;
        this.otherFolderFragmentContainer = otherFolderFragmentContainer;
        this.sharedPropertyView = sharedPropertyView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static LinkFolderRootFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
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

            id = R.id.linkPropertyView;
            // Looked up as a plain View and then passed to the nested binding's bind, which
            // resolves that view's own children.
            View linkPropertyView = ViewBindings.findChildViewById(rootView, id);
            if (linkPropertyView == null) {
                break missingId;
            }
            // If the nested bind fails, it throws its own NullPointerException naming the missing
            // child inside the included layout, not linkPropertyView. That exception leaves this
            // method directly and never reaches the code after the block.
            LinkPropertyViewBinding binding_linkPropertyView = LinkPropertyViewBinding.bind(linkPropertyView);

            id = R.id.other_folder_fragment_container;
            FrameLayout otherFolderFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (otherFolderFragmentContainer == null) {
                break missingId;
            }

            id = R.id.sharedPropertyView;
            View sharedPropertyView = ViewBindings.findChildViewById(rootView, id);
            if (sharedPropertyView == null) {
                break missingId;
            }
            // Same nested pattern as linkPropertyView; the shared property binding is only
            // attempted once every earlier lookup has succeeded, including the link property
            // children.
            SharedPropertyViewBinding binding_sharedPropertyView = SharedPropertyViewBinding.bind(sharedPropertyView);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The nested bindings are stored rather than the raw include views, and the root cast
            // requires a ConstraintLayout.
            return new LinkFolderRootFragmentBinding((ConstraintLayout) rootView, appBarLayout,
                    coordinator, floatingButtonContainer, folderFragmentContainer,
                    binding_linkPropertyView, otherFolderFragmentContainer,
                    binding_sharedPropertyView, toolbar);
        }
        // Only break statements get here, so id is the last id assigned. For example, it is
        // R.id.toolbar if every other child was found but the toolbar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
