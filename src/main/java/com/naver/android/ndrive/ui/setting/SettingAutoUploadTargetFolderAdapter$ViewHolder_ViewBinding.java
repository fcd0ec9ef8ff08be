/*
 * Finds the folder-name TextView in a list row's view and stores it on the adapter's ViewHolder.
 * unbind clears that reference and can run only once per binding.
 */
package com.naver.android.ndrive.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingAutoUploadTargetFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingAutoUploadTargetFolderAdapter.ViewHolder target;

  @UiThread
  public SettingAutoUploadTargetFolderAdapter$ViewHolder_ViewBinding(
      SettingAutoUploadTargetFolderAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no view with this id or the view is not
    // a TextView, and the quoted field name is used in that error.
    target.folderName = Utils.findRequiredViewAsType(source, R.id.setting_txt_list_item, "field 'folderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAutoUploadTargetFolderAdapter.ViewHolder target = this.target;
    // Clearing target before the field makes a second unbind call fail here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderName = null;
  }
}
