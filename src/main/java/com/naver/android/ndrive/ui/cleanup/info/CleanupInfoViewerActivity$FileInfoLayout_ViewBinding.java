/*
 * Binds the twelve fields of the FileInfoLayout holder, one container view and one TextView for
 * each of six file attributes, by looking each id up under a given root view, and nulls them again
 * on unbind. ButterKnife.bind(holder, view) finds this binder through the holder's class name and
 * calls its (target, View) constructor.
 */
package com.naver.android.ndrive.ui.cleanup.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class CleanupInfoViewerActivity$FileInfoLayout_ViewBinding implements Unbinder {
  private CleanupInfoViewerActivity.FileInfoLayout target;

  /**
   * Every lookup is required. Utils.findRequiredView throws IllegalStateException naming the
   * quoted field when the id is absent under source, and the AsType variant also throws when the
   * view is not a TextView. A layout missing any of these ids therefore fails here rather than
   * later with a null field.
   */
  @UiThread
  public CleanupInfoViewerActivity$FileInfoLayout_ViewBinding(CleanupInfoViewerActivity.FileInfoLayout target,
      View source) {
    this.target = target;

    target.extensionLayout = Utils.findRequiredView(source, R.id.extension_layout, "field 'extensionLayout'");
    target.extension = Utils.findRequiredViewAsType(source, R.id.extension, "field 'extension'", TextView.class);
    target.resolutionLayout = Utils.findRequiredView(source, R.id.resolution_layout, "field 'resolutionLayout'");
    target.resolution = Utils.findRequiredViewAsType(source, R.id.resolution, "field 'resolution'", TextView.class);
    target.durationLayout = Utils.findRequiredView(source, R.id.duration_layout, "field 'durationLayout'");
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.fileSizeLayout = Utils.findRequiredView(source, R.id.file_size_layout, "field 'fileSizeLayout'");
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.uploadDateLayout = Utils.findRequiredView(source, R.id.upload_date_layout, "field 'uploadDateLayout'");
    target.uploadDate = Utils.findRequiredViewAsType(source, R.id.upload_date, "field 'uploadDate'", TextView.class);
    target.updateDateLayout = Utils.findRequiredView(source, R.id.update_date_layout, "field 'updateDateLayout'");
    target.updateDate = Utils.findRequiredViewAsType(source, R.id.update_date, "field 'updateDate'", TextView.class);
  }

  /**
   * Works once per binding: a second call finds target already null and throws. Nulling the
   * holder's fields leaves it with no reference to the views.
   */
  @Override
  public void unbind() {
    CleanupInfoViewerActivity.FileInfoLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extensionLayout = null;
    target.extension = null;
    target.resolutionLayout = null;
    target.resolution = null;
    target.durationLayout = null;
    target.duration = null;
    target.fileSizeLayout = null;
    target.fileSize = null;
    target.uploadDateLayout = null;
    target.uploadDate = null;
    target.updateDateLayout = null;
    target.updateDate = null;
  }
}
