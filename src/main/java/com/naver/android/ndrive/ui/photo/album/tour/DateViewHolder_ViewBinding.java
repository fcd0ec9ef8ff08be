/*
 * Binds the date TextView inside a DateViewHolder's item view and clears it on unbind. A missing
 * date view, or one that is not a TextView, makes the constructor throw, and a second unbind
 * throws.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class DateViewHolder_ViewBinding implements Unbinder {
    private DateViewHolder target;

    @UiThread
    public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
        this.target = target;

        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    }

    @Override
    public void unbind() {
        DateViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail the check above.
        this.target = null;

        target.date = null;
    }
}
