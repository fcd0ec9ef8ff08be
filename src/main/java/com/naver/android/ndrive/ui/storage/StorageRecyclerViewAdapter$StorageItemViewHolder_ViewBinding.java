/*
 * Connects the view fields of a StorageItemViewHolder to views in its inflated item layout, then
 * disconnects them. The constructor looks up each id under source with the Utils findRequiredView
 * helpers, giving each a field name for its messages. unbind sets every field back to null and
 * drops the target, so a second unbind fails.
 */
package com.naver.android.ndrive.ui.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

public class StorageRecyclerViewAdapter$StorageItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private StorageRecyclerViewAdapter.StorageItemViewHolder target;

  @UiThread
  public StorageRecyclerViewAdapter$StorageItemViewHolder_ViewBinding(StorageRecyclerViewAdapter.StorageItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the item layout must contain every one of these ids. The AsType
    // form also checks the view's class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.storage_item_layout, "field 'layout'", CheckableLinearLayout.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.storage_edit_check, "field 'checkImage'", CheckableImageView.class);
    target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.storage_thumbnail_image, "field 'thumbnailImage'", ThumbnailImageView.class);
    target.thumbnailPlayIcon = Utils.findRequiredViewAsType(source, R.id.storage_thumbnail_video_icon, "field 'thumbnailPlayIcon'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.storage_file_name_text, "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.storage_file_date_text, "field 'dateText'", TextView.class);
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.storage_file_size_text, "field 'sizeText'", TextView.class);
    // separator and lastBlank are kept as plain View, so only the required lookup without a type
    // applies.
    target.separator = Utils.findRequiredView(source, R.id.storage_separator, "field 'separator'");
    target.lastBlank = Utils.findRequiredView(source, R.id.blank, "field 'lastBlank'");
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageRecyclerViewAdapter.StorageItemViewHolder target = this.target;
    // A second call throws IllegalStateException instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.checkImage = null;
    target.thumbnailImage = null;
    target.thumbnailPlayIcon = null;
    target.nameText = null;
    target.dateText = null;
    target.sizeText = null;
    target.separator = null;
    target.lastBlank = null;
    target.gifTypeView = null;
  }
}
