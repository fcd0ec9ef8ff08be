/*
 * Gives typed access to the child views of the item_drawer_header layout, whose root is a
 * LinearLayout, so callers use fields instead of repeated view lookups. Both inflate overloads
 * build the view tree from R.layout.item_drawer_header and pass its root to bind, which is also
 * the entry point when the tree already exists. bind resolves each child ID in a fixed order and
 * constructs the binding only once all of them are found. The first missing ID stops it with a
 * NullPointerException naming that resource. After construction no field changes, and getRoot
 * keeps returning the same root view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.SpaceGaugeView;

public final class ItemDrawerHeaderBinding implements ViewBinding {
  /**
   * The root view handed to bind. It is private and reached only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and non-null once an instance exists, because bind refuses
   * to construct the object if any lookup returns null.
   */
  @NonNull
  public final FrameLayout alarm;

  /**
   * A ConstraintLayout Barrier helper. It positions other views instead of showing content, but
   * bind still treats it as required like every other field.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView exceedCleanUp;

  @NonNull
  public final TextView exceedDescription;

  /**
   * exceedLayout is one ConstraintLayout among the exceed-prefixed views. Each exceed view is
   * still looked up from the root, not from inside this container.
   */
  @NonNull
  public final ConstraintLayout exceedLayout;

  @NonNull
  public final TextView exceedTitle;

  @NonNull
  public final TextView exceedUpgradeButton;

  /**
   * The expireShortly and expired groups each have a RelativeLayout container plus an icon, a
   * title and a button view of their own.
   */
  @NonNull
  public final TextView expireShortlyButton;

  @NonNull
  public final ImageView expireShortlyIcon;

  @NonNull
  public final RelativeLayout expireShortlyLayout;

  @NonNull
  public final TextView expireShortlyTitle;

  @NonNull
  public final TextView expiredButton;

  @NonNull
  public final ImageView expiredIcon;

  @NonNull
  public final RelativeLayout expiredLayout;

  @NonNull
  public final TextView expiredTitle;

  @NonNull
  public final ImageView iconAlert;

  @NonNull
  public final ImageView myboxLogo;

  @NonNull
  public final ImageView myboxPlusLogo;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final TextView plusText;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ConstraintLayout storageLayer;

  /**
   * The field is typed as SpaceGaugeView. If the layout held another class under this ID, the
   * assignment in bind would fail with a ClassCastException instead of returning null.
   */
  @NonNull
  public final SpaceGaugeView storageSpaceBar;

  @NonNull
  public final View storageState;

  @NonNull
  public final LinearLayout storageUsageInfo;

  @NonNull
  public final TextView storageUsageSpace;

  @NonNull
  public final CardView storageUsageSpaceBar;

  @NonNull
  public final TextView totalStorageSpace;

  @NonNull
  public final View totalStorageSpaceBar;

  @NonNull
  public final RelativeLayout upgradePlusLayout;

  @NonNull
  public final RelativeLayout upgradeStorageLayout;

  @NonNull
  public final TextView upgradeStorageText;

  /**
   * userProfile is a LinearLayout, while userProfileImage and userProfileName are found separately
   * from the root and are not reached through this field.
   */
  @NonNull
  public final LinearLayout userProfile;

  @NonNull
  public final ImageView userProfileImage;

  @NonNull
  public final TextView userProfileName;

  /**
   * Private, so instances come only from bind. Fields, constructor parameters and bind's lookups
   * all follow one order. Many parameters share the type TextView or ImageView, so an argument out
   * of place would still compile and silently land in the wrong field.
   */
  private ItemDrawerHeaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout alarm,
      @NonNull Barrier barrier, @NonNull View divider, @NonNull TextView exceedCleanUp,
      @NonNull TextView exceedDescription, @NonNull ConstraintLayout exceedLayout,
      @NonNull TextView exceedTitle, @NonNull TextView exceedUpgradeButton,
      @NonNull TextView expireShortlyButton, @NonNull ImageView expireShortlyIcon,
      @NonNull RelativeLayout expireShortlyLayout, @NonNull TextView expireShortlyTitle,
      @NonNull TextView expiredButton, @NonNull ImageView expiredIcon,
      @NonNull RelativeLayout expiredLayout, @NonNull TextView expiredTitle,
      @NonNull ImageView iconAlert, @NonNull ImageView myboxLogo, @NonNull ImageView myboxPlusLogo,
      @NonNull ImageView newBadge, @NonNull TextView plusText, @NonNull ImageView setting,
      @NonNull ConstraintLayout storageLayer, @NonNull SpaceGaugeView storageSpaceBar,
      @NonNull View storageState, @NonNull LinearLayout storageUsageInfo,
      @NonNull TextView storageUsageSpace, @NonNull CardView storageUsageSpaceBar,
      @NonNull TextView totalStorageSpace, @NonNull View totalStorageSpaceBar,
      @NonNull RelativeLayout upgradePlusLayout, @NonNull RelativeLayout upgradeStorageLayout,
      @NonNull TextView upgradeStorageText, @NonNull LinearLayout userProfile,
      @NonNull ImageView userProfileImage, @NonNull TextView userProfileName) {
    this.rootView = rootView;
    this.alarm = alarm;
    this.barrier = barrier;
    this.divider = divider;
    this.exceedCleanUp = exceedCleanUp;
    this.exceedDescription = exceedDescription;
    this.exceedLayout = exceedLayout;
    this.exceedTitle = exceedTitle;
    this.exceedUpgradeButton = exceedUpgradeButton;
    this.expireShortlyButton = expireShortlyButton;
    this.expireShortlyIcon = expireShortlyIcon;
    this.expireShortlyLayout = expireShortlyLayout;
    this.expireShortlyTitle = expireShortlyTitle;
    this.expiredButton = expiredButton;
    this.expiredIcon = expiredIcon;
    this.expiredLayout = expiredLayout;
    this.expiredTitle = expiredTitle;
    this.iconAlert = iconAlert;
    this.myboxLogo = myboxLogo;
    this.myboxPlusLogo = myboxPlusLogo;
    this.newBadge = newBadge;
    this.plusText = plusText;
    this.setting = setting;
    this.storageLayer = storageLayer;
    this.storageSpaceBar = storageSpaceBar;
    this.storageState = storageState;
    this.storageUsageInfo = storageUsageInfo;
    this.storageUsageSpace = storageUsageSpace;
    this.storageUsageSpaceBar = storageUsageSpaceBar;
    this.totalStorageSpace = totalStorageSpace;
    this.totalStorageSpaceBar = totalStorageSpaceBar;
    this.upgradePlusLayout = upgradePlusLayout;
    this.upgradeStorageLayout = upgradeStorageLayout;
    this.upgradeStorageText = upgradeStorageText;
    this.userProfile = userProfile;
    this.userProfileImage = userProfileImage;
    this.userProfileName = userProfileName;
  }

  /**
   * Returns the exact LinearLayout given to bind, narrowed from the interface's View return type
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent the inflater builds no layout params for the root,
   * so the root element's layout_ attributes are not applied, and a container that later adds the
   * view assigns its own defaults.
   */
  @NonNull
  public static ItemDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only lets the inflater build layout params for the root. Attaching is a
   * separate step. A true attachToParent requires a non-null parent, because addView is then
   * called on it.
   */
  @NonNull
  public static ItemDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root. With true it
    // would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_drawer_header, parent, false);
    // The view is added only after inflation, at the end of parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Use this for a view tree that already exists, such as one inflated elsewhere. rootView must be
   * the root of item_drawer_header, since the lookups search beneath it and the final cast expects
   * a LinearLayout.
   */
  @NonNull
  public static ItemDrawerHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the last ID tried.
    int id;
    // Each failed lookup breaks out of this block and skips the construction at its end. The only
    // code after the block is the failure path, so any path that does not return throws.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was not
      // found.
      id = R.id.alarm;
      FrameLayout alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exceed_clean_up;
      TextView exceedCleanUp = ViewBindings.findChildViewById(rootView, id);
      if (exceedCleanUp == null) {
        break missingId;
      }

      id = R.id.exceed_description;
      TextView exceedDescription = ViewBindings.findChildViewById(rootView, id);
      if (exceedDescription == null) {
        break missingId;
      }

      id = R.id.exceed_layout;
      ConstraintLayout exceedLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceedLayout == null) {
        break missingId;
      }

      id = R.id.exceed_title;
      TextView exceedTitle = ViewBindings.findChildViewById(rootView, id);
      if (exceedTitle == null) {
        break missingId;
      }

      id = R.id.exceed_upgrade_button;
      TextView exceedUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (exceedUpgradeButton == null) {
        break missingId;
      }

      id = R.id.expire_shortly_button;
      TextView expireShortlyButton = ViewBindings.findChildViewById(rootView, id);
      if (expireShortlyButton == null) {
        break missingId;
      }

      id = R.id.expire_shortly_icon;
      ImageView expireShortlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (expireShortlyIcon == null) {
        break missingId;
      }

      id = R.id.expire_shortly_layout;
      RelativeLayout expireShortlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (expireShortlyLayout == null) {
        break missingId;
      }

      id = R.id.expire_shortly_title;
      TextView expireShortlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (expireShortlyTitle == null) {
        break missingId;
      }

      id = R.id.expired_button;
      TextView expiredButton = ViewBindings.findChildViewById(rootView, id);
      if (expiredButton == null) {
        break missingId;
      }

      id = R.id.expired_icon;
      ImageView expiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (expiredIcon == null) {
        break missingId;
      }

      id = R.id.expired_layout;
      RelativeLayout expiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredLayout == null) {
        break missingId;
      }

      id = R.id.expired_title;
      TextView expiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiredTitle == null) {
        break missingId;
      }

      id = R.id.icon_alert;
      ImageView iconAlert = ViewBindings.findChildViewById(rootView, id);
      if (iconAlert == null) {
        break missingId;
      }

      id = R.id.mybox_logo;
      ImageView myboxLogo = ViewBindings.findChildViewById(rootView, id);
      if (myboxLogo == null) {
        break missingId;
      }

      id = R.id.mybox_plus_logo;
      ImageView myboxPlusLogo = ViewBindings.findChildViewById(rootView, id);
      if (myboxPlusLogo == null) {
        break missingId;
      }

      id = R.id.newBadge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.plus_text;
      TextView plusText = ViewBindings.findChildViewById(rootView, id);
      if (plusText == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.storage_layer;
      ConstraintLayout storageLayer = ViewBindings.findChildViewById(rootView, id);
      if (storageLayer == null) {
        break missingId;
      }

      id = R.id.storageSpaceBar;
      SpaceGaugeView storageSpaceBar = ViewBindings.findChildViewById(rootView, id);
      if (storageSpaceBar == null) {
        break missingId;
      }

      id = R.id.storageState;
      View storageState = ViewBindings.findChildViewById(rootView, id);
      if (storageState == null) {
        break missingId;
      }

      id = R.id.storageUsageInfo;
      LinearLayout storageUsageInfo = ViewBindings.findChildViewById(rootView, id);
      if (storageUsageInfo == null) {
        break missingId;
      }

      id = R.id.storageUsageSpace;
      TextView storageUsageSpace = ViewBindings.findChildViewById(rootView, id);
      if (storageUsageSpace == null) {
        break missingId;
      }

      id = R.id.storageUsageSpaceBar;
      CardView storageUsageSpaceBar = ViewBindings.findChildViewById(rootView, id);
      if (storageUsageSpaceBar == null) {
        break missingId;
      }

      id = R.id.totalStorageSpace;
      TextView totalStorageSpace = ViewBindings.findChildViewById(rootView, id);
      if (totalStorageSpace == null) {
        break missingId;
      }

      id = R.id.totalStorageSpaceBar;
      View totalStorageSpaceBar = ViewBindings.findChildViewById(rootView, id);
      if (totalStorageSpaceBar == null) {
        break missingId;
      }

      id = R.id.upgrade_plus_layout;
      RelativeLayout upgradePlusLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradePlusLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_storage_layout;
      RelativeLayout upgradeStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeStorageLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_storage_text;
      TextView upgradeStorageText = ViewBindings.findChildViewById(rootView, id);
      if (upgradeStorageText == null) {
        break missingId;
      }

      id = R.id.userProfile;
      LinearLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.userProfileImage;
      ImageView userProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (userProfileImage == null) {
        break missingId;
      }

      id = R.id.userProfileName;
      TextView userProfileName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded. The cast throws a ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemDrawerHeaderBinding((LinearLayout) rootView, alarm, barrier, divider,
          exceedCleanUp, exceedDescription, exceedLayout, exceedTitle, exceedUpgradeButton,
          expireShortlyButton, expireShortlyIcon, expireShortlyLayout, expireShortlyTitle,
          expiredButton, expiredIcon, expiredLayout, expiredTitle, iconAlert, myboxLogo,
          myboxPlusLogo, newBadge, plusText, setting, storageLayer, storageSpaceBar, storageState,
          storageUsageInfo, storageUsageSpace, storageUsageSpaceBar, totalStorageSpace,
          totalStorageSpaceBar, upgradePlusLayout, upgradeStorageLayout, upgradeStorageText,
          userProfile, userProfileImage, userProfileName);
    }
    // Turns the numeric ID into its resource name. For example, if alarm and barrier are found but
    // divider is not, id is R.id.divider and the message ends with something like
    // "<package>:id/divider". Only the first missing view is reported, even if later ones are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced. The message carries
    // the missing resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
