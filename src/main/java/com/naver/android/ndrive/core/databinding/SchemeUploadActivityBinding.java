/*
 * Binds the scheme_upload_activity layout: a RecyclerView plus an included bottom layout wrapped
 * in its own FolderSelectUploadBottomLayoutBinding. inflate inflates the layout and delegates to
 * bind. bind finds both children, then builds the nested binding from the included root before
 * creating this holder.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SchemeUploadActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, not a view; bind creates it from the upload_mode_layout child.
   */
  @NonNull
  public final FolderSelectUploadBottomLayoutBinding uploadModeLayout;

  private SchemeUploadActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull FolderSelectUploadBottomLayoutBinding uploadModeLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.uploadModeLayout = uploadModeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemeUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemeUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off so the parent, if any, only supplies layout parameters. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scheme_upload_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchemeUploadActivityBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.upload_mode_layout;
      // Fetched as a plain View because it is the root of an included layout, which is wrapped by
      // the nested binding below.
      View uploadModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadModeLayout == null) {
        break missingId;
      }
      // Runs only after upload_mode_layout was found, so the nested bind gets a non-null view; its
      // own failures pass out of this method unchanged.
      FolderSelectUploadBottomLayoutBinding binding_uploadModeLayout = FolderSelectUploadBottomLayoutBinding.bind(uploadModeLayout);

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException.
      return new SchemeUploadActivityBinding((ConstraintLayout) rootView, recyclerView,
          binding_uploadModeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
