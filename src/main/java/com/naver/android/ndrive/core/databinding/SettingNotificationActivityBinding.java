/*
 * Holds typed references to the views of the notification settings layout, whose root is a
 * ScrollView. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each required child by
 * resource id and builds the object through the private constructor. The toolbar area is held as a
 * nested ToolbarBinding rather than a raw view. Every field is final and set once, so a binding
 * always reflects the view tree it was built from.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Instances are made only by bind, since the constructor is private. Because bind throws instead
 * of constructing when a view is missing, every field of a returned instance is non-null.
 */
public final class SettingNotificationActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView deviceNotificationOffAlert;

  @NonNull
  public final ImageView deviceNotificationOffArrow;

  @NonNull
  public final RelativeLayout deviceNotificationSettingLayout;

  @NonNull
  public final TextView deviceNotificationStatus;

  @NonNull
  public final RelativeLayout newStoryLayout;

  @NonNull
  public final SwitchCompat newStorySwitch;

  @NonNull
  public final TextView noticePushError;

  @NonNull
  public final TextView pushAdsDescription;

  @NonNull
  public final RelativeLayout pushAdsLayout;

  @NonNull
  public final SwitchCompat pushAdsSwitch;

  @NonNull
  public final TextView pushAdsTitle;

  @NonNull
  public final RelativeLayout shareInvitationLayout;

  @NonNull
  public final SwitchCompat shareInvitationSwitch;

  @NonNull
  public final RelativeLayout shareNewCommentLayout;

  @NonNull
  public final SwitchCompat shareNewCommentSwitch;

  @NonNull
  public final RelativeLayout shareNewFileLayout;

  @NonNull
  public final SwitchCompat shareNewFileSwitch;

  /**
   * Unlike the other fields this is a binding, not a view: bind finds the included view by
   * R.id.toolbar_layout and wraps it, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must attach it itself.
   */
  @NonNull
  public static SettingNotificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNotificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the inflater still use parent to build the
    // root's layout params, while attaching stays under attachToParent's control. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.setting_notification_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing a required view throws
    // even after addView has already put the root into parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after every lookup has succeeded; the argument order must match the
   * order bind passes them.
   */
  private SettingNotificationActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageView deviceNotificationOffAlert,
      @NonNull ImageView deviceNotificationOffArrow,
      @NonNull RelativeLayout deviceNotificationSettingLayout,
      @NonNull TextView deviceNotificationStatus, @NonNull RelativeLayout newStoryLayout,
      @NonNull SwitchCompat newStorySwitch, @NonNull TextView noticePushError,
      @NonNull TextView pushAdsDescription, @NonNull RelativeLayout pushAdsLayout,
      @NonNull SwitchCompat pushAdsSwitch, @NonNull TextView pushAdsTitle,
      @NonNull RelativeLayout shareInvitationLayout, @NonNull SwitchCompat shareInvitationSwitch,
      @NonNull RelativeLayout shareNewCommentLayout, @NonNull SwitchCompat shareNewCommentSwitch,
      @NonNull RelativeLayout shareNewFileLayout, @NonNull SwitchCompat shareNewFileSwitch,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.deviceNotificationOffAlert = deviceNotificationOffAlert;
    this.deviceNotificationOffArrow = deviceNotificationOffArrow;
    this.deviceNotificationSettingLayout = deviceNotificationSettingLayout;
    this.deviceNotificationStatus = deviceNotificationStatus;
    this.newStoryLayout = newStoryLayout;
    this.newStorySwitch = newStorySwitch;
    this.noticePushError = noticePushError;
    this.pushAdsDescription = pushAdsDescription;
    this.pushAdsLayout = pushAdsLayout;
    this.pushAdsSwitch = pushAdsSwitch;
    this.pushAdsTitle = pushAdsTitle;
    this.shareInvitationLayout = shareInvitationLayout;
    this.shareInvitationSwitch = shareInvitationSwitch;
    this.shareNewCommentLayout = shareNewCommentLayout;
    this.shareNewCommentSwitch = shareNewCommentSwitch;
    this.shareNewFileLayout = shareNewFileLayout;
    this.shareNewFileSwitch = shareNewFileSwitch;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Checks the children in a fixed order and stops at the first one not found, so later ids are
   * never looked up. rootView must be the root of setting_notification_activity, because the cast
   * to ScrollView at the end throws ClassCastException for any other root type.
   */
  @NonNull
  public static SettingNotificationActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.device_notification_off_alert;
      ImageView deviceNotificationOffAlert = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationOffAlert == null) {
        break missingId;
      }

      id = R.id.device_notification_off_arrow;
      ImageView deviceNotificationOffArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationOffArrow == null) {
        break missingId;
      }

      id = R.id.device_notification_setting_layout;
      RelativeLayout deviceNotificationSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationSettingLayout == null) {
        break missingId;
      }

      id = R.id.device_notification_status;
      TextView deviceNotificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotificationStatus == null) {
        break missingId;
      }

      id = R.id.new_story_layout;
      RelativeLayout newStoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (newStoryLayout == null) {
        break missingId;
      }

      id = R.id.new_story_switch;
      SwitchCompat newStorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (newStorySwitch == null) {
        break missingId;
      }

      id = R.id.notice_push_error;
      TextView noticePushError = ViewBindings.findChildViewById(rootView, id);
      if (noticePushError == null) {
        break missingId;
      }

      id = R.id.push_ads_description;
      TextView pushAdsDescription = ViewBindings.findChildViewById(rootView, id);
      if (pushAdsDescription == null) {
        break missingId;
      }

      id = R.id.push_ads_layout;
      RelativeLayout pushAdsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushAdsLayout == null) {
        break missingId;
      }

      id = R.id.push_ads_switch;
      SwitchCompat pushAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushAdsSwitch == null) {
        break missingId;
      }

      id = R.id.push_ads_title;
      TextView pushAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushAdsTitle == null) {
        break missingId;
      }

      id = R.id.share_invitation_layout;
      RelativeLayout shareInvitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareInvitationLayout == null) {
        break missingId;
      }

      id = R.id.share_invitation_switch;
      SwitchCompat shareInvitationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareInvitationSwitch == null) {
        break missingId;
      }

      id = R.id.share_new_comment_layout;
      RelativeLayout shareNewCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareNewCommentLayout == null) {
        break missingId;
      }

      id = R.id.share_new_comment_switch;
      SwitchCompat shareNewCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareNewCommentSwitch == null) {
        break missingId;
      }

      id = R.id.share_new_file_layout;
      RelativeLayout shareNewFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareNewFileLayout == null) {
        break missingId;
      }

      id = R.id.share_new_file_switch;
      SwitchCompat shareNewFileSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareNewFileSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View and handed to ToolbarBinding.bind, which builds the nested binding
      // stored in toolbarLayout.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // Reached only when all eighteen lookups returned a view.
      return new SettingNotificationActivityBinding((ScrollView) rootView, deviceNotificationOffAlert,
          deviceNotificationOffArrow, deviceNotificationSettingLayout, deviceNotificationStatus,
          newStoryLayout, newStorySwitch, noticePushError, pushAdsDescription, pushAdsLayout,
          pushAdsSwitch, pushAdsTitle, shareInvitationLayout, shareInvitationSwitch,
          shareNewCommentLayout, shareNewCommentSwitch, shareNewFileLayout, shareNewFileSwitch,
          binding_toolbarLayout);
    }
    // Turns the failing integer id back into its resource name. For example, if new_story_switch
    // is absent, the five lookups before it succeed, id still holds R.id.new_story_switch at the
    // break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a failed bind must catch NullPointerException; the message
    // carries the name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
