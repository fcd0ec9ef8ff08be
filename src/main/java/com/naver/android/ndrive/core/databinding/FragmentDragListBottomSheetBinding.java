/*
 * Binds the draggable list bottom sheet: a title, an item count, add, loop and random icons, and
 * the RecyclerView that shows the items. inflate builds the tree and hands it to bind. bind looks
 * up the six views in order and builds the binding only if all of them exist. The ids for the
 * count, list and title are camel-case (itemCountView, recyclerView, titleView), so
 * R.id.recyclerView here is a different id from the R.id.recycler_view used by other bindings.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_drag_list_bottom_sheet, whose root is a FrameLayout.
 */
public final class FragmentDragListBottomSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iconAdd;

    @NonNull
    public final ImageView iconLoop;

    @NonNull
    public final ImageView iconRandom;

    @NonNull
    public final TextView itemCountView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Three ImageView parameters sit next to each other and are passed by position from bind;
     * reordering them would compile and swap the icons.
     */
    private FragmentDragListBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconAdd,
            @NonNull ImageView iconLoop, @NonNull ImageView iconRandom, @NonNull TextView itemCountView, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.iconAdd = iconAdd;
        this.iconLoop = iconLoop;
        this.iconRandom = iconRandom;
        this.itemCountView = itemCountView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDragListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDragListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens in the branch below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_drag_list_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDragListBottomSheetBinding bind(@NonNull View rootView) {
        // Set before each lookup so the code after the block knows which id failed. If icon_loop
        // is absent, id remains R.id.icon_loop, and the four later lookups never run.
        int id;
        missingId: {
            id = R.id.icon_add;
            ImageView iconAdd = ViewBindings.findChildViewById(rootView, id);
            if (iconAdd == null) {
                break missingId;
            }
            id = R.id.icon_loop;
            ImageView iconLoop = ViewBindings.findChildViewById(rootView, id);
            if (iconLoop == null) {
                break missingId;
            }
            id = R.id.icon_random;
            ImageView iconRandom = ViewBindings.findChildViewById(rootView, id);
            if (iconRandom == null) {
                break missingId;
            }
            id = R.id.itemCountView;
            TextView itemCountView = ViewBindings.findChildViewById(rootView, id);
            if (itemCountView == null) {
                break missingId;
            }
            // Looks for R.id.recyclerView specifically; a layout that uses recycler_view instead
            // fails at this step.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // The root must be a FrameLayout to satisfy this cast and getRoot's return type.
            return new FragmentDragListBottomSheetBinding((FrameLayout) rootView, iconAdd, iconLoop, iconRandom, itemCountView,
                    recyclerView, titleView);
        }
        // Names the first missing id in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
