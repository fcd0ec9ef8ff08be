/*
 * Binds a filtered grid item's views to an item holder: the thumbnail, GIF and favorite markers, a
 * dimmed overlay with its text, a video duration area with its text, and a check button. unbind
 * clears all eight fields. Every id is required, so the item layout must hold each one or
 * construction throws.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public class FilteredItemViewHolder_ViewBinding implements Unbinder {
  private FilteredItemViewHolder target;

  @UiThread
  public FilteredItemViewHolder_ViewBinding(FilteredItemViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
    target.favoriteTypeView = Utils.findRequiredView(source, R.id.favorite_type_view, "field 'favoriteTypeView'");
    // The dimmed overlay and the video duration each come as a container plus its own text view
    // from separate ids, so the holder can reach a container apart from the text inside it.
    target.dimmedLayout = Utils.findRequiredView(source, R.id.dimmed_layout, "field 'dimmedLayout'");
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.videoDurationLayout = Utils.findRequiredView(source, R.id.video_duration_layout, "field 'videoDurationLayout'");
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDuration'", TextView.class);
    // Unlike the header binding, which reads check_button_select, the item's check button comes
    // from checkable_image; both are cast to CheckableImageView.
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.checkable_image, "field 'checkButton'", CheckableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilteredItemViewHolder target = this.target;
    // As in the other bindings, a second unbind throws here, since the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.gifTypeView = null;
    target.favoriteTypeView = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.videoDurationLayout = null;
    target.videoDuration = null;
    target.checkButton = null;
  }
}
