/*
 * Holds typed references to the twenty required child views of the actionbar_custom_layout layout,
 * plus its LinearLayout root. Either inflate overload builds the view tree and hands it to bind.
 * bind can also take a tree inflated elsewhere: it finds each child by id and passes all of them
 * to the private constructor. Every field is final and set once, so the references never change
 * after construction. A binding is never returned with some views left out: one absent view makes
 * bind throw.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.naver.android.ndrive.common.support.ui.image.TransferProfileViewLayout;
import com.naver.android.ndrive.core.R;

/**
 * Implements ViewBinding so that generic code can accept any binding and reach its views through
 * getRoot.
 */
public final class ActionbarCustomLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the child references, which are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionbarAlert;

  @NonNull
  public final TextView actionbarAlertAction;

  @NonNull
  public final ImageView actionbarAlertArrow;

  @NonNull
  public final LinearLayout actionbarAlertBanner;

  @NonNull
  public final TextView actionbarAlertInfo;

  @NonNull
  public final TextView actionbarAlertMinPrice;

  /**
   * Declared as plain View, so any view class carrying this id is accepted, while the other typed
   * fields would reject a mismatched class.
   */
  @NonNull
  public final View actionbarBackgroundColor;

  @NonNull
  public final ImageView actionbarInfo;

  @NonNull
  public final ConstraintLayout actionbarLayout;

  @NonNull
  public final ImageView actionbarLeftButton;

  @NonNull
  public final LinearLayout actionbarMenuContainer;

  /**
   * The app's own custom view type; the generic lookup in bind returns it already typed, with no
   * explicit cast.
   */
  @NonNull
  public final TransferProfileViewLayout actionbarProfile;

  @NonNull
  public final LinearLayout actionbarTitleContainer;

  @NonNull
  public final TextView actionbarTitleExtra;

  @NonNull
  public final ImageView actionbarTitleIcon;

  @NonNull
  public final TextView actionbarTitleSecondText;

  @NonNull
  public final TabLayout actionbarTitleTab;

  @NonNull
  public final TextView actionbarTitleText;

  @NonNull
  public final TextView actionbarTitleWithIcon;

  @NonNull
  public final ConstraintLayout actionbarTitleWithIconLayout;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private ActionbarCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionbarAlert, @NonNull TextView actionbarAlertAction,
      @NonNull ImageView actionbarAlertArrow, @NonNull LinearLayout actionbarAlertBanner,
      @NonNull TextView actionbarAlertInfo, @NonNull TextView actionbarAlertMinPrice,
      @NonNull View actionbarBackgroundColor, @NonNull ImageView actionbarInfo,
      @NonNull ConstraintLayout actionbarLayout, @NonNull ImageView actionbarLeftButton,
      @NonNull LinearLayout actionbarMenuContainer,
      @NonNull TransferProfileViewLayout actionbarProfile,
      @NonNull LinearLayout actionbarTitleContainer, @NonNull TextView actionbarTitleExtra,
      @NonNull ImageView actionbarTitleIcon, @NonNull TextView actionbarTitleSecondText,
      @NonNull TabLayout actionbarTitleTab, @NonNull TextView actionbarTitleText,
      @NonNull TextView actionbarTitleWithIcon,
      @NonNull ConstraintLayout actionbarTitleWithIconLayout) {
    this.rootView = rootView;
    this.actionbarAlert = actionbarAlert;
    this.actionbarAlertAction = actionbarAlertAction;
    this.actionbarAlertArrow = actionbarAlertArrow;
    this.actionbarAlertBanner = actionbarAlertBanner;
    this.actionbarAlertInfo = actionbarAlertInfo;
    this.actionbarAlertMinPrice = actionbarAlertMinPrice;
    this.actionbarBackgroundColor = actionbarBackgroundColor;
    this.actionbarInfo = actionbarInfo;
    this.actionbarLayout = actionbarLayout;
    this.actionbarLeftButton = actionbarLeftButton;
    this.actionbarMenuContainer = actionbarMenuContainer;
    this.actionbarProfile = actionbarProfile;
    this.actionbarTitleContainer = actionbarTitleContainer;
    this.actionbarTitleExtra = actionbarTitleExtra;
    this.actionbarTitleIcon = actionbarTitleIcon;
    this.actionbarTitleSecondText = actionbarTitleSecondText;
    this.actionbarTitleTab = actionbarTitleTab;
    this.actionbarTitleText = actionbarTitleText;
    this.actionbarTitleWithIcon = actionbarTitleWithIcon;
    this.actionbarTitleWithIconLayout = actionbarTitleWithIconLayout;
  }

  /**
   * Returns the same object bind received, typed more narrowly than the View that the ViewBinding
   * interface promises.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static ActionbarCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflater.inflate lets parent supply layout params while attachment stays
   * under this method's control. attachToParent true needs a non-null parent, because
   * parent.addView is then called on it directly.
   */
  @NonNull
  public static ActionbarCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same lookups and checks as a tree supplied from
    // outside.
    return bind(root);
  }

  /**
   * Looks up the children in field order and builds the binding only if all are found. rootView
   * must itself be a LinearLayout, or the cast before the constructor call throws
   * ClassCastException. A child whose id matches but whose class differs from its variable's type
   * also fails, with ClassCastException, when it is assigned.
   */
  @NonNull
  public static ActionbarCustomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each lookup, id is set to the id being searched for. After a break, it therefore
    // names the first missing view, and later ids are never tried.
    missingId: {
      id = R.id.actionbar_alert;
      ImageView actionbarAlert = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlert == null) {
        break missingId;
      }

      id = R.id.actionbar_alert_action;
      TextView actionbarAlertAction = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlertAction == null) {
        break missingId;
      }

      id = R.id.actionbar_alert_arrow;
      ImageView actionbarAlertArrow = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlertArrow == null) {
        break missingId;
      }

      id = R.id.actionbar_alert_banner;
      LinearLayout actionbarAlertBanner = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlertBanner == null) {
        break missingId;
      }

      id = R.id.actionbar_alert_info;
      TextView actionbarAlertInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlertInfo == null) {
        break missingId;
      }

      id = R.id.actionbar_alert_min_price;
      TextView actionbarAlertMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlertMinPrice == null) {
        break missingId;
      }

      // The only lookup declared as plain View, so no class mismatch can occur here.
      id = R.id.actionbar_background_color;
      View actionbarBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBackgroundColor == null) {
        break missingId;
      }

      id = R.id.actionbar_info;
      ImageView actionbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (actionbarInfo == null) {
        break missingId;
      }

      id = R.id.actionbar_layout;
      ConstraintLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_left_button;
      ImageView actionbarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLeftButton == null) {
        break missingId;
      }

      id = R.id.actionbar_menu_container;
      LinearLayout actionbarMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionbarMenuContainer == null) {
        break missingId;
      }

      id = R.id.actionbar_profile;
      TransferProfileViewLayout actionbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionbarProfile == null) {
        break missingId;
      }

      id = R.id.actionbar_title_container;
      LinearLayout actionbarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleContainer == null) {
        break missingId;
      }

      id = R.id.actionbar_title_extra;
      TextView actionbarTitleExtra = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleExtra == null) {
        break missingId;
      }

      id = R.id.actionbar_title_icon;
      ImageView actionbarTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleIcon == null) {
        break missingId;
      }

      id = R.id.actionbar_title_second_text;
      TextView actionbarTitleSecondText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleSecondText == null) {
        break missingId;
      }

      id = R.id.actionbar_title_tab;
      TabLayout actionbarTitleTab = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleTab == null) {
        break missingId;
      }

      id = R.id.actionbar_title_text;
      TextView actionbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleText == null) {
        break missingId;
      }

      id = R.id.actionbar_title_with_icon;
      TextView actionbarTitleWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleWithIcon == null) {
        break missingId;
      }

      id = R.id.actionbar_title_with_icon_layout;
      ConstraintLayout actionbarTitleWithIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleWithIconLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new ActionbarCustomLayoutBinding((LinearLayout) rootView, actionbarAlert,
          actionbarAlertAction, actionbarAlertArrow, actionbarAlertBanner, actionbarAlertInfo,
          actionbarAlertMinPrice, actionbarBackgroundColor, actionbarInfo, actionbarLayout,
          actionbarLeftButton, actionbarMenuContainer, actionbarProfile, actionbarTitleContainer,
          actionbarTitleExtra, actionbarTitleIcon, actionbarTitleSecondText, actionbarTitleTab,
          actionbarTitleText, actionbarTitleWithIcon, actionbarTitleWithIconLayout);
    }
    // getResourceName returns package:type/entry. For example, if actionbar_alert is found but
    // actionbar_alert_action is not, the message ends with ":id/actionbar_alert_action" after the
    // resource package name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that has lost a required view thus fails at bind time rather than later, on first
    // use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
