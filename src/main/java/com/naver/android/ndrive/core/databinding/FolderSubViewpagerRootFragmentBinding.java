/*
 * Binds the folder sub view-pager root fragment layout, giving typed access to its app bar, tab
 * strip, toolbar and ViewPager2 under a LinearLayout root. Both inflate overloads end in bind,
 * which resolves the four views in a fixed order and throws at the first one absent. A constructed
 * binding therefore always has all four. The TabLayout and the ViewPager2 are only looked up here
 * and are not linked to each other.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.folder_sub_viewpager_root_fragment, whose root is a LinearLayout.
 */
public final class FolderSubViewpagerRootFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    private FolderSubViewpagerRootFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderSubViewpagerRootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderSubViewpagerRootFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false here, since attaching would make inflate return the parent instead of this
        // layout's LinearLayout. The parent still provides layout params, and addView below
        // attaches the root when asked.
        View root = inflater.inflate(R.layout.folder_sub_viewpager_root_fragment, parent, false);
        // A true value requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderSubViewpagerRootFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The lookup order is app_bar_layout, tab_layout, toolbar, then view_pager. If tab_layout
        // and view_pager are both absent, id still holds tab_layout when the block is left, so
        // only that one is reported.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FolderSubViewpagerRootFragmentBinding((LinearLayout) rootView, appBarLayout, tabLayout, toolbar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
