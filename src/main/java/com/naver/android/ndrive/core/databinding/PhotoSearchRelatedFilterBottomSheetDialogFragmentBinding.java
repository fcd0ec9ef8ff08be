/*
 * Binds the related-filter bottom sheet layout: a ConstraintLayout root with confirm and reset
 * TextViews, a LinearLayout list container, a FrameLayout under loading_progress and a custom date
 * area whose included view is wrapped as LayoutSetCustomDateBinding. bind resolves the six
 * children by ID in field order, builds the nested date binding as soon as its view is found, and
 * throws naming the first missing ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding
        implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final FrameLayout customDateContainer;

    /**
     * Nested binding built from the view under custom_date_view; that view's children are reached
     * through this field.
     */
    @NonNull
    public final LayoutSetCustomDateBinding customDateView;

    @NonNull
    public final LinearLayout listContainer;

    /**
     * This is a FrameLayout found under loading_progress, unlike
     * PhotoSearchInstantFragmentBinding's loadingProgress, which is a ProgressBar under the ID
     * loadingProgress.
     */
    @NonNull
    public final FrameLayout loadingProgress;

    @NonNull
    public final TextView reset;

    private PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding(
            @NonNull ConstraintLayout rootView, @NonNull TextView confirm,
            @NonNull FrameLayout customDateContainer, @NonNull LayoutSetCustomDateBinding customDateView,
            @NonNull LinearLayout listContainer, @NonNull FrameLayout loadingProgress,
            @NonNull TextView reset) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.customDateContainer = customDateContainer;
        this.customDateView = customDateView;
        this.listContainer = listContainer;
        this.loadingProgress = loadingProgress;
        this.reset = reset;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the inflater uses parent only for
        // layout params and addView below does the attaching; that step needs a non-null parent.
        View root = inflater.inflate(R.layout.photo_search_related_filter_bottom_sheet_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.custom_date_container;
            FrameLayout customDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (customDateContainer == null) {
                break missingId;
            }

            id = R.id.custom_date_view;
            View customDateView = ViewBindings.findChildViewById(rootView, id);
            if (customDateView == null) {
                break missingId;
            }
            // The nested bind runs before list_container, loading_progress and reset are checked.
            LayoutSetCustomDateBinding binding_customDateView = LayoutSetCustomDateBinding.bind(customDateView);

            id = R.id.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            FrameLayout loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.reset;
            TextView reset = ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast; the constructor only stores views
            // that have already been checked.
            return new PhotoSearchRelatedFilterBottomSheetDialogFragmentBinding(
                    (ConstraintLayout) rootView, confirm, customDateContainer, binding_customDateView,
                    listContainer, loadingProgress, reset);
        }
        // Reached only through a break, with id holding the lookup that failed; for example, a
        // missing confirm view gives the name of R.id.confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
