/*
 * Wraps the task_bottom_link_property_view layout, a LinearLayout containing several text views
 * and a FlexboxLayout. inflate creates the tree, and bind looks up all eight children by id in a
 * fixed order, stops at the first one absent and throws with its resource name. The object only
 * exposes the views. TaskBottomSheetFragmentBinding obtains one by calling bind on its
 * linkPropertyView child, so a failure here also stops binding of that outer layout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.naver.android.ndrive.core.R;

public final class TaskBottomLinkPropertyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessCount;

  @NonNull
  public final TextView accessCountValue;

  /**
   * divider is read as a TextView, so the element carrying this id in the layout must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView expireDaysValue;

  /**
   * FlexboxLayout comes from the flexbox library and lays its children out in lines that wrap when
   * space runs out.
   */
  @NonNull
  public final FlexboxLayout fileTypeContainer;

  @NonNull
  public final TextView linkOwnership;

  @NonNull
  public final TextView ownerName;

  @NonNull
  public final TextView ownerNameDescription;

  private TaskBottomLinkPropertyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accessCount, @NonNull TextView accessCountValue, @NonNull TextView divider,
      @NonNull TextView expireDaysValue, @NonNull FlexboxLayout fileTypeContainer,
      @NonNull TextView linkOwnership, @NonNull TextView ownerName,
      @NonNull TextView ownerNameDescription) {
    this.rootView = rootView;
    this.accessCount = accessCount;
    this.accessCountValue = accessCountValue;
    this.divider = divider;
    this.expireDaysValue = expireDaysValue;
    this.fileTypeContainer = fileTypeContainer;
    this.linkOwnership = linkOwnership;
    this.ownerName = ownerName;
    this.ownerNameDescription = ownerNameDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBottomLinkPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBottomLinkPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.task_bottom_link_property_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBottomLinkPropertyViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Ids are checked in this fixed order. If divider and ownerName were both missing, only
      // divider would be reported, because the block is left at the first failure.
      id = R.id.accessCount;
      TextView accessCount = ViewBindings.findChildViewById(rootView, id);
      if (accessCount == null) {
        break missingId;
      }

      id = R.id.accessCountValue;
      TextView accessCountValue = ViewBindings.findChildViewById(rootView, id);
      if (accessCountValue == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expireDaysValue;
      TextView expireDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (expireDaysValue == null) {
        break missingId;
      }

      id = R.id.fileTypeContainer;
      // findChildViewById is generic, so the FlexboxLayout type is enforced by the cast on
      // assignment. A different view type under this id throws ClassCastException instead of
      // reaching the null check.
      FlexboxLayout fileTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeContainer == null) {
        break missingId;
      }

      id = R.id.linkOwnership;
      TextView linkOwnership = ViewBindings.findChildViewById(rootView, id);
      if (linkOwnership == null) {
        break missingId;
      }

      id = R.id.ownerName;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.ownerNameDescription;
      TextView ownerNameDescription = ViewBindings.findChildViewById(rootView, id);
      if (ownerNameDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new TaskBottomLinkPropertyViewBinding((LinearLayout) rootView, accessCount,
          accessCountValue, divider, expireDaysValue, fileTypeContainer, linkOwnership, ownerName,
          ownerNameDescription);
    }
    // id holds the id that failed its lookup, and it is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
