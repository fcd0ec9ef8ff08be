/*
 * Attaches the twelve views of a grouped document row to the grouping adapter's ViewHolder fields
 * and releases them afterwards. The constructor resolves each id inside the given row view. unbind
 * nulls those same fields and forgets the holder, so a binding can be undone once only.
 */
package com.naver.android.ndrive.ui.datahome.item.document;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

public class DataHomeItemGroupingDocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The filled holder; unbind clears it, and a null here makes a second unbind fail.
   */
  private DataHomeItemGroupingDocumentAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemGroupingDocumentAdapter$ViewHolder_ViewBinding(
      DataHomeItemGroupingDocumentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw when an id is absent or the found view does not match the field's class,
    // naming the field in the message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.document_list_item_layout, "field 'layout'", CheckableRelativeLayout.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.document_thumbnail_image, "field 'thumbnail'", ThumbnailImageView.class);
    target.fileIconView = Utils.findRequiredViewAsType(source, R.id.document_thumbnail_icon, "field 'fileIconView'", ImageView.class);
    target.thumbnailProtectIcon = Utils.findRequiredViewAsType(source, R.id.thumbnail_protect_icon, "field 'thumbnailProtectIcon'", ImageView.class);
    target.thumbnailFileLinkIcon = Utils.findRequiredViewAsType(source, R.id.thumbnail_file_link_icon, "field 'thumbnailFileLinkIcon'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.document_file_name_text, "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.document_file_date_text, "field 'dateText'", TextView.class);
    // The separator is held in a plain View field, so there is no class check on it.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.document_file_size_text, "field 'sizeText'", TextView.class);
    target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.document_check_image, "field 'checkImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemGroupingDocumentAdapter.ViewHolder target = this.target;
    // Reading into a local lets the field be cleared before the views are; calling unbind twice
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.thumbnail = null;
    target.fileIconView = null;
    target.thumbnailProtectIcon = null;
    target.thumbnailFileLinkIcon = null;
    target.nameText = null;
    target.dateText = null;
    target.separator = null;
    target.sizeText = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.checkImage = null;
  }
}
