/*
 * Holds typed references to the 22 child views of the item_changeable_grid layout and to its root
 * ConstraintLayout. Both inflate overloads create the tree and pass it to bind, which looks up
 * each child by id in a fixed order and gives up at the first one it cannot find. Every public
 * field is final and set once by the private constructor, so a binding always refers to one
 * inflated tree; getRoot returns that tree's top view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class ItemChangeableGridBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; unlike the public fields it is not looked up but is
   * the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptInviteView;

  @NonNull
  public final ImageView blockIconView;

  @NonNull
  public final TextView blockView;

  /**
   * Declared with app widget classes rather than framework ones, so the layout must give this id
   * to a CheckableLinearLayout, and checkView's id to a CheckableImageView, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CheckableLinearLayout checkBackground;

  @NonNull
  public final CheckableImageView checkView;

  @NonNull
  public final TextView declineInviteView;

  @NonNull
  public final ImageView favoriteView;

  @NonNull
  public final TextView fileDateView;

  @NonNull
  public final TextView fileNameView;

  @NonNull
  public final TextView gifView;

  @NonNull
  public final FrameLayout inviteLayout;

  @NonNull
  public final LinearLayout inviteOwnerIcon;

  /**
   * Found by the main_view id like the other children, so it is a FrameLayout somewhere inside the
   * root, not the root itself.
   */
  @NonNull
  public final FrameLayout mainView;

  @NonNull
  public final ImageView moreMenuView;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView ownerNameView;

  @NonNull
  public final ImageView shareView;

  @NonNull
  public final ImageView shareWithFavoriteView;

  @NonNull
  public final ImageView thumbnailIconView;

  @NonNull
  public final View thumbnailOutLineView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView videoPlayView;

  /**
   * Only bind calls this, after all 22 lookups have returned non-null views, which is what makes
   * the NonNull annotations on the fields hold.
   */
  private ItemChangeableGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptInviteView, @NonNull ImageView blockIconView,
      @NonNull TextView blockView, @NonNull CheckableLinearLayout checkBackground,
      @NonNull CheckableImageView checkView, @NonNull TextView declineInviteView,
      @NonNull ImageView favoriteView, @NonNull TextView fileDateView,
      @NonNull TextView fileNameView, @NonNull TextView gifView, @NonNull FrameLayout inviteLayout,
      @NonNull LinearLayout inviteOwnerIcon, @NonNull FrameLayout mainView,
      @NonNull ImageView moreMenuView, @NonNull ImageView newIcon, @NonNull TextView ownerNameView,
      @NonNull ImageView shareView, @NonNull ImageView shareWithFavoriteView,
      @NonNull ImageView thumbnailIconView, @NonNull View thumbnailOutLineView,
      @NonNull ImageView thumbnailView, @NonNull ImageView videoPlayView) {
    this.rootView = rootView;
    this.acceptInviteView = acceptInviteView;
    this.blockIconView = blockIconView;
    this.blockView = blockView;
    this.checkBackground = checkBackground;
    this.checkView = checkView;
    this.declineInviteView = declineInviteView;
    this.favoriteView = favoriteView;
    this.fileDateView = fileDateView;
    this.fileNameView = fileNameView;
    this.gifView = gifView;
    this.inviteLayout = inviteLayout;
    this.inviteOwnerIcon = inviteOwnerIcon;
    this.mainView = mainView;
    this.moreMenuView = moreMenuView;
    this.newIcon = newIcon;
    this.ownerNameView = ownerNameView;
    this.shareView = shareView;
    this.shareWithFavoriteView = shareWithFavoriteView;
    this.thumbnailIconView = thumbnailIconView;
    this.thumbnailOutLineView = thumbnailOutLineView;
    this.thumbnailView = thumbnailView;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeableGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied, since the
    // inflater has no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeableGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView attaches afterward, so attachToParent set to true
    // requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_changeable_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeableGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before looking it up, so a break leaves id naming exactly the
    // view that was not found, which the code after the block reports.
    missingId: {
      id = R.id.acceptInviteView;
      // findChildViewById is generic and its result is cast to the declared type here, so a view
      // with the right id but the wrong class throws ClassCastException instead of returning null.
      TextView acceptInviteView = ViewBindings.findChildViewById(rootView, id);
      if (acceptInviteView == null) {
        break missingId;
      }

      id = R.id.blockIconView;
      ImageView blockIconView = ViewBindings.findChildViewById(rootView, id);
      if (blockIconView == null) {
        break missingId;
      }

      id = R.id.blockView;
      TextView blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      // check_background and main_view use underscores while the other ids are camelCase; each
      // constant must match the id written in the layout exactly, or the lookup returns null and
      // bind throws.
      id = R.id.check_background;
      CheckableLinearLayout checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.checkView;
      CheckableImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.declineInviteView;
      TextView declineInviteView = ViewBindings.findChildViewById(rootView, id);
      if (declineInviteView == null) {
        break missingId;
      }

      id = R.id.favoriteView;
      ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      id = R.id.fileDateView;
      TextView fileDateView = ViewBindings.findChildViewById(rootView, id);
      if (fileDateView == null) {
        break missingId;
      }

      id = R.id.fileNameView;
      TextView fileNameView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameView == null) {
        break missingId;
      }

      id = R.id.gifView;
      TextView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      FrameLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.inviteOwnerIcon;
      LinearLayout inviteOwnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteOwnerIcon == null) {
        break missingId;
      }

      id = R.id.main_view;
      FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.moreMenuView;
      ImageView moreMenuView = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuView == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.ownerNameView;
      TextView ownerNameView = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameView == null) {
        break missingId;
      }

      id = R.id.shareView;
      ImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.shareWithFavoriteView;
      ImageView shareWithFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithFavoriteView == null) {
        break missingId;
      }

      id = R.id.thumbnailIconView;
      ImageView thumbnailIconView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIconView == null) {
        break missingId;
      }

      id = R.id.thumbnailOutLineView;
      View thumbnailOutLineView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOutLineView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.videoPlayView;
      ImageView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemChangeableGridBinding((ConstraintLayout) rootView, acceptInviteView,
          blockIconView, blockView, checkBackground, checkView, declineInviteView, favoriteView,
          fileDateView, fileNameView, gifView, inviteLayout, inviteOwnerIcon, mainView,
          moreMenuView, newIcon, ownerNameView, shareView, shareWithFavoriteView, thumbnailIconView,
          thumbnailOutLineView, thumbnailView, videoPlayView);
    }
    // Only the first missing view is reported: if both newIcon and shareView were absent, the
    // block breaks at newIcon because it is tried first, so the message names newIcon and says
    // nothing of shareView.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in the form package:id/entry, which points to the
    // layout id that has to be added or corrected.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
