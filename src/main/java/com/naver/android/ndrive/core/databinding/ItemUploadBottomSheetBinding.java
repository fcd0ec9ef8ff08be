/*
 * Binds the item_upload_bottom_sheet layout, a LinearLayout root holding four LinearLayout
 * children with ids item_camera, item_file, item_music and item_photo. inflate creates the tree
 * and delegates to bind, which resolves all four by id and throws NullPointerException naming the
 * first that is absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemUploadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCamera;

  @NonNull
  public final LinearLayout itemFile;

  @NonNull
  public final LinearLayout itemMusic;

  @NonNull
  public final LinearLayout itemPhoto;

  /**
   * Private so that every instance has passed the null checks in bind; each field keeps the
   * reference found there.
   */
  private ItemUploadBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemCamera, @NonNull LinearLayout itemFile,
      @NonNull LinearLayout itemMusic, @NonNull LinearLayout itemPhoto) {
    this.rootView = rootView;
    this.itemCamera = itemCamera;
    this.itemFile = itemFile;
    this.itemMusic = itemMusic;
    this.itemPhoto = itemPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView; with a parent but false, the view
   * gets the parent's layout parameters yet stays detached for the caller to add.
   */
  @NonNull
  public static ItemUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // With item_camera and item_file present but item_music missing, the third check breaks out
    // with id equal to item_music, and item_photo is never looked up.
    missingId: {
      id = R.id.item_camera;
      LinearLayout itemCamera = ViewBindings.findChildViewById(rootView, id);
      if (itemCamera == null) {
        break missingId;
      }

      id = R.id.item_file;
      LinearLayout itemFile = ViewBindings.findChildViewById(rootView, id);
      if (itemFile == null) {
        break missingId;
      }

      id = R.id.item_music;
      LinearLayout itemMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemMusic == null) {
        break missingId;
      }

      id = R.id.item_photo;
      LinearLayout itemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoto == null) {
        break missingId;
      }

      return new ItemUploadBottomSheetBinding((LinearLayout) rootView, itemCamera, itemFile,
          itemMusic, itemPhoto);
    }
    // Only reached through a break, so id always names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
