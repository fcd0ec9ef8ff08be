/*
 * Binds one folder-list row's child views into the fields of a FindFolderAdapter.ViewHolder and
 * nulls them again on unbind(). The adapter's ViewHolder constructor reaches this class through
 * ButterKnife.bind, passing the inflated row as the root to search. The constructor fills ten
 * fields, covering the icon, the three share or protection markers, the text views, the checkbox
 * and the blocked overlay. The same ten fields are then cleared in unbind().
 */
package com.naver.android.ndrive.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public final class FindFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindFolderAdapter.ViewHolder target;

  @UiThread
  public FindFolderAdapter$ViewHolder_ViewBinding(FindFolderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.folderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'folderIcon'", ImageView.class);
    target.markerProtected = Utils.findRequiredView(source, R.id.marker_protected, "field 'markerProtected'");
    target.markerUrlSharing = Utils.findRequiredView(source, R.id.marker_url_sharing, "field 'markerUrlSharing'");
    target.markerUrlAndProtected = Utils.findRequiredView(source, R.id.marker_url_and_protected, "field 'markerUrlAndProtected'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time_text, "field 'dateTime'", TextView.class);
    // The checkbox id comes from the appcompat library's R class rather than the app's own, so the
    // row layout must use that id.
    target.checkbox = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.checkbox, "field 'checkbox'", CheckableImageView.class);
    target.blockedLayout = Utils.findRequiredViewAsType(source, R.id.block_layout, "field 'blockedLayout'", ViewGroup.class);
    target.blockedThumbnail = Utils.findRequiredViewAsType(source, R.id.block_thumbnail, "field 'blockedThumbnail'", ImageView.class);
    target.blockedText = Utils.findRequiredViewAsType(source, R.id.block_text, "field 'blockedText'", TextView.class);
  }

  @Override
  public void unbind() {
    FindFolderAdapter.ViewHolder target = this.target;
    // Guards against double unbinding; the target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderIcon = null;
    target.markerProtected = null;
    target.markerUrlSharing = null;
    target.markerUrlAndProtected = null;
    target.title = null;
    target.dateTime = null;
    target.checkbox = null;
    target.blockedLayout = null;
    target.blockedThumbnail = null;
    target.blockedText = null;
  }
}
