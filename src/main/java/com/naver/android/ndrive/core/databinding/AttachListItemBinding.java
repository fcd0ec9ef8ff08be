/*
 * Binds the attach_list_item layout, a ConstraintLayout holding fourteen named children. These are
 * five TextViews, seven ImageViews, a CardView and one plain View. inflate creates the row,
 * optionally attaches it, and passes it to bind. bind resolves every child in a fixed order and
 * aborts with a NullPointerException at the first that is absent. As a result, every field of a
 * constructed instance is non-null, and code using it needs no null checks.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AttachListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final ImageView favoriteAndShareView;

  @NonNull
  public final ImageView favoriteView;

  @NonNull
  public final TextView fileDateSizeView;

  @NonNull
  public final TextView fileNameView;

  @NonNull
  public final TextView gifView;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final ImageView playView;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View thumbnailBorderView;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView uploadingView;

  @NonNull
  public final ImageView urlShareView;

  /**
   * Only bind calls this, once all fourteen lookups have succeeded. The argument list must stay in
   * step with the fields and with the call at the end of bind.
   */
  private AttachListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockView,
      @NonNull ImageView checkView, @NonNull ImageView favoriteAndShareView,
      @NonNull ImageView favoriteView, @NonNull TextView fileDateSizeView,
      @NonNull TextView fileNameView, @NonNull TextView gifView, @NonNull ImageView newIcon,
      @NonNull ImageView playView, @NonNull View thumbnailBorderView,
      @NonNull CardView thumbnailCardView, @NonNull ImageView thumbnailView,
      @NonNull TextView uploadingView, @NonNull ImageView urlShareView) {
    this.rootView = rootView;
    this.blockView = blockView;
    this.checkView = checkView;
    this.favoriteAndShareView = favoriteAndShareView;
    this.favoriteView = favoriteView;
    this.fileDateSizeView = fileDateSizeView;
    this.fileNameView = fileNameView;
    this.gifView = gifView;
    this.newIcon = newIcon;
    this.playView = playView;
    this.thumbnailBorderView = thumbnailBorderView;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailView = thumbnailView;
    this.uploadingView = uploadingView;
    this.urlShareView = urlShareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root get layout params suited to that
    // parent. attachToParent true then adds it explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.attach_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Worked case: if thumbnailCardView is missing, the ten earlier lookups succeed, id becomes
    // R.id.thumbnailCardView, and the break skips the return. The message is "Missing required
    // view with ID: " followed by that id's resource name.
    missingId: {
      TextView blockView = ViewBindings.findChildViewById(rootView, R.id.blockView);
      if (blockView == null) {
        id = R.id.blockView;
        break missingId;
      }
      ImageView checkView = ViewBindings.findChildViewById(rootView, R.id.checkView);
      if (checkView == null) {
        id = R.id.checkView;
        break missingId;
      }
      ImageView favoriteAndShareView = ViewBindings.findChildViewById(rootView, R.id.favoriteAndShareView);
      if (favoriteAndShareView == null) {
        id = R.id.favoriteAndShareView;
        break missingId;
      }
      ImageView favoriteView = ViewBindings.findChildViewById(rootView, R.id.favoriteView);
      if (favoriteView == null) {
        id = R.id.favoriteView;
        break missingId;
      }
      TextView fileDateSizeView = ViewBindings.findChildViewById(rootView, R.id.fileDateSizeView);
      if (fileDateSizeView == null) {
        id = R.id.fileDateSizeView;
        break missingId;
      }
      TextView fileNameView = ViewBindings.findChildViewById(rootView, R.id.fileNameView);
      if (fileNameView == null) {
        id = R.id.fileNameView;
        break missingId;
      }
      TextView gifView = ViewBindings.findChildViewById(rootView, R.id.gifView);
      if (gifView == null) {
        id = R.id.gifView;
        break missingId;
      }
      ImageView newIcon = ViewBindings.findChildViewById(rootView, R.id.newIcon);
      if (newIcon == null) {
        id = R.id.newIcon;
        break missingId;
      }
      ImageView playView = ViewBindings.findChildViewById(rootView, R.id.playView);
      if (playView == null) {
        id = R.id.playView;
        break missingId;
      }
      View thumbnailBorderView = ViewBindings.findChildViewById(rootView, R.id.thumbnailBorderView);
      if (thumbnailBorderView == null) {
        id = R.id.thumbnailBorderView;
        break missingId;
      }
      CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, R.id.thumbnailCardView);
      if (thumbnailCardView == null) {
        id = R.id.thumbnailCardView;
        break missingId;
      }
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, R.id.thumbnailView);
      if (thumbnailView == null) {
        id = R.id.thumbnailView;
        break missingId;
      }
      TextView uploadingView = ViewBindings.findChildViewById(rootView, R.id.uploadingView);
      if (uploadingView == null) {
        id = R.id.uploadingView;
        break missingId;
      }
      ImageView urlShareView = ViewBindings.findChildViewById(rootView, R.id.urlShareView);
      if (urlShareView == null) {
        id = R.id.urlShareView;
        break missingId;
      }
      // The cast requires the bound root to be a ConstraintLayout.
      return new AttachListItemBinding((ConstraintLayout) rootView, blockView, checkView,
          favoriteAndShareView, favoriteView, fileDateSizeView, fileNameView, gifView, newIcon,
          playView, thumbnailBorderView, thumbnailCardView, thumbnailView, uploadingView,
          urlShareView);
    }
    // Runs only after a break, with id holding the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
