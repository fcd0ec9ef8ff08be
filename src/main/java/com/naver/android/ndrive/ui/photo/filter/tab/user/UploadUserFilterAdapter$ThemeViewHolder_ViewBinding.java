/*
 * Looks up one user row's profile image, name text and check group by id and stores them in the
 * holder's fields. unbind sets those fields to null and throws if it is called a second time.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class UploadUserFilterAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private UploadUserFilterAdapter.ThemeViewHolder target;

  @UiThread
  public UploadUserFilterAdapter$ThemeViewHolder_ViewBinding(
      UploadUserFilterAdapter.ThemeViewHolder target, View source) {
    this.target = target;

    target.uploadUserImage = Utils.findRequiredViewAsType(source, R.id.upload_user_image, "field 'uploadUserImage'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userNameText'", TextView.class);
    // Looked up as a plain View because the adapter only toggles its visibility.
    target.checkGroup = Utils.findRequiredView(source, R.id.check_group, "field 'checkGroup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadUserFilterAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.uploadUserImage = null;
    target.userNameText = null;
    target.checkGroup = null;
  }
}
