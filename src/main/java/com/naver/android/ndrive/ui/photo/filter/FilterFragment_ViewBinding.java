/*
 * Connects the filter screen fragment's fields to the views in its inflated layout and forwards
 * taps on three of them to fragment methods. The constructor looks up each view by id, writes it
 * into the fragment's field, and keeps its own references to the three clickable views so unbind
 * can later remove their listeners. Unbind must be called once, after the fragment is done with
 * its views: it clears the fragment fields, detaches the listeners and forgets the held views.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.nhn.android.ndrive.R;

public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private FilterFragment target;

    /**
     * Held separately from the fragment's field so its click listener can still be detached after
     * that field has been nulled.
     */
    private View keywordInputClearView;

    private View expandUiButtonView;

    private View resetFilterButtonView;

    /**
     * Each lookup goes through ButterKnife's required-view helpers, which throw if the id is
     * absent from the layout or the view has the wrong type; the quoted text names the field in
     * that error.
     */
    @UiThread
    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.serverErrorView = Utils.findRequiredView(source, R.id.server_error_view, "field 'serverErrorView'");
        target.edit = Utils.findRequiredViewAsType(source, R.id.keyword_input_edit, "field 'edit'", EditText.class);
        target.searchIcon = Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon'");
        keywordInputClearView = Utils.findRequiredView(source, R.id.keyword_input_clear, "field 'clear' and method 'onKeywordInputClear'");
        target.clear = keywordInputClearView;
        // The debouncing listener filters rapid repeated taps before they reach the fragment, and
        // passes the tapped view to the keyword clear handler.
        keywordInputClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeywordInputClear(v);
            }
        });
        target.background = Utils.findRequiredView(source, R.id.keyword_background, "field 'background'");
        target.appliedFilterListArea = Utils.findRequiredView(source, R.id.applied_filter_list_area, "field 'appliedFilterListArea'");
        target.appliedFilterListView = Utils.findRequiredViewAsType(source, R.id.applied_filter_list, "field 'appliedFilterListView'", RecyclerView.class);
        target.gradationView = Utils.findRequiredView(source, R.id.gradation_view, "field 'gradationView'");
        resetFilterButtonView = Utils.findRequiredView(source, R.id.reset_filter_button, "field 'resetFilterButton' and method 'resetFilterClick'");
        target.resetFilterButton = resetFilterButtonView;
        resetFilterButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The reset handler takes no view argument, so the clicked view is dropped here.
                target.resetFilterClick();
            }
        });
        expandUiButtonView = Utils.findRequiredView(source, R.id.expand_ui_button, "field 'expandUIButton' and method 'onExpandUI'");
        // The view already found is cast to ImageView for the fragment field, while the listener
        // is attached through the uncast reference kept for unbind.
        target.expandUIButton = Utils.castView(expandUiButtonView, R.id.expand_ui_button, "field 'expandUIButton'", ImageView.class);
        expandUiButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandUI();
            }
        });
        target.collapseViewGroup = Utils.findRequiredView(source, R.id.collapse_view_group, "field 'collapseViewGroup'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing, because target was nulled
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the fragment from holding on to views after the bindings are
        // released.
        target.rootLayout = null;
        target.serverErrorView = null;
        target.edit = null;
        target.searchIcon = null;
        target.clear = null;
        target.background = null;
        target.appliedFilterListArea = null;
        target.appliedFilterListView = null;
        target.gradationView = null;
        target.resetFilterButton = null;
        target.expandUIButton = null;
        target.collapseViewGroup = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Listeners are removed before the references are dropped, so no debounced tap can reach
        // the fragment afterwards.
        keywordInputClearView.setOnClickListener(null);
        keywordInputClearView = null;
        resetFilterButtonView.setOnClickListener(null);
        resetFilterButtonView = null;
        expandUiButtonView.setOnClickListener(null);
        expandUiButtonView = null;
    }
}
