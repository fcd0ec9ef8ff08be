/*
 * Connects the activity's bound fields and click handlers to views under a given root, and
 * detaches them in unbind. The one-argument constructor uses the window's decor view as that root.
 * Each of the three buttons gets a debouncing click listener that forwards to buttonClick or
 * closeClick. The button views are kept so unbind can remove their listeners; unbind works once
 * and throws on a second call.
 */
package com.naver.android.ndrive.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class UpdateAutoUploadGuideActivity_ViewBinding implements Unbinder {
  private UpdateAutoUploadGuideActivity target;

  private View autoButtonView;

  private View manualButtonView;

  private View closeButtonView;

  @UiThread
  public UpdateAutoUploadGuideActivity_ViewBinding(UpdateAutoUploadGuideActivity target) {
    // Looks ids up across the whole window, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAutoUploadGuideActivity_ViewBinding(final UpdateAutoUploadGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or wrong type fails here rather than leaving the field null.
    target.autoUploadGuideTitle = Utils.findRequiredViewAsType(source, R.id.auto_upload_guide_title_2_text, "field 'autoUploadGuideTitle'", TextView.class);
    target.autoUploadGuideDesc = Utils.findRequiredViewAsType(source, R.id.auto_upload_guide_desc_1_text, "field 'autoUploadGuideDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auto_upload_type_auto_button, "method 'buttonClick'");
    autoButtonView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_upload_type_manual_button, "method 'buttonClick'");
    manualButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_upload_guide_close_button, "method 'closeClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAutoUploadGuideActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the guard above.
    this.target = null;

    target.autoUploadGuideTitle = null;
    target.autoUploadGuideDesc = null;

    autoButtonView.setOnClickListener(null);
    autoButtonView = null;
    manualButtonView.setOnClickListener(null);
    manualButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
