/*
 * Finds the activity's views in the given root and assigns them to its fields. Clicks on the video
 * overlay, check button and back button are routed to playVideo, onCheck and backClick. On unbind
 * the fields are nulled and the listeners removed.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoCheckViewerActivity_ViewBinding implements Unbinder {
  private PhotoCheckViewerActivity target;

  /**
   * The clicked views are kept here so their listeners can be removed in unbind.
   */
  private View viewBack;

  private View viewCheckButton;

  private View viewVideoButton;

  @UiThread
  public PhotoCheckViewerActivity_ViewBinding(PhotoCheckViewerActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCheckViewerActivity_ViewBinding(final PhotoCheckViewerActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.photo_viewer_pager, "field 'pager'", ViewPager.class);
    // A missing view throws, with a message naming both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.thumbnail_video_overlay, "field 'videoButton' and method 'playVideo'");
    target.videoButton = Utils.castView(view, R.id.thumbnail_video_overlay, "field 'videoButton'", ImageView.class);
    viewVideoButton = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // dispatched, so a quick double tap reaches playVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_button, "field 'checkButton' and method 'onCheck'");
    target.checkButton = Utils.castView(view, R.id.check_button, "field 'checkButton'", CheckBox.class);
    viewCheckButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck();
      }
    });
    // The back button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCheckViewerActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.videoButton = null;
    target.titleText = null;
    target.checkButton = null;

    // Removing the listeners drops the views' references to the activity.
    viewVideoButton.setOnClickListener(null);
    viewVideoButton = null;
    viewCheckButton.setOnClickListener(null);
    viewCheckButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
