/*
 * Maps the folder select upload bottom layout to an object with a final field for each of its
 * eight required views, built by inflating the layout or by wrapping an existing root. bind checks
 * the ids one after another, and the private constructor runs only if all are found; otherwise the
 * first missing id is reported in a NullPointerException. No included layouts appear, so every
 * field is a plain view.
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

import com.naver.android.ndrive.core.R;

public final class FolderSelectUploadBottomLayoutBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; folderInfoContainer is another
   * ConstraintLayout, found separately by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeFolder;

  @NonNull
  public final ImageView currentFolderIcon;

  @NonNull
  public final TextView currentFolderText;

  @NonNull
  public final LinearLayout folderButtonContainer;

  @NonNull
  public final ConstraintLayout folderInfoContainer;

  /**
   * Declared as plain View, so whatever view class sits under folder_info_separator is accepted
   * without a narrower cast.
   */
  @NonNull
  public final View folderInfoSeparator;

  @NonNull
  public final ImageView folderOptionIconButton;

  @NonNull
  public final TextView folderUploadButton;

  /**
   * Private; bind is the only caller and has already ruled out nulls, so nothing is checked here.
   */
  private FolderSelectUploadBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeFolder, @NonNull ImageView currentFolderIcon,
      @NonNull TextView currentFolderText, @NonNull LinearLayout folderButtonContainer,
      @NonNull ConstraintLayout folderInfoContainer, @NonNull View folderInfoSeparator,
      @NonNull ImageView folderOptionIconButton, @NonNull TextView folderUploadButton) {
    this.rootView = rootView;
    this.changeFolder = changeFolder;
    this.currentFolderIcon = currentFolderIcon;
    this.currentFolderText = currentFolderText;
    this.folderButtonContainer = folderButtonContainer;
    this.folderInfoContainer = folderInfoContainer;
    this.folderInfoSeparator = folderInfoSeparator;
    this.folderOptionIconButton = folderOptionIconButton;
    this.folderUploadButton = folderUploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and unparented; the caller is left to add getRoot to a hierarchy.
   */
  @NonNull
  public static FolderSelectUploadBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSelectUploadBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind expects rather than
    // parent; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.folder_select_upload_bottom_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderSelectUploadBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every check sets id first, so after a break id is the one that failed. For example, if only
    // folder_upload_button is absent, the seven earlier checks pass and that id is reported.
    missingId: {
      id = R.id.change_folder;
      TextView changeFolder = ViewBindings.findChildViewById(rootView, id);
      if (changeFolder == null) {
        break missingId;
      }

      id = R.id.current_folder_icon;
      ImageView currentFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderIcon == null) {
        break missingId;
      }

      id = R.id.current_folder_text;
      TextView currentFolderText = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderText == null) {
        break missingId;
      }

      id = R.id.folder_button_container;
      LinearLayout folderButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderButtonContainer == null) {
        break missingId;
      }

      id = R.id.folder_info_container;
      ConstraintLayout folderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderInfoContainer == null) {
        break missingId;
      }

      id = R.id.folder_info_separator;
      View folderInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (folderInfoSeparator == null) {
        break missingId;
      }

      id = R.id.folder_option_icon_button;
      ImageView folderOptionIconButton = ViewBindings.findChildViewById(rootView, id);
      if (folderOptionIconButton == null) {
        break missingId;
      }

      id = R.id.folder_upload_button;
      TextView folderUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (folderUploadButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast fails with ClassCastException
      // for a root that is not a ConstraintLayout.
      return new FolderSelectUploadBottomLayoutBinding((ConstraintLayout) rootView, changeFolder,
          currentFolderIcon, currentFolderText, folderButtonContainer, folderInfoContainer,
          folderInfoSeparator, folderOptionIconButton, folderUploadButton);
    }
    // getResourceName gives the full package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
