/*
 * Binds the search_filter_bottom_view layout: inflate creates the tree, and bind looks up five
 * required children in order, wrapping dateViewContainer in its own LayoutSetCustomDateBinding,
 * and only then builds the instance through the private constructor. The first missing id stops
 * bind with a NullPointerException naming it, so every field of a returned binding is set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.naver.android.ndrive.core.R;

public final class SearchFilterBottomViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView confirm;

    /**
     * A nested binding, so the included date layout's views are reached through it rather than
     * through this class.
     */
    @NonNull
    public final LayoutSetCustomDateBinding dateViewContainer;

    @NonNull
    public final FlexboxLayout fileTypeContainer;

    @NonNull
    public final TextView reset;

    @NonNull
    public final FlexboxLayout uploadedDateContainer;

    private SearchFilterBottomViewBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
            @NonNull LayoutSetCustomDateBinding dateViewContainer, @NonNull FlexboxLayout fileTypeContainer,
            @NonNull TextView reset, @NonNull FlexboxLayout uploadedDateContainer) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.dateViewContainer = dateViewContainer;
        this.fileTypeContainer = fileTypeContainer;
        this.reset = reset;
        this.uploadedDateContainer = uploadedDateContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFilterBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false so the inflated root, not parent, goes to bind; when
     * attachToParent is true the view is added to parent afterwards, which then must not be null.
     */
    @NonNull
    public static SearchFilterBottomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_filter_bottom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFilterBottomViewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.dateViewContainer;
            View dateViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateViewContainer == null) {
                break missingId;
            }
            // Called before fileTypeContainer is checked, so an exception from the nested bind
            // surfaces first even if later ids are also missing.
            LayoutSetCustomDateBinding binding_dateViewContainer = LayoutSetCustomDateBinding.bind(dateViewContainer);

            id = R.id.fileTypeContainer;
            // Both containers are FlexboxLayout; a view of another class under these ids makes the
            // assignment throw ClassCastException instead of taking the missing-view path.
            FlexboxLayout fileTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeContainer == null) {
                break missingId;
            }

            id = R.id.reset;
            TextView reset = ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }

            id = R.id.uploadedDateContainer;
            FlexboxLayout uploadedDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (uploadedDateContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups succeed; a root of another
            // type throws ClassCastException.
            return new SearchFilterBottomViewBinding((LinearLayout) rootView, confirm, binding_dateViewContainer,
                    fileTypeContainer, reset, uploadedDateContainer);
        }
        // Builds the message from the id left over from the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
