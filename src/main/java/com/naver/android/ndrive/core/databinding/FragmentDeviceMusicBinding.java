/*
 * Holds typed references to the device music screen: a RecyclerView, its fast scroller and an
 * empty-state view. inflate builds the view tree and passes it to bind. bind finds the three
 * children in a fixed order and throws naming the first one that is absent, so every instance has
 * all three fields set.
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

import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_device_music, whose root is a LinearLayout.
 */
public final class FragmentDeviceMusicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FastScrollerForRecyclerView fastScrollView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private: bind is the only caller, and it calls only after all three lookups return non-null
     * views.
     */
    private FragmentDeviceMusicBinding(@NonNull LinearLayout rootView, @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.fastScrollView = fastScrollView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done separately below, and it needs
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceMusicBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in field order. For example, if fast_scroll_view is present but empty_view
        // is not, id is left at R.id.empty_view, the break skips the recycler_view lookup, and the
        // message names empty_view.
        missingId: {
            id = R.id.fast_scroll_view;
            // The generic return type casts the found view to FastScrollerForRecyclerView at this
            // assignment, so a view of another type under this id throws ClassCastException
            // instead of returning null.
            FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting to LinearLayout matches getRoot's return type; a root of any other type
            // fails here.
            return new FragmentDeviceMusicBinding((LinearLayout) rootView, fastScrollView, emptyView, recyclerView);
        }
        // id holds whichever lookup failed first; its resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
