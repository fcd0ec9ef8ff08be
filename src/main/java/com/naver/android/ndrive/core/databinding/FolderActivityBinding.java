/*
 * Binds the folder_activity layout, a RelativeLayout root with a single FrameLayout container.
 * Inflating or binding an existing root both go through bind, which throws a NullPointerException
 * naming the container's ID if it is absent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FolderActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container view exposed to callers, checked by the single lookup in bind.
   */
  @NonNull
  public final FrameLayout folderActivityContainer;

  private FolderActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout folderActivityContainer) {
    this.rootView = rootView;
    this.folderActivityContainer = folderActivityContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens through addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.folder_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, this is the only ID that can appear in the error message.
      id = R.id.folder_activity_container;
      FrameLayout folderActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderActivityContainer == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new FolderActivityBinding((RelativeLayout) rootView, folderActivityContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
