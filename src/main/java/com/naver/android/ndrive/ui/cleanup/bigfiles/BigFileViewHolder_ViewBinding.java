/*
 * Binds a BigFileViewHolder's child views by resource id. The constructor fills ten fields from
 * the item's view: layout, delete control, thumbnail, path, name, date, size, shared marker,
 * dimmed overlay and its text. unbind sets the same ten fields back to null. No click listeners
 * are attached here, so unbind only clears references.
 */
package com.naver.android.ndrive.ui.cleanup.bigfiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

public class BigFileViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    private BigFileViewHolder target;

    @UiThread
    public BigFileViewHolder_ViewBinding(BigFileViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source, so a layout missing any of
        // these ids fails at bind time rather than later.
        target.itemLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
        // The AsType variants also cast the view and fail if it is not of the given class.
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ThumbnailImageView.class);
        target.path = Utils.findRequiredViewAsType(source, R.id.file_path, "field 'path'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'name'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'date'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'size'", TextView.class);
        target.shared = Utils.findRequiredView(source, R.id.share_info, "field 'shared'");
        target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
        target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigFileViewHolder target = this.target;
        // Calling unbind twice throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayout = null;
        target.delete = null;
        target.thumbnail = null;
        target.path = null;
        target.name = null;
        target.date = null;
        target.size = null;
        target.shared = null;
        target.dimmedLayout = null;
        target.dimmedText = null;
    }
}
