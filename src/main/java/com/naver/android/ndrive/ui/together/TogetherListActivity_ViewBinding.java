/*
 * Binds the list screen's views into its activity fields and connects five of them to click
 * handlers. Each handler is a DebouncingOnClickListener that forwards to an activity method. Each
 * clicked view is also kept in a private reference so unbind can detach its listener later. unbind
 * clears the eleven activity fields and the five listeners, and may run only once per binding; a
 * second call throws.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

public class TogetherListActivity_ViewBinding implements Unbinder {
  private TogetherListActivity target;

  /**
   * unbind nulls the activity fields first, so these references are what let it remove the
   * listeners afterwards.
   */
  private View menuBackViewRef;

  private View togetherTaskBtnRef;

  private View btnAddPhotoRef;

  private View btnAddVideoRef;

  private View btnAddAudioRef;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public TogetherListActivity_ViewBinding(TogetherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TogetherListActivity_ViewBinding(final TogetherListActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_together, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.togetherListView = Utils.findRequiredViewAsType(source, R.id.lv_together_list, "field 'togetherListView'", ListView.class);
    // Reused for each view that also gets a click listener.
    View view;
    // The quoted text names both the field and the handler, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.together_task_view, "field 'menuBackView' and method 'backTaskViewClick'");
    target.menuBackView = view;
    menuBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backTaskViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.together_task_button, "field 'togetherTaskBtn' and method 'taskMenuClick'");
    // The view is found as a plain View so the listener can be attached to it, then cast for the
    // ImageView field.
    target.togetherTaskBtn = Utils.castView(view, R.id.together_task_button, "field 'togetherTaskBtn'", ImageView.class);
    togetherTaskBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'startPhotoAdd'");
    target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
    btnAddPhotoRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPhotoAdd();
      }
    });
    // Bound without a click handler here, unlike the add buttons.
    target.btnWriteMessage = Utils.findRequiredViewAsType(source, R.id.btn_write_message, "field 'btnWriteMessage'", ImageView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.together_empty, "field 'emptyView'");
    target.emptyViewGroupName = Utils.findRequiredViewAsType(source, R.id.tv_empty_group_name, "field 'emptyViewGroupName'", TextView.class);
    // The field is a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.btn_add_video, "field 'btnAddVideo' and method 'startVideoAdd'");
    target.btnAddVideo = view;
    btnAddVideoRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startVideoAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_audio, "field 'btnAddAudio' and method 'startAudioAdd'");
    target.btnAddAudio = view;
    btnAddAudioRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAudioAdd();
      }
    });
  }

  /**
   * Fields are nulled before the listeners are removed. Each listener keeps a hold on the activity
   * until its removal below.
   */
  @Override
  @CallSuper
  public void unbind() {
    TogetherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.refreshLayout = null;
    target.togetherListView = null;
    target.menuBackView = null;
    target.togetherTaskBtn = null;
    target.btnAddPhoto = null;
    target.btnWriteMessage = null;
    target.emptyView = null;
    target.emptyViewGroupName = null;
    target.btnAddVideo = null;
    target.btnAddAudio = null;

    // Detaching each listener drops the anonymous class's reference to the activity.
    menuBackViewRef.setOnClickListener(null);
    menuBackViewRef = null;
    togetherTaskBtnRef.setOnClickListener(null);
    togetherTaskBtnRef = null;
    btnAddPhotoRef.setOnClickListener(null);
    btnAddPhotoRef = null;
    btnAddVideoRef.setOnClickListener(null);
    btnAddVideoRef = null;
    btnAddAudioRef.setOnClickListener(null);
    btnAddAudioRef = null;
  }
}
