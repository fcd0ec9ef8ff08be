/*
 * Looks up the fragment's empty view and user RecyclerView by id and stores them in its fields,
 * throwing if either id is missing. unbind sets both fields to null and throws when the bindings
 * were already cleared.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class UploadUserFilterFragment_ViewBinding implements Unbinder {
  private UploadUserFilterFragment target;

  @UiThread
  public UploadUserFilterFragment_ViewBinding(UploadUserFilterFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // Also checks the type, so a different view under this id throws instead of being cast wrongly
    // later.
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recycler_view, "field 'userRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadUserFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call hit the exception above.
    this.target = null;

    target.emptyView = null;
    target.userRecyclerView = null;
  }
}
