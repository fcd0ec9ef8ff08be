/*
 * Binds a banner layout whose root is a CardView holding a left icon, a title, a link row with its
 * own icon and text, and a tip row with a button and text. Both inflate overloads end in bind.
 * bind resolves the eight child views by id in a fixed order and fails on the first one that is
 * absent. A successful bind yields a holder whose references never change.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class UploadSettingBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout link;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView textLink;

  @NonNull
  public final LinearLayout tip;

  @NonNull
  public final LinearLayout tipBtn;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView title;

  private UploadSettingBannerBinding(@NonNull CardView rootView, @NonNull ImageView leftIcon,
      @NonNull LinearLayout link, @NonNull ImageView linkIcon, @NonNull TextView textLink,
      @NonNull LinearLayout tip, @NonNull LinearLayout tipBtn, @NonNull TextView tipText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.link = link;
    this.linkIcon = linkIcon;
    this.textLink = textLink;
    this.tip = tip;
    this.tipBtn = tipBtn;
    this.tipText = tipText;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadSettingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout_* attributes, so the CardView has
    // no LayoutParams until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadSettingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps the CardView's layout_* attributes, resolved against
    // that parent's LayoutParams type; the actual add happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.upload_setting_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadSettingBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from leftIcon to title, and only the first missing id is reported. A layout
    // lacking both tip and title therefore reports tip.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.link;
      LinearLayout link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.text_link;
      TextView textLink = ViewBindings.findChildViewById(rootView, id);
      if (textLink == null) {
        break missingId;
      }

      id = R.id.tip;
      LinearLayout tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_btn;
      LinearLayout tipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipBtn == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to CardView comes after every child lookup, so a root of another type raises
      // ClassCastException only once all eight children have been found.
      return new UploadSettingBannerBinding((CardView) rootView, leftIcon, link, linkIcon, textLink,
          tip, tipBtn, tipText, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
