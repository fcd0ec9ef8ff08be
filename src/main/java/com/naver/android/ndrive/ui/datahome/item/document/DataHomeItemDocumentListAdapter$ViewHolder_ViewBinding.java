/*
 * Binds the twelve views of one document list row to the fields of the list adapter's ViewHolder,
 * and releases them again. The constructor looks each view up by id under the row's root view and
 * assigns it to the matching field. unbind sets every one of those fields to null and drops the
 * holder, so a binding can be unbound only once.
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

public class DataHomeItemDocumentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null once unbind has run, which is how a
   * repeated unbind is caught.
   */
  private DataHomeItemDocumentListAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemDocumentListAdapter$ViewHolder_ViewBinding(
      DataHomeItemDocumentListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is missing from the row or the view is not of the
    // requested class, and the quoted field text goes into the error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.document_list_item_layout, "field 'layout'", CheckableRelativeLayout.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.document_thumbnail_image, "field 'thumbnail'", ThumbnailImageView.class);
    target.thumbnailProtectIcon = Utils.findRequiredViewAsType(source, R.id.thumbnail_protect_icon, "field 'thumbnailProtectIcon'", ImageView.class);
    target.thumbnailFileLinkIcon = Utils.findRequiredViewAsType(source, R.id.thumbnail_file_link_icon, "field 'thumbnailFileLinkIcon'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.document_file_name_text, "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.document_file_date_text, "field 'dateText'", TextView.class);
    // The separator field is a plain View, so it is looked up without a class check.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.document_file_size_text, "field 'sizeText'", TextView.class);
    target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.document_check_image, "field 'checkImage'", ImageView.class);
    target.fileIconView = Utils.findRequiredViewAsType(source, R.id.document_thumbnail_icon, "field 'fileIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemDocumentListAdapter.ViewHolder target = this.target;
    // The holder is copied to a local first so the field can be nulled before the views are
    // released; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.thumbnail = null;
    target.thumbnailProtectIcon = null;
    target.thumbnailFileLinkIcon = null;
    target.nameText = null;
    target.dateText = null;
    target.separator = null;
    target.sizeText = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.checkImage = null;
    target.fileIconView = null;
  }
}
