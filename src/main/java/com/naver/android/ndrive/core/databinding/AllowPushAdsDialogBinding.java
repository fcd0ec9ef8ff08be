/*
 * Binds the allow_push_ads_dialog layout, a ConstraintLayout with three TextViews and two
 * ImageViews, to public final fields. Callers either inflate, which creates the tree and
 * optionally adds it to a parent, or call bind on an existing tree. Both paths end in bind, which
 * checks all five children and throws a NullPointerException naming the first absent one. Beyond
 * the view references fixed at construction, an instance holds no other state.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AllowPushAdsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allowPushAdsButton;

  @NonNull
  public final TextView allowPushAdsDescription;

  @NonNull
  public final TextView allowPushAdsTitle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView notifyImage;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private AllowPushAdsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allowPushAdsButton, @NonNull TextView allowPushAdsDescription,
      @NonNull TextView allowPushAdsTitle, @NonNull ImageView close,
      @NonNull ImageView notifyImage) {
    this.rootView = rootView;
    this.allowPushAdsButton = allowPushAdsButton;
    this.allowPushAdsDescription = allowPushAdsDescription;
    this.allowPushAdsTitle = allowPushAdsTitle;
    this.close = close;
    this.notifyImage = notifyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowPushAdsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the returned root must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllowPushAdsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment happens through addView, so a null
    // parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.allow_push_ads_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllowPushAdsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each check sets id and breaks to the shared throw. Only when all five views are found does
    // the return inside the block run.
    missingId: {
      TextView allowPushAdsButton = ViewBindings.findChildViewById(rootView, R.id.allowPushAdsButton);
      if (allowPushAdsButton == null) {
        id = R.id.allowPushAdsButton;
        break missingId;
      }
      TextView allowPushAdsDescription = ViewBindings.findChildViewById(rootView, R.id.allowPushAdsDescription);
      if (allowPushAdsDescription == null) {
        id = R.id.allowPushAdsDescription;
        break missingId;
      }
      TextView allowPushAdsTitle = ViewBindings.findChildViewById(rootView, R.id.allowPushAdsTitle);
      if (allowPushAdsTitle == null) {
        id = R.id.allowPushAdsTitle;
        break missingId;
      }
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }
      ImageView notifyImage = ViewBindings.findChildViewById(rootView, R.id.notifyImage);
      if (notifyImage == null) {
        id = R.id.notifyImage;
        break missingId;
      }
      // The cast requires the root of the bound tree to be a ConstraintLayout.
      return new AllowPushAdsDialogBinding((ConstraintLayout) rootView, allowPushAdsButton,
          allowPushAdsDescription, allowPushAdsTitle, close, notifyImage);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
