/*
 * Binds the share_url_apps_layout layout: a LinearLayout root with six TextViews, one per share
 * choice. The root is also exposed as appsLayout. inflate creates the layout and passes its root
 * to bind, which can also be used on a root inflated elsewhere. bind finds the TextViews in a
 * fixed order and throws naming the first id not found; otherwise it returns a holder whose fields
 * are all non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ShareUrlAppsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set in bind from the root itself, so appsLayout and getRoot() return the same LinearLayout
   * object.
   */
  @NonNull
  public final LinearLayout appsLayout;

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

  private ShareUrlAppsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appsLayout, @NonNull TextView bandApp, @NonNull TextView kakaoApp,
      @NonNull TextView lineApp, @NonNull TextView mailApp, @NonNull TextView otherApp,
      @NonNull TextView smsApp) {
    this.rootView = rootView;
    this.appsLayout = appsLayout;
    this.bandApp = bandApp;
    this.kakaoApp = kakaoApp;
    this.lineApp = lineApp;
    this.mailApp = mailApp;
    this.otherApp = otherApp;
    this.smsApp = smsApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareUrlAppsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareUrlAppsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root that bind expects; when
    // asked, the parent receives the root through addView instead.
    View root = inflater.inflate(R.layout.share_url_apps_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareUrlAppsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed, because appsLayout is the root itself. This step therefore cannot
      // break out of the block, but it throws ClassCastException before any child is searched if
      // the root is not a LinearLayout.
      LinearLayout appsLayout = (LinearLayout) rootView;

      // From here the six lookups run in order; a miss leaves id at that view's id. For example,
      // if mail_app is absent, band_app, kakao_app and line_app were found, the message names
      // mail_app, and other_app and sms_app are not searched.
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

      // The root is cast again for the rootView field; this is the same object already held in
      // appsLayout.
      return new ShareUrlAppsLayoutBinding((LinearLayout) rootView, appsLayout, bandApp, kakaoApp,
          lineApp, mailApp, otherApp, smsApp);
    }
    // id holds the id of the lookup that returned null, so the message names exactly the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
