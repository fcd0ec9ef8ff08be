/*
 * Wraps the task_bottom_sheet_fragment layout, a LinearLayout holding a title section, a link
 * property section and a RecyclerView. bind finds each child by id and passes the two sections to
 * TaskBottomSheetTitleLayoutBinding.bind and TaskBottomLinkPropertyViewBinding.bind, so one call
 * resolves the whole tree down to their inner views. A missing view at either level surfaces as a
 * NullPointerException naming that id.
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

public final class TaskBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested binding holds the link property section's views and is built by
   * TaskBottomLinkPropertyViewBinding.bind.
   */
  @NonNull
  public final TaskBottomLinkPropertyViewBinding linkPropertyView;

  /**
   * This menuContainer is a RecyclerView found under menu_container. It is distinct from the
   * LinearLayout field of the same name in TaskBottomSheetItemBinding, which uses the id
   * menuContainer.
   */
  @NonNull
  public final RecyclerView menuContainer;

  @NonNull
  public final TaskBottomSheetTitleLayoutBinding titleLayout;

  private TaskBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TaskBottomLinkPropertyViewBinding linkPropertyView,
      @NonNull RecyclerView menuContainer,
      @NonNull TaskBottomSheetTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.linkPropertyView = linkPropertyView;
    this.menuContainer = menuContainer;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.linkPropertyView;
      View linkPropertyView = ViewBindings.findChildViewById(rootView, id);
      if (linkPropertyView == null) {
        break missingId;
      }
      // The nested bind runs before menu_container and titleLayout are checked, so a missing view
      // inside the link property section is reported ahead of a missing sibling at this level.
      TaskBottomLinkPropertyViewBinding binding_linkPropertyView = TaskBottomLinkPropertyViewBinding.bind(linkPropertyView);

      id = R.id.menu_container;
      RecyclerView menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      TaskBottomSheetTitleLayoutBinding binding_titleLayout = TaskBottomSheetTitleLayoutBinding.bind(titleLayout);

      return new TaskBottomSheetFragmentBinding((LinearLayout) rootView, binding_linkPropertyView,
          menuContainer, binding_titleLayout);
    }
    // id is the last id attempted at this level. Failures inside the nested binds throw from those
    // methods instead of reaching this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
