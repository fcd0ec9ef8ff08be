/*
 * Binds the viewer overlay layout, a ConstraintLayout of navigation, action and popup views, to 24
 * typed fields. inflate loads R.layout.viewer_overlay, attaches it if asked, and passes the root
 * to bind. bind resolves every child ID in the order the fields are declared and hands the results
 * to the private constructor. Layout helpers such as the Barrier, the Space and the tooltip anchor
 * View are bound too, so each must exist in the layout. If any lookup fails, bind throws
 * NullPointerException with that ID's resource name and no binding is created.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class ViewerOverlayBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A ConstraintLayout Barrier is a helper that positions itself against other views. It is looked
   * up like any other view, so the layout must still contain its ID.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * Typed as plain View, as is optionTooltipAnchor, so bind accepts any view class under these IDs
   * and only requires that the ID is present.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView editRedDot;

  /**
   * favorites and select share the CheckableImageView type. If the layout uses a plain ImageView
   * for either ID, bind fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final CheckableImageView favorites;

  @NonNull
  public final TextView folderCopy;

  @NonNull
  public final TextView keep;

  @NonNull
  public final ImageView option;

  @NonNull
  public final View optionTooltipAnchor;

  @NonNull
  public final TextView organizeButton;

  @NonNull
  public final LinearLayout originalPopup;

  @NonNull
  public final ImageView originalPopupCancel;

  @NonNull
  public final TextView originalText;

  /**
   * A Space takes up room but draws nothing. bind still requires it, so removing it from the
   * layout breaks binding.
   */
  @NonNull
  public final Space rightMargin;

  @NonNull
  public final CheckableImageView select;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unhidePhoto;

  @NonNull
  public final TextView upload;

  @NonNull
  public static ViewerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The view
   * is added before bind validates its 24 children.
   */
  @NonNull
  public static ViewerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewer_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, reached only from bind once all 24 lookups have returned non-null views.
   */
  private ViewerOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Barrier bottomBarrier, @NonNull View bottomDivider, @NonNull TextView complete,
      @NonNull TextView delete, @NonNull TextView download, @NonNull TextView edit,
      @NonNull ImageView editRedDot, @NonNull CheckableImageView favorites,
      @NonNull TextView folderCopy, @NonNull TextView keep, @NonNull ImageView option,
      @NonNull View optionTooltipAnchor, @NonNull TextView organizeButton,
      @NonNull LinearLayout originalPopup, @NonNull ImageView originalPopupCancel,
      @NonNull TextView originalText, @NonNull Space rightMargin,
      @NonNull CheckableImageView select, @NonNull TextView share, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull TextView unhidePhoto, @NonNull TextView upload) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBarrier = bottomBarrier;
    this.bottomDivider = bottomDivider;
    this.complete = complete;
    this.delete = delete;
    this.download = download;
    this.edit = edit;
    this.editRedDot = editRedDot;
    this.favorites = favorites;
    this.folderCopy = folderCopy;
    this.keep = keep;
    this.option = option;
    this.optionTooltipAnchor = optionTooltipAnchor;
    this.organizeButton = organizeButton;
    this.originalPopup = originalPopup;
    this.originalPopupCancel = originalPopupCancel;
    this.originalText = originalText;
    this.rightMargin = rightMargin;
    this.select = select;
    this.share = share;
    this.subtitle = subtitle;
    this.title = title;
    this.unhidePhoto = unhidePhoto;
    this.upload = upload;
  }

  /**
   * Lookups run in field declaration order, so when several IDs are absent only the earliest is
   * reported; for example, back is named before upload.
   */
  @NonNull
  public static ViewerOverlayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_red_dot;
      ImageView editRedDot = ViewBindings.findChildViewById(rootView, id);
      if (editRedDot == null) {
        break missingId;
      }

      id = R.id.favorites;
      CheckableImageView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      // IDs here mix naming styles, such as folderCopy, rightMargin and unhide_Photo beside
      // snake_case ones. Each R.id constant must match the layout's ID exactly as written.
      id = R.id.folderCopy;
      TextView folderCopy = ViewBindings.findChildViewById(rootView, id);
      if (folderCopy == null) {
        break missingId;
      }

      id = R.id.keep;
      TextView keep = ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
        break missingId;
      }

      id = R.id.option;
      ImageView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_tooltip_anchor;
      View optionTooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (optionTooltipAnchor == null) {
        break missingId;
      }

      id = R.id.organize_button;
      TextView organizeButton = ViewBindings.findChildViewById(rootView, id);
      if (organizeButton == null) {
        break missingId;
      }

      id = R.id.original_popup;
      LinearLayout originalPopup = ViewBindings.findChildViewById(rootView, id);
      if (originalPopup == null) {
        break missingId;
      }

      id = R.id.original_popup_cancel;
      ImageView originalPopupCancel = ViewBindings.findChildViewById(rootView, id);
      if (originalPopupCancel == null) {
        break missingId;
      }

      id = R.id.original_text;
      TextView originalText = ViewBindings.findChildViewById(rootView, id);
      if (originalText == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      Space rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.select;
      CheckableImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unhide_Photo;
      TextView unhidePhoto = ViewBindings.findChildViewById(rootView, id);
      if (unhidePhoto == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The 24 views are passed in the constructor's
      // parameter order, which matches the field order; swapping two of the same type would bind
      // them to the wrong fields without any error.
      return new ViewerOverlayBinding((ConstraintLayout) rootView, back, bottomBarrier, bottomDivider,
          complete, delete, download, edit, editRedDot, favorites, folderCopy, keep, option,
          optionTooltipAnchor, organizeButton, originalPopup, originalPopupCancel, originalText,
          rightMargin, select, share, subtitle, title, unhidePhoto, upload);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
