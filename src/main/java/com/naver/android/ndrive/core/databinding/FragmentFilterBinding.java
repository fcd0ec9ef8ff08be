/*
 * Binds the filter screen: a keyword input with its background and clear icon, a TabLayout paired
 * with a ViewPager2, a RecyclerView of applied filters inside its own FrameLayout area, a reset
 * button, search and expand icons, a gradation image, another FrameLayout group and a server error
 * text. All fourteen child views are required. bind, used directly or through inflate, resolves
 * them in the order the fields are declared and throws naming the first one that is absent. A
 * binding therefore never has a null field, and callers can use any of them without checking.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_filter, whose root is a LinearLayout.
 */
public final class FragmentFilterBinding implements ViewBinding {
    /**
     * The top LinearLayout returned by getRoot; it is a different object from rootLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A FrameLayout found by R.id.root_layout among the root's descendants. Despite its name, it
     * is not the view that getRoot returns.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final Button resetFilterButton;

    @NonNull
    public final ImageView gradationView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView expandUiButton;

    /**
     * The FrameLayout bound from R.id.applied_filter_list_area. The list itself is
     * appliedFilterList, a separate RecyclerView.
     */
    @NonNull
    public final FrameLayout appliedFilterListArea;

    @NonNull
    public final FrameLayout collapseViewGroup;

    @NonNull
    public final EditText keywordInputEdit;

    @NonNull
    public final View keywordBackground;

    @NonNull
    public final ImageView keywordInputClear;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView serverErrorView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final RecyclerView appliedFilterList;

    /**
     * Parameters are passed by position from bind. Several share a type (four ImageView, two
     * FrameLayout besides rootLayout), so a reordering of same-typed arguments would compile and
     * bind the wrong views.
     */
    private FragmentFilterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rootLayout, @NonNull Button resetFilterButton, @NonNull ImageView gradationView, @NonNull ImageView searchIcon, @NonNull ImageView expandUiButton, @NonNull FrameLayout appliedFilterListArea, @NonNull FrameLayout collapseViewGroup, @NonNull EditText keywordInputEdit, @NonNull View keywordBackground, @NonNull ImageView keywordInputClear, @NonNull TabLayout tabLayout, @NonNull TextView serverErrorView, @NonNull ViewPager2 viewPager, @NonNull RecyclerView appliedFilterList) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.resetFilterButton = resetFilterButton;
        this.gradationView = gradationView;
        this.searchIcon = searchIcon;
        this.expandUiButton = expandUiButton;
        this.appliedFilterListArea = appliedFilterListArea;
        this.collapseViewGroup = collapseViewGroup;
        this.keywordInputEdit = keywordInputEdit;
        this.keywordBackground = keywordBackground;
        this.keywordInputClear = keywordInputClear;
        this.tabLayout = tabLayout;
        this.serverErrorView = serverErrorView;
        this.viewPager = viewPager;
        this.appliedFilterList = appliedFilterList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params; the branch below attaches, and it
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Fourteen lookups in field order, each stopping the block on failure. For example, with
        // everything up to keyword_input_edit present but keyword_background missing, id is left
        // at R.id.keyword_background and the last five lookups never run.
        missingId: {
            id = R.id.root_layout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.reset_filter_button;
            Button resetFilterButton = ViewBindings.findChildViewById(rootView, id);
            if (resetFilterButton == null) {
                break missingId;
            }

            id = R.id.gradation_view;
            ImageView gradationView = ViewBindings.findChildViewById(rootView, id);
            if (gradationView == null) {
                break missingId;
            }

            id = R.id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.expand_ui_button;
            ImageView expandUiButton = ViewBindings.findChildViewById(rootView, id);
            if (expandUiButton == null) {
                break missingId;
            }

            id = R.id.applied_filter_list_area;
            FrameLayout appliedFilterListArea = ViewBindings.findChildViewById(rootView, id);
            if (appliedFilterListArea == null) {
                break missingId;
            }

            id = R.id.collapse_view_group;
            FrameLayout collapseViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (collapseViewGroup == null) {
                break missingId;
            }

            id = R.id.keyword_input_edit;
            EditText keywordInputEdit = ViewBindings.findChildViewById(rootView, id);
            if (keywordInputEdit == null) {
                break missingId;
            }

            id = R.id.keyword_background;
            View keywordBackground = ViewBindings.findChildViewById(rootView, id);
            if (keywordBackground == null) {
                break missingId;
            }

            id = R.id.keyword_input_clear;
            ImageView keywordInputClear = ViewBindings.findChildViewById(rootView, id);
            if (keywordInputClear == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            // The found view is cast to TabLayout at this assignment, so a view of another type
            // under tab_layout throws ClassCastException rather than being reported as missing.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.server_error_view;
            TextView serverErrorView = ViewBindings.findChildViewById(rootView, id);
            if (serverErrorView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The final lookup; reaching the constructor call means every field has a view.
            id = R.id.applied_filter_list;
            RecyclerView appliedFilterList = ViewBindings.findChildViewById(rootView, id);
            if (appliedFilterList == null) {
                break missingId;
            }

            // The root must be a LinearLayout, matching getRoot; any other type fails this cast.
            return new FragmentFilterBinding((LinearLayout) rootView, rootLayout, resetFilterButton, gradationView, searchIcon, expandUiButton, appliedFilterListArea, collapseViewGroup, keywordInputEdit, keywordBackground, keywordInputClear, tabLayout, serverErrorView, viewPager, appliedFilterList);
        }
        // id still holds the first lookup that returned null, and its resource name is placed in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
