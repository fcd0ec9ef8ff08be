/*
 * Assigns the fragment's empty view and theme list to its fields by id, with a type check on the
 * list, and nulls both on unbind. unbind runs once and throws on a repeat call. Because it is
 * marked CallSuper, any subclass override must call it.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.theme;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class ThemeFilterFragment_ViewBinding implements Unbinder {
    private ThemeFilterFragment target;

    @UiThread
    public ThemeFilterFragment_ViewBinding(ThemeFilterFragment target, View source) {
        this.target = target;

        // A missing id throws here, inside ButterKnife.bind in onCreateView, before initViews uses
        // the list.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.themeRecyclerView = Utils.findRequiredViewAsType(source, R.id.theme_recycler_view, "field 'themeRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.themeRecyclerView = null;
    }
}
