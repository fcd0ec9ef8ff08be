/*
 * Binds the photo and video viewer settings activity to its layout. It stores two setting rows, a
 * subtitle switch and a scale label on the activity, and sends clicks on the two rows to their
 * handler methods. The two rows are also kept in fields of this binding so that unbind can remove
 * their listeners after clearing the activity's fields. unbind can run only once.
 */
package com.naver.android.ndrive.ui.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingPhotoMovActivity_ViewBinding implements Unbinder {
  private SettingPhotoMovActivity target;

  private View scaleSettingLayout;

  private View subtitleSettingLayout;

  @UiThread
  public SettingPhotoMovActivity_ViewBinding(SettingPhotoMovActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPhotoMovActivity_ViewBinding(final SettingPhotoMovActivity target, View source) {
    this.target = target;

    View view;
    // This view is both an activity field and a click source, so it is stored twice: on the
    // target, and locally for unbind.
    view = Utils.findRequiredView(source, R.id.photo_viewer_scale_setting_background, "field 'settingScaleTitleLayout' and method 'photoViewerScaleSettingClicked'");
    target.settingScaleTitleLayout = view;
    scaleSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.photoViewerScaleSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_viewer_subtitle_setting_background, "field 'settingMovieSubtitleLayout' and method 'videoViewerSubtitleSettingClicked'");
    target.settingMovieSubtitleLayout = view;
    subtitleSettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoViewerSubtitleSettingClicked();
      }
    });
    // The switch and label only become fields; no click handler is attached to them here.
    target.videoViewerSubtitleSwitch = Utils.findRequiredViewAsType(source, R.id.video_viewer_subtitle_switch, "field 'videoViewerSubtitleSwitch'", Switch.class);
    target.photoViewerScaleTextView = Utils.findRequiredViewAsType(source, R.id.photo_viewer_scale_text_view, "field 'photoViewerScaleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPhotoMovActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingScaleTitleLayout = null;
    target.settingMovieSubtitleLayout = null;
    target.videoViewerSubtitleSwitch = null;
    target.photoViewerScaleTextView = null;

    // The activity's fields are already nulled, so the local copies are the only way left to reach
    // the views and detach their listeners.
    scaleSettingLayout.setOnClickListener(null);
    scaleSettingLayout = null;
    subtitleSettingLayout.setOnClickListener(null);
    subtitleSettingLayout = null;
  }
}
