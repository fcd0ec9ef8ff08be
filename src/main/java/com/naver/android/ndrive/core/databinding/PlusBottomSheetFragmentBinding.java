/*
 * Binds plus_bottom_sheet_fragment, a layout with a LinearLayout root and, under it, a View with
 * id bottom_sheet and a RecyclerView. inflate builds the tree and passes it to bind. bind resolves
 * both children in order and throws a NullPointerException naming the first one missing, so a
 * binding exists only when both are found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PlusBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so callers cast it for anything beyond View methods.
   */
  @NonNull
  public final View bottomSheet;

  @NonNull
  public final RecyclerView recyclerView;

  private PlusBottomSheetFragmentBinding(@NonNull LinearLayout rootView, @NonNull View bottomSheet,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the addView below attaches it, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.plus_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // bottom_sheet is checked before recyclerView, so if both are absent the error names
    // bottom_sheet.
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new PlusBottomSheetFragmentBinding((LinearLayout) rootView, bottomSheet, recyclerView);
    }
    // id still holds the failed lookup's value, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
