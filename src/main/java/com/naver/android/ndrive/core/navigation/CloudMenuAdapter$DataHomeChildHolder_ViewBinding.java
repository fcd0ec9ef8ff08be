/*
 * Fills the fourteen view fields of a CloudMenuAdapter.DataHomeChildHolder from one data home row
 * and clears them again on unbind. Views the adapter only shows or hides are looked up as plain
 * Views. Views it writes to or checks are cast to ImageView, CheckedTextView or TextView. The
 * holder stays usable until unbind, and unbind may be called once per binding.
 */
package com.naver.android.ndrive.core.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class CloudMenuAdapter$DataHomeChildHolder_ViewBinding implements Unbinder {
  private CloudMenuAdapter.DataHomeChildHolder target;

  @UiThread
  public CloudMenuAdapter$DataHomeChildHolder_ViewBinding(
      CloudMenuAdapter.DataHomeChildHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from source or the found view cannot be cast,
    // so a layout change that drops one of these ids fails here rather than later in the adapter.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.datahome_thumbnail_image, "field 'thumbnail'", ImageView.class);
    target.myIcon = Utils.findRequiredViewAsType(source, R.id.datahome_my_image, "field 'myIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.datahome_title_text, "field 'title'", CheckedTextView.class);
    target.newBadge = Utils.findRequiredViewAsType(source, R.id.datahome_new_badge, "field 'newBadge'", ImageView.class);
    // A plain findRequiredView does no cast, which matches holder fields typed as View. The
    // adapter only toggles the visibility of expiredNotice, sizeInsufficientNotice,
    // sizeExceedNotice and the separators, and never sets their text.
    target.expiredNotice = Utils.findRequiredView(source, R.id.datahome_expired_notice, "field 'expiredNotice'");
    target.expiringNotice = Utils.findRequiredViewAsType(source, R.id.datahome_expiring_notice, "field 'expiringNotice'", TextView.class);
    target.sizeInsufficientNotice = Utils.findRequiredView(source, R.id.datahome_size_insufficient_notice, "field 'sizeInsufficientNotice'");
    target.sizeExceedNotice = Utils.findRequiredView(source, R.id.datahome_size_exceed_notice, "field 'sizeExceedNotice'");
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.datahome_size_text, "field 'fileSize'", TextView.class);
    target.firstSeparator = Utils.findRequiredView(source, R.id.first_separator, "field 'firstSeparator'");
    target.fileCount = Utils.findRequiredViewAsType(source, R.id.datahome_file_count_text, "field 'fileCount'", TextView.class);
    target.secondSeparator = Utils.findRequiredView(source, R.id.second_separator, "field 'secondSeparator'");
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.datahome_member_count_text, "field 'memberCount'", TextView.class);
    target.endOfList = Utils.findRequiredView(source, R.id.end_of_list, "field 'endOfList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the holder's views are
    // nulled, so a repeated unbind throws instead of touching the holder a second time.
    CloudMenuAdapter.DataHomeChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.myIcon = null;
    target.title = null;
    target.newBadge = null;
    target.expiredNotice = null;
    target.expiringNotice = null;
    target.sizeInsufficientNotice = null;
    target.sizeExceedNotice = null;
    target.fileSize = null;
    target.firstSeparator = null;
    target.fileCount = null;
    target.secondSeparator = null;
    target.memberCount = null;
    target.endOfList = null;
  }
}
