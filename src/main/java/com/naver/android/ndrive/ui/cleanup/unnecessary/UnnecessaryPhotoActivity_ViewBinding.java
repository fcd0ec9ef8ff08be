/*
 * Binds UnnecessaryPhotoActivity's title count and size labels, its list view, its swipe-refresh
 * layout and its empty view by resource id, and clears all five fields on unbind. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * root view it is given. unbind may run only once.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class UnnecessaryPhotoActivity_ViewBinding implements Unbinder {
  private UnnecessaryPhotoActivity target;

  @UiThread
  public UnnecessaryPhotoActivity_ViewBinding(UnnecessaryPhotoActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnnecessaryPhotoActivity_ViewBinding(UnnecessaryPhotoActivity target, View source) {
    this.target = target;

    target.titleCountText = Utils.findRequiredViewAsType(source, R.id.text_title_count, "field 'titleCountText'", TextView.class);
    target.titleSizeText = Utils.findRequiredViewAsType(source, R.id.text_title_size, "field 'titleSizeText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipe_refresh_layout, "field 'scrollRefreshLayout'", CustomSwipeRefreshLayout.class);
    // findRequiredView checks no type, so emptyView can be any kind of View.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnnecessaryPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw above instead of running again.
    this.target = null;

    target.titleCountText = null;
    target.titleSizeText = null;
    target.listView = null;
    target.scrollRefreshLayout = null;
    target.emptyView = null;
  }
}
