/*
 * Sets and clears the nine view fields of an ItemViewHolder. The constructor finds each one by id,
 * and unbind nulls them all once.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class ItemViewHolder_ViewBinding implements Unbinder {
  private ItemViewHolder target;

  @UiThread
  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    // Typed lookups throw if the id is missing or the view is not of the given class; the quoted
    // field name appears in that error.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", SquareImageView.class);
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
    // Fields declared as plain View need only the required lookup, with no type check.
    target.favoriteTypeView = Utils.findRequiredView(source, R.id.favorite_type_view, "field 'favoriteTypeView'");
    target.dimmedLayout = Utils.findRequiredView(source, R.id.dimmed_layout, "field 'dimmedLayout'");
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.videoDurationLayout = Utils.findRequiredView(source, R.id.video_duration_layout, "field 'videoDurationLayout'");
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'videoDuration'", TextView.class);
    target.checkBackground = Utils.findRequiredViewAsType(source, R.id.check_background_image, "field 'checkBackground'", SquareImageView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.checkable_image, "field 'checkButton'", CheckableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the holder no longer refers to the cell's views after unbinding.
    target.thumbnail = null;
    target.gifTypeView = null;
    target.favoriteTypeView = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.videoDurationLayout = null;
    target.videoDuration = null;
    target.checkBackground = null;
    target.checkButton = null;
  }
}
