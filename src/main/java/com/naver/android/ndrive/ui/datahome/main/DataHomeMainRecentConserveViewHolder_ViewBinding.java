/*
 * Fills all seventeen bound view fields of the recent-conserve holder from the item view, and sets
 * them back to null on unbind. findRequiredView and findRequiredViewAsType fail at bind time when
 * an id is missing from the layout or, for the typed lookups, when the view has another type. So a
 * layout change that drops or retypes one of these ids breaks holder creation, not a later bind.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeMainRecentConserveViewHolder_ViewBinding implements Unbinder {
    private DataHomeMainRecentConserveViewHolder target;

    @UiThread
    public DataHomeMainRecentConserveViewHolder_ViewBinding(DataHomeMainRecentConserveViewHolder target, View source) {
        // The target is kept so that unbind can clear the same fields. Null also marks bindings
        // that have already been cleared.
        this.target = target;

        // Fields declared as plain View need no type check; only the ImageView and TextView fields
        // go through findRequiredViewAsType.
        target.dayField = Utils.findRequiredView(source, R.id.day_field, "field 'dayField'");
        target.contentField = Utils.findRequiredView(source, R.id.content_field, "field 'contentField'");
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
        target.playIcon = Utils.findRequiredView(source, R.id.play_icon, "field 'playIcon'");
        target.animatedGifIcon = Utils.findRequiredView(source, R.id.animated_gif_icon, "field 'animatedGifIcon'");
        target.contents_1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'contents_1'", TextView.class);
        target.contents_2 = Utils.findRequiredViewAsType(source, R.id.content_2, "field 'contents_2'", TextView.class);
        target.contents_3 = Utils.findRequiredViewAsType(source, R.id.content_3, "field 'contents_3'", TextView.class);
        target.thumbnailAccessoryTop = Utils.findRequiredView(source, R.id.thumbnail_top_accessory, "field 'thumbnailAccessoryTop'");
        target.thumbnailAccessoryRound = Utils.findRequiredView(source, R.id.thumbnail_shape_line, "field 'thumbnailAccessoryRound'");
        target.fileTypeIcon = Utils.findRequiredViewAsType(source, R.id.file_type_icon, "field 'fileTypeIcon'", ImageView.class);
        target.thumbnailOverlay = Utils.findRequiredView(source, R.id.thumbnail_overlay, "field 'thumbnailOverlay'");
        target.thumbnailTypeArea = Utils.findRequiredView(source, R.id.thumbnail_type_area, "field 'thumbnailTypeArea'");
        target.iconTypeArea = Utils.findRequiredView(source, R.id.icon_type_area, "field 'iconTypeArea'");
        target.recentDateText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'recentDateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeMainRecentConserveViewHolder target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so a holder used after unbind hits a
        // NullPointerException in any bind helper.
        target.dayField = null;
        target.contentField = null;
        target.separator = null;
        target.thumbnail = null;
        target.fileName = null;
        target.playIcon = null;
        target.animatedGifIcon = null;
        target.contents_1 = null;
        target.contents_2 = null;
        target.contents_3 = null;
        target.thumbnailAccessoryTop = null;
        target.thumbnailAccessoryRound = null;
        target.fileTypeIcon = null;
        target.thumbnailOverlay = null;
        target.thumbnailTypeArea = null;
        target.iconTypeArea = null;
        target.recentDateText = null;
    }
}
