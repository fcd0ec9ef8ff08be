/*
 * Binds the attach_list_sort layout, a FrameLayout whose one referenced child, with id view, is
 * itself wrapped in a TopFolderToolBarBinding. inflate creates the tree and optionally attaches
 * it. bind then resolves that child, so callers reach the toolbar's inner views through the view
 * field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AttachListSortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View; its underlying view comes from its getRoot().
   */
  @NonNull
  public final TopFolderToolBarBinding view;

  private AttachListSortBinding(@NonNull FrameLayout rootView, @NonNull TopFolderToolBarBinding view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachListSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachListSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below attaches the root, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.attach_list_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachListSortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The child is checked for null here, so a missing view is reported with this layout's id
      // before TopFolderToolBarBinding.bind is reached.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }
      TopFolderToolBarBinding binding_view = TopFolderToolBarBinding.bind(view);
      // The cast requires the bound root to be a FrameLayout.
      return new AttachListSortBinding((FrameLayout) rootView, binding_view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
