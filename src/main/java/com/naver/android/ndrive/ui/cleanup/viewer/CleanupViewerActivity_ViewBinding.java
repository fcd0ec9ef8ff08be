/*
 * Looks up each view field of CleanupViewerActivity in the given root view and attaches click
 * listeners that call its option, back and delete handlers. unbind reverses this by clearing those
 * fields and listeners, and it may run only once.
 */
package com.naver.android.ndrive.ui.cleanup.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.biometric.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.viewpager.NDriveViewPager;

public class CleanupViewerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private CleanupViewerActivity target;

  /**
   * These are kept only so unbind can remove their click listeners.
   */
  private View optionView;
  private View backView;
  private View deleteView;

  @UiThread
  public CleanupViewerActivity_ViewBinding(CleanupViewerActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanupViewerActivity_ViewBinding(final CleanupViewerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type, and the description string
    // names the field or method in that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    target.background = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.background, "field 'background'");
    target.topGradient = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.top_gradient, "field 'topGradient'");
    target.bottomGradient = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.bottom_gradient, "field 'bottomGradient'");
    target.viewPager = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.view_pager, "field 'viewPager'", NDriveViewPager.class);
    target.container = Utils.findRequiredView(source, com.nhn.android.login.R.id.container, "field 'container'");
    target.fileName = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'fileName'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.subtitle, "field 'subtitle'", TextView.class);
    view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.option, "field 'option' and method 'onOptionButtonClick'");
    target.option = view;
    optionView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so one tap triggers the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionButtonClick();
      }
    });
    target.parentPath = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.parent_path, "field 'parentPath'", TextView.class);
    target.bottomSheet = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.bottom_sheet, "field 'bottomSheet'");
    // The back button binds only a click handler, with no field on the activity.
    view = Utils.findRequiredView(source, androidx.camera.view.R.id.back, "method 'onBackButtonClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.delete, "method 'onDeleteButtonClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanupViewerActivity target = this.target;
    // Calling unbind a second time throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.background = null;
    target.topGradient = null;
    target.bottomGradient = null;
    target.viewPager = null;
    target.container = null;
    target.fileName = null;
    target.subtitle = null;
    target.option = null;
    target.parentPath = null;
    target.bottomSheet = null;

    // Listeners are removed so that the views no longer call into the activity after unbinding.
    optionView.setOnClickListener(null);
    optionView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
