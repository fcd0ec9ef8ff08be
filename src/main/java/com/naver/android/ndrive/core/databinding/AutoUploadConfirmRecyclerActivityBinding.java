/*
 * Binds the auto_upload_confirm_recycler_activity layout, whose LinearLayout root holds a nested
 * bottom-button layout, an EmptyView, a RecyclerView and a CustomSwipeRefreshLayout. Callers
 * either inflate through one of the two overloads or pass an existing view to bind; both paths end
 * in bind, which resolves the children in a fixed order and returns a fully populated binding or
 * throws. The bottom container is exposed as its own binding object, so its inner views are
 * reached through bottomButtonContainer rather than through this class.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class AutoUploadConfirmRecyclerActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the sub-binding built from the view found under bottom_button_container, not that view
     * itself.
     */
    @NonNull
    public final FolderSelectUploadBottomLayoutBinding bottomButtonContainer;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomSwipeRefreshLayout refreshLayout;

    @NonNull
    public static AutoUploadConfirmRecyclerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout parameters declared on the layout's root element are not
        // generated until the view is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUploadConfirmRecyclerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not the parent;
        // attaching is done by hand below, and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.auto_upload_confirm_recycler_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private AutoUploadConfirmRecyclerActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FolderSelectUploadBottomLayoutBinding bottomButtonContainer, @NonNull EmptyView emptyView,
            @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.bottomButtonContainer = bottomButtonContainer;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static AutoUploadConfirmRecyclerActivityBinding bind(@NonNull View rootView) {
        int id;
        // Ids are checked in the order bottom_button_container, emptyView, recyclerView,
        // refresh_layout, and id always holds the one being looked up, so the exception reports
        // the earliest missing view in that order.
        missingId: {
            id = R.id.bottom_button_container;
            View bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtonContainer == null) {
                break missingId;
            }
            // The nested binding is built as soon as its container is found, before the other
            // three ids are checked, so if its own bind throws, the remaining lookups never run.
            FolderSelectUploadBottomLayoutBinding bottomButtonContainerBinding = FolderSelectUploadBottomLayoutBinding.bind(bottomButtonContainer);

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Constructor arguments must follow the parameter order; the cast requires a
            // LinearLayout root and throws ClassCastException otherwise.
            return new AutoUploadConfirmRecyclerActivityBinding((LinearLayout) rootView,
                    bottomButtonContainerBinding, emptyView, recyclerView, refreshLayout);
        }
        // Reached only through a break; converts the numeric id into its resource name so the
        // message tells which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
