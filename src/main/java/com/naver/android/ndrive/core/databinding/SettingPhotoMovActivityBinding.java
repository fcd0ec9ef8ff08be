/*
 * Binds the setting_photo_mov_activity layout, whose root is a ScrollView rather than a
 * LinearLayout, to four required child views: two LinearLayout containers, a TextView and a
 * SwitchCompat. inflate builds the tree and passes the root to bind. bind checks the ids in the
 * order the fields are declared and constructs the binding only if all are found. A missing view
 * ends in a NullPointerException that carries its resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingPhotoMovActivityBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the layout's root. bind casts to this type, so changing the XML
   * root element requires changing this type as well.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout photoViewerScaleSettingBackground;

  @NonNull
  public final TextView photoViewerScaleTextView;

  @NonNull
  public final LinearLayout videoViewerSubtitleSettingBackground;

  @NonNull
  public final SwitchCompat videoViewerSubtitleSwitch;

  /**
   * Called only from bind, once every lookup has produced a view.
   */
  private SettingPhotoMovActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout photoViewerScaleSettingBackground,
      @NonNull TextView photoViewerScaleTextView,
      @NonNull LinearLayout videoViewerSubtitleSettingBackground,
      @NonNull SwitchCompat videoViewerSubtitleSwitch) {
    this.rootView = rootView;
    this.photoViewerScaleSettingBackground = photoViewerScaleSettingBackground;
    this.photoViewerScaleTextView = photoViewerScaleTextView;
    this.videoViewerSubtitleSettingBackground = videoViewerSubtitleSettingBackground;
    this.videoViewerSubtitleSwitch = videoViewerSubtitleSwitch;
  }

  /**
   * Returns the ScrollView itself, not its scrolling content, so adding the root places the whole
   * scrolling container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhotoMovActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPhotoMovActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the return value is this layout's root; attachment, if requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.setting_photo_mov_activity, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPhotoMovActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id before searching, so a break always leaves id naming the view that
    // was not found. For example, if both backgrounds and the text view exist but the switch does
    // not, id is R.id.video_viewer_subtitle_switch.
    missingId: {
      id = R.id.photo_viewer_scale_setting_background;
      LinearLayout photoViewerScaleSettingBackground = ViewBindings.findChildViewById(rootView, id);
      if (photoViewerScaleSettingBackground == null) {
        break missingId;
      }

      id = R.id.photo_viewer_scale_text_view;
      TextView photoViewerScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoViewerScaleTextView == null) {
        break missingId;
      }

      id = R.id.video_viewer_subtitle_setting_background;
      LinearLayout videoViewerSubtitleSettingBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerSubtitleSettingBackground == null) {
        break missingId;
      }

      id = R.id.video_viewer_subtitle_switch;
      SwitchCompat videoViewerSubtitleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoViewerSubtitleSwitch == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all four children are found, and it throws
      // ClassCastException for any other root type.
      return new SettingPhotoMovActivityBinding((ScrollView) rootView,
          photoViewerScaleSettingBackground, photoViewerScaleTextView,
          videoViewerSubtitleSettingBackground, videoViewerSubtitleSwitch);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
