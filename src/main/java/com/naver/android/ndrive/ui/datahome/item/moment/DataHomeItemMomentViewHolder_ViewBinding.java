/*
 * Links each view field of DataHomeItemMomentViewHolder to the view with the matching id under a
 * root view, and can clear those links again. The constructor looks up all eight ids and assigns
 * them to the holder. The required lookups carry the field's name so that a missing or wrongly
 * typed view can be reported by name. unbind nulls the same fields and forgets the holder.
 */
package com.naver.android.ndrive.ui.datahome.item.moment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomHeightImageView;
import com.nhn.android.ndrive.R;

public class DataHomeItemMomentViewHolder_ViewBinding implements Unbinder {
    private DataHomeItemMomentViewHolder target;

    @UiThread
    public DataHomeItemMomentViewHolder_ViewBinding(DataHomeItemMomentViewHolder target, View source) {
        this.target = target;

        target.holeView = Utils.findRequiredView(source, R.id.moment_card_view, "field 'holeView'");
        target.selectedView = Utils.findRequiredView(source, R.id.cluster_editmode_select_layout, "field 'selectedView'");
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.title_info, "field 'titleInfo'", TextView.class);
        target.titleInfoForAnimation = Utils.findRequiredViewAsType(source, R.id.title_info_for_animation, "field 'titleInfoForAnimation'", TextView.class);
        target.unSelectedView = Utils.findRequiredViewAsType(source, R.id.cluster_editmode_unselect, "field 'unSelectedView'", ImageView.class);
        target.dateInfo = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfo'", TextView.class);
        target.sequentialImageView = Utils.findRequiredViewAsType(source, R.id.sequential_image_view, "field 'sequentialImageView'", CustomHeightImageView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_text_view, "field 'countTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeItemMomentViewHolder target = this.target;
        // unbind may be called only once per binding; a second call finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.holeView = null;
        target.selectedView = null;
        target.titleInfo = null;
        target.titleInfoForAnimation = null;
        target.unSelectedView = null;
        target.dateInfo = null;
        target.sequentialImageView = null;
        target.countTextView = null;
    }
}
