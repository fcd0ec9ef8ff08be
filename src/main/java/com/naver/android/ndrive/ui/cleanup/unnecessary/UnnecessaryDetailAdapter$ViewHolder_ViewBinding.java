/*
 * Finds the grid cell's check box and square thumbnail by resource id and stores them in the
 * fields of an UnnecessaryDetailAdapter.ViewHolder. unbind sets both fields back to null. The
 * constructor does the lookup, and unbind may run only once per binding.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class UnnecessaryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnnecessaryDetailAdapter.ViewHolder target;

  @UiThread
  public UnnecessaryDetailAdapter$ViewHolder_ViewBinding(UnnecessaryDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // field name appears in that error.
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.grid_check_image, "field 'checkImage'", CheckableImageView.class);
    target.thumbnailIImage = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailIImage'", SquareImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnnecessaryDetailAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkImage = null;
    target.thumbnailIImage = null;
  }
}
