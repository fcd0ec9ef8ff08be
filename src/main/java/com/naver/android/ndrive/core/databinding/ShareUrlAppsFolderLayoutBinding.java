/*
 * Binds the share_url_apps_folder_layout layout: a ConstraintLayout root holding six TextViews,
 * one for each share choice shown in it. inflate creates the layout, optionally attaches it to a
 * parent and passes its root to bind. bind looks up the six TextViews by id in a fixed order and
 * stops at the first one absent, throwing with that id's resource name. If all six are found, it
 * builds the holder through the private constructor, so every public field of a returned binding
 * is non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ShareUrlAppsFolderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bandApp;

  @NonNull
  public final TextView kakaoApp;

  @NonNull
  public final TextView lineApp;

  @NonNull
  public final TextView mailApp;

  @NonNull
  public final TextView otherApp;

  @NonNull
  public final TextView smsApp;

  /**
   * Private, so the only way to obtain an instance is bind, after all six lookups have succeeded.
   */
  private ShareUrlAppsFolderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bandApp, @NonNull TextView kakaoApp, @NonNull TextView lineApp,
      @NonNull TextView mailApp, @NonNull TextView otherApp, @NonNull TextView smsApp) {
    this.rootView = rootView;
    this.bandApp = bandApp;
    this.kakaoApp = kakaoApp;
    this.lineApp = lineApp;
    this.mailApp = mailApp;
    this.otherApp = otherApp;
    this.smsApp = smsApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareUrlAppsFolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareUrlAppsFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than parent; attachment is left to
    // addView below.
    View root = inflater.inflate(R.layout.share_url_apps_folder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareUrlAppsFolderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of the id assignments decides which view is reported. For example, if line_app is
    // absent, band_app and kakao_app have already been found, id equals R.id.line_app when the
    // block is left, and mail_app, other_app and sms_app are never checked.
    missingId: {
      id = R.id.band_app;
      TextView bandApp = ViewBindings.findChildViewById(rootView, id);
      if (bandApp == null) {
        break missingId;
      }

      id = R.id.kakao_app;
      TextView kakaoApp = ViewBindings.findChildViewById(rootView, id);
      if (kakaoApp == null) {
        break missingId;
      }

      id = R.id.line_app;
      TextView lineApp = ViewBindings.findChildViewById(rootView, id);
      if (lineApp == null) {
        break missingId;
      }

      id = R.id.mail_app;
      TextView mailApp = ViewBindings.findChildViewById(rootView, id);
      if (mailApp == null) {
        break missingId;
      }

      id = R.id.other_app;
      TextView otherApp = ViewBindings.findChildViewById(rootView, id);
      if (otherApp == null) {
        break missingId;
      }

      id = R.id.sms_app;
      TextView smsApp = ViewBindings.findChildViewById(rootView, id);
      if (smsApp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ShareUrlAppsFolderLayoutBinding((ConstraintLayout) rootView, bandApp, kakaoApp,
          lineApp, mailApp, otherApp, smsApp);
    }
    // id here always holds the lookup that returned null, because every exit from the block other
    // than the return comes straight after one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
