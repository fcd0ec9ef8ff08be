/*
 * Binds the theme row's cover image, name text and check image to the nested ThemeViewHolder's
 * fields by id, and nulls them on unbind. The class is not final and unbind is marked CallSuper,
 * so any subclass overriding unbind must call this version to clear these fields.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class ThemeFilterAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
    private ThemeFilterAdapter.ThemeViewHolder target;

    @UiThread
    public ThemeFilterAdapter$ThemeViewHolder_ViewBinding(ThemeFilterAdapter.ThemeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch surfaces as soon as a row is created.
        target.coverImage = Utils.findRequiredViewAsType(source, R.id.theme_cover_image, "field 'coverImage'", ImageView.class);
        target.themeNameText = Utils.findRequiredViewAsType(source, R.id.theme_name_text, "field 'themeNameText'", TextView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeFilterAdapter.ThemeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverImage = null;
        target.themeNameText = null;
        target.checkImage = null;
    }
}
