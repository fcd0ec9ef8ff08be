/*
 * Binds the auto-upload confirmation screen's views into its activity's fields and sends clicks on
 * two of them to the activity's methods. The constructor finds each view under a root view, stores
 * it on the activity, and keeps its own handle on each clickable view. unbind later clears the
 * activity's fields, then uses those handles to detach the listeners. Binding must run after the
 * layout is inflated, and unbind may run only once.
 */
package com.naver.android.ndrive.ui.transfer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.nhn.android.ndrive.R;

public class AutoUploadConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private AutoUploadConfirmActivity target;

  /**
   * This handle and completeButton are private copies of the clickable views. They let unbind
   * remove listeners even after the activity's own fields are cleared.
   */
  private View transferOrderButton;

  private View completeButton;

  /**
   * Searches the window's decor view, so the content view must already be set, or the required
   * lookups throw.
   */
  @UiThread
  public AutoUploadConfirmActivity_ViewBinding(AutoUploadConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoUploadConfirmActivity_ViewBinding(final AutoUploadConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.checkForceDelete = Utils.findRequiredViewAsType(source, R.id.check_force_delete, "field 'checkForceDelete'", CheckBox.class);
    // The same view fills the ImageView field and receives the click for the order dialog. The
    // description string names both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.transfer_order, "field 'transferOrderView' and method 'showChangeTransferOrderDialog'");
    target.transferOrderView = Utils.castView(view, R.id.transfer_order, "field 'transferOrderView'", ImageView.class);
    transferOrderButton = view;
    // The debounced listener drops repeated clicks that arrive in quick succession, so one tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeTransferOrderDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_media_up_button, "field 'completeView' and method 'onComplete'");
    target.completeView = Utils.castView(view, R.id.upload_media_up_button, "field 'completeView'", TextView.class);
    completeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the stored target be nulled first. A repeated call then sees null and
    // throws instead of clearing twice.
    AutoUploadConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.checkForceDelete = null;
    target.transferOrderView = null;
    target.completeView = null;
    target.emptyView = null;

    // Listeners are removed through the private handles because the activity's fields are already
    // null by this point.
    transferOrderButton.setOnClickListener(null);
    transferOrderButton = null;
    completeButton.setOnClickListener(null);
    completeButton = null;
  }
}
