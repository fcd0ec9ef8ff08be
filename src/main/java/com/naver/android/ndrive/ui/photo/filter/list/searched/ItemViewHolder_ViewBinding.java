/*
 * Connects ItemViewHolder's eleven view fields to views found by id under the row view, and later
 * clears them. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which
 * fail at construction if an id is missing or has the wrong type. unbind nulls every field and
 * drops the target, so a second unbind throws.
 */
package com.naver.android.ndrive.ui.photo.filter.list.searched;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private ItemViewHolder target;

  @UiThread
  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error message raised when the id is absent from the row
    // layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'title'", TextView.class);
    target.fileDate = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'fileDate'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    // The plain View fields are looked up without a type check, so any view class with this id is
    // accepted.
    target.thumbnailLayout = Utils.findRequiredView(source, R.id.thumbnail_layout, "field 'thumbnailLayout'");
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.videoIcon = Utils.findRequiredView(source, R.id.video_icon, "field 'videoIcon'");
    target.favoriteIcon = Utils.findRequiredView(source, R.id.favorite_type_view, "field 'favoriteIcon'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.blockLayout = Utils.findRequiredView(source, R.id.block_layout, "field 'blockLayout'");
    target.blockText = Utils.findRequiredViewAsType(source, R.id.block_text, "field 'blockText'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.title = null;
    target.fileDate = null;
    target.fileSize = null;
    target.thumbnailLayout = null;
    target.thumbnail = null;
    target.videoIcon = null;
    target.favoriteIcon = null;
    target.icon = null;
    target.blockLayout = null;
    target.blockText = null;
    target.checkbox = null;
  }
}
