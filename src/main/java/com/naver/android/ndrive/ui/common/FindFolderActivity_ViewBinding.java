/*
 * Looks up each view FindFolderActivity needs by its resource id and assigns it to the matching
 * activity field, then clears those fields on unbind(). Utils.findRequiredView and
 * Utils.findRequiredViewAsType take the field name as a description string, and the As-Type
 * variant also takes the expected view class. unbind() may run only once per binding, because the
 * target reference is dropped on the first call.
 */
package com.naver.android.ndrive.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class FindFolderActivity_ViewBinding implements Unbinder {
  private FindFolderActivity target;

  @UiThread
  public FindFolderActivity_ViewBinding(FindFolderActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFolderActivity_ViewBinding(FindFolderActivity target, View source) {
    this.target = target;

    target.rootIcon = Utils.findRequiredViewAsType(source, R.id.find_root_folder_icon, "field 'rootIcon'", ImageView.class);
    target.upButton = Utils.findRequiredViewAsType(source, R.id.find_folder_up_button, "field 'upButton'", ImageButton.class);
    target.currentFolderText = Utils.findRequiredViewAsType(source, R.id.find_folder_current_folder_text, "field 'currentFolderText'", TextView.class);
    // Bound as a plain View with no type check, so the layout may use any view class for this id.
    target.makeFolderButton = Utils.findRequiredView(source, R.id.find_folder_create_folder_button, "field 'makeFolderButton'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.find_folder_list, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.find_folder_list_empty_text, "field 'emptyView'", TextView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.find_folder_complete_button, "field 'completeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFolderActivity target = this.target;
    // A second unbind() throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootIcon = null;
    target.upButton = null;
    target.currentFolderText = null;
    target.makeFolderButton = null;
    target.refreshLayout = null;
    target.listView = null;
    target.emptyView = null;
    target.completeButton = null;
  }
}
