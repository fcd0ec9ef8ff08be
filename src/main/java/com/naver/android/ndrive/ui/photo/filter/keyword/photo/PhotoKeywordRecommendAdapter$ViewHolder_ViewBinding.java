/*
 * Binds a PhotoKeywordRecommendAdapter.ViewHolder to its row views. It looks up the icon, name,
 * delete button and separator by id in the given view and assigns them to the holder. unbind
 * reverses this by nulling the four fields, and it may run only once per binding.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PhotoKeywordRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoKeywordRecommendAdapter.ViewHolder target;

  @UiThread
  public PhotoKeywordRecommendAdapter$ViewHolder_ViewBinding(
      PhotoKeywordRecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // The icon id comes from butterknife's own R class, while the other three ids come from the
    // app's R class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.name, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.delete, "field 'delete'");
    target.separator = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoKeywordRecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.delete = null;
    target.separator = null;
  }
}
