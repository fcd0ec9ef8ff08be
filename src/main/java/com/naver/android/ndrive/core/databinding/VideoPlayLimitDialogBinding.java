/*
 * Binds the video play limit dialog layout to typed fields. inflate loads
 * R.layout.video_play_limit_dialog and passes the root to bind, which looks up fifteen child views
 * by ID and hands them to the private constructor. Because bind is the only path to an instance,
 * every public field holds a non-null view once construction succeeds. If the layout lacks any
 * required ID, bind throws NullPointerException naming that ID rather than returning a partial
 * binding. Callers may also call bind directly on a view they inflated themselves, as long as its
 * root is a FrameLayout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class VideoPlayLimitDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView benefit1;

  @NonNull
  public final TextView benefit2;

  @NonNull
  public final TextView benefit3;

  @NonNull
  public final TextView benefit4;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextView bullet3;

  @NonNull
  public final TextView bullet4;

  @NonNull
  public final ScrollView contentScrollView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this ID.
   */
  @NonNull
  public final View descriptionSeparator;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView popupCloseBtn;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Inflates with no parent, so the inflater has no parent from which to build LayoutParams for
   * the root, and nothing is attached.
   */
  @NonNull
  public static VideoPlayLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that fit the
    // parent type, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.video_play_limit_dialog, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so if bind throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances only come from bind after each of the fifteen views has been checked for
   * null.
   */
  private VideoPlayLimitDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView benefit1,
      @NonNull TextView benefit2, @NonNull TextView benefit3, @NonNull TextView benefit4,
      @NonNull TextView bullet1, @NonNull TextView bullet2, @NonNull TextView bullet3,
      @NonNull TextView bullet4, @NonNull ScrollView contentScrollView,
      @NonNull View descriptionSeparator, @NonNull TextView infoText, @NonNull TextView linkText,
      @NonNull ImageView popupCloseBtn, @NonNull ImageView titleIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.benefit1 = benefit1;
    this.benefit2 = benefit2;
    this.benefit3 = benefit3;
    this.benefit4 = benefit4;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.bullet3 = bullet3;
    this.bullet4 = bullet4;
    this.contentScrollView = contentScrollView;
    this.descriptionSeparator = descriptionSeparator;
    this.infoText = infoText;
    this.linkText = linkText;
    this.popupCloseBtn = popupCloseBtn;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
  }

  /**
   * IDs are checked in a fixed order from benefit_1 to title_text. If several are missing, only
   * the first in that order is named: with benefit_3 and title_text both absent, the message names
   * benefit_3.
   */
  @NonNull
  public static VideoPlayLimitDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.benefit_1;
      // findChildViewById searches the root's descendants and yields null when the ID is absent,
      // and that null sends control out of the labelled block.
      TextView benefit1 = ViewBindings.findChildViewById(rootView, id);
      if (benefit1 == null) {
        break missingId;
      }

      id = R.id.benefit_2;
      TextView benefit2 = ViewBindings.findChildViewById(rootView, id);
      if (benefit2 == null) {
        break missingId;
      }

      id = R.id.benefit_3;
      TextView benefit3 = ViewBindings.findChildViewById(rootView, id);
      if (benefit3 == null) {
        break missingId;
      }

      id = R.id.benefit_4;
      TextView benefit4 = ViewBindings.findChildViewById(rootView, id);
      if (benefit4 == null) {
        break missingId;
      }

      id = R.id.bullet_1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet_2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.bullet_3;
      TextView bullet3 = ViewBindings.findChildViewById(rootView, id);
      if (bullet3 == null) {
        break missingId;
      }

      id = R.id.bullet_4;
      TextView bullet4 = ViewBindings.findChildViewById(rootView, id);
      if (bullet4 == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.description_separator;
      View descriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSeparator == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.popup_close_btn;
      ImageView popupCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCloseBtn == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException
      // here, after all fifteen lookups have passed.
      return new VideoPlayLimitDialogBinding((FrameLayout) rootView, benefit1, benefit2, benefit3,
          benefit4, bullet1, bullet2, bullet3, bullet4, contentScrollView, descriptionSeparator,
          infoText, linkText, popupCloseBtn, titleIcon, titleText);
    }
    // Reached only through a break, so id still holds the ID whose lookup failed. getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
