/*
 * Assigns the photo list header's title text and four image views to a HeaderViewHolder, and
 * clears them again in unbind(). The four image views are the upload list, select, unselect and
 * slideshow icons. The class is open to subclasses, and unbind() is marked @CallSuper. A subclass
 * that overrides unbind() must therefore still call this version so these fields are nulled.
 */
package com.naver.android.ndrive.ui.photo.my.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;

    @UiThread
    public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.photo_my_header_date_text, "field 'headerTitle'", TextView.class);
        target.moveUploadList = Utils.findRequiredViewAsType(source, R.id.move_upload_list, "field 'moveUploadList'", ImageView.class);
        target.selectItem = Utils.findRequiredViewAsType(source, R.id.photo_my_header_check_button_select, "field 'selectItem'", ImageView.class);
        target.unSelectItem = Utils.findRequiredViewAsType(source, R.id.photo_my_header_check_button_unselect, "field 'unSelectItem'", ImageView.class);
        target.playSlideshow = Utils.findRequiredViewAsType(source, R.id.play_slideshow, "field 'playSlideshow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fields are. A null target means
        // unbind() already ran, which is reported by throwing.
        HeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerTitle = null;
        target.moveUploadList = null;
        target.selectItem = null;
        target.unSelectItem = null;
        target.playSlideshow = null;
    }
}
