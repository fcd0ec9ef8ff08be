/*
 * Wraps the activity_search_main layout in an object whose final fields hold its toolbar include
 * and its ViewPager2, so callers reach them without findViewById. Either inflate overload creates
 * the view tree and hands its root to bind, which finds each required child, binds the nested
 * toolbar through ToolbarBinding and builds the instance. bind can also be called directly on a
 * tree inflated elsewhere. A missing child ends binding with a NullPointerException rather than a
 * partly filled object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.activity_search_main, whose root is a LinearLayout.
 */
public final class ActivitySearchMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public final ViewPager2 searchViewPager;

    private ActivitySearchMainBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbarLayout, @NonNull ViewPager2 searchViewPager) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.searchViewPager = searchViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params and
        // attaching happens separately; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_search_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);

            id = R.id.search_view_pager;
            ViewPager2 searchViewPager = ViewBindings.findChildViewById(rootView, id);
            if (searchViewPager == null) {
                break missingId;
            }

            return new ActivitySearchMainBinding((LinearLayout) rootView, toolbarLayout, searchViewPager);
        }
        // If toolbar_layout is found but search_view_pager is not, id still holds
        // R.id.search_view_pager at the break, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
