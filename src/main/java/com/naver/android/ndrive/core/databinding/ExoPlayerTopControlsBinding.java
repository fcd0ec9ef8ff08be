/*
 * Binds the views of the exo_player_top_controls layout, a ConstraintLayout root holding header
 * buttons, a rate label and speed up/down controls, into one object with a final field per view.
 * The inflate overloads build the view tree from R.layout.exo_player_top_controls and pass it to
 * bind. bind looks up each of the twelve child views by ID and hands them, with the root, to the
 * private constructor. Callers either inflate a fresh tree or call bind on one that already
 * exists. Either way all twelve views must be present, or binding fails with an exception naming
 * the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ExoPlayerTopControlsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot so callers can attach or
   * return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerBack;

  @NonNull
  public final ImageView headerList;

  @NonNull
  public final ImageView headerLock;

  @NonNull
  public final LinearLayout headerMenuLayout;

  @NonNull
  public final TextView headerRate;

  @NonNull
  public final View rightMargin;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout rather than to a view of its own.
   */
  @NonNull
  public final Group speedControlGroup;

  @NonNull
  public final ImageView speedRateDown;

  @NonNull
  public final TextView speedRateLabelText;

  @NonNull
  public final TextView speedRateText;

  @NonNull
  public final ImageView speedRateUp;

  @NonNull
  public final View topGradient;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * views is null.
   */
  private ExoPlayerTopControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerBack, @NonNull ImageView headerList, @NonNull ImageView headerLock,
      @NonNull LinearLayout headerMenuLayout, @NonNull TextView headerRate,
      @NonNull View rightMargin, @NonNull Group speedControlGroup,
      @NonNull ImageView speedRateDown, @NonNull TextView speedRateLabelText,
      @NonNull TextView speedRateText, @NonNull ImageView speedRateUp, @NonNull View topGradient) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.headerList = headerList;
    this.headerLock = headerLock;
    this.headerMenuLayout = headerMenuLayout;
    this.headerRate = headerRate;
    this.rightMargin = rightMargin;
    this.speedControlGroup = speedControlGroup;
    this.speedRateDown = speedRateDown;
    this.speedRateLabelText = speedRateLabelText;
    this.speedRateText = speedRateText;
    this.speedRateUp = speedRateUp;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container and
   * is not attached.
   */
  @NonNull
  public static ExoPlayerTopControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerTopControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand lets the parent supply layout params
    // for the root while returning the root itself, not the parent, to bind. Attaching with a null
    // parent would throw, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exo_player_top_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerTopControlsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below, and id is
    // set before each lookup so that after a break it still holds the ID that was not found. For
    // example, if header_lock is absent, header_back and header_list are found, id is left at
    // R.id.header_lock, and the message names that resource.
    missingId: {
      id = R.id.header_back;
      // findChildViewById searches the descendants of rootView, so a view whose ID matches only
      // the root itself is not found.
      ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_list;
      ImageView headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.header_lock;
      ImageView headerLock = ViewBindings.findChildViewById(rootView, id);
      if (headerLock == null) {
        break missingId;
      }

      id = R.id.header_menu_layout;
      LinearLayout headerMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerMenuLayout == null) {
        break missingId;
      }

      id = R.id.header_rate;
      TextView headerRate = ViewBindings.findChildViewById(rootView, id);
      if (headerRate == null) {
        break missingId;
      }

      id = R.id.right_margin;
      View rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.speed_control_group;
      Group speedControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedControlGroup == null) {
        break missingId;
      }

      id = R.id.speed_rate_down;
      ImageView speedRateDown = ViewBindings.findChildViewById(rootView, id);
      if (speedRateDown == null) {
        break missingId;
      }

      id = R.id.speed_rate_label_text;
      TextView speedRateLabelText = ViewBindings.findChildViewById(rootView, id);
      if (speedRateLabelText == null) {
        break missingId;
      }

      id = R.id.speed_rate_text;
      TextView speedRateText = ViewBindings.findChildViewById(rootView, id);
      if (speedRateText == null) {
        break missingId;
      }

      id = R.id.speed_rate_up;
      ImageView speedRateUp = ViewBindings.findChildViewById(rootView, id);
      if (speedRateUp == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here
      // even after all lookups succeed.
      return new ExoPlayerTopControlsBinding((ConstraintLayout) rootView, headerBack, headerList,
          headerLock, headerMenuLayout, headerRate, rightMargin, speedControlGroup, speedRateDown,
          speedRateLabelText, speedRateText, speedRateUp, topGradient);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
