/*
 * Binds the share_folder_info_activity layout: a member-count TextView, a RecyclerView and a
 * nested toolbar binding, held in final public fields alongside the LinearLayout root. Callers
 * either use inflate, which creates the layout and calls bind, or call bind on a root they already
 * hold. bind checks memberCount, recyclerView and toolbar_layout in that order and throws on the
 * first one missing. A returned binding therefore always has every field set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ShareFolderInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ToolbarBinding built from the toolbar_layout view, so the toolbar's own children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ShareFolderInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberCount, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.memberCount = memberCount;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFolderInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFolderInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated layout and not parent; when
    // attachToParent is true, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.share_folder_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFolderInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Worked case: if recyclerView is absent, memberCount has already passed, the jump leaves id
    // equal to R.id.recyclerView, and the message names it. toolbar_layout is then never searched
    // and ToolbarBinding.bind is not called.
    missingId: {
      id = R.id.memberCount;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so it is given a non-null root.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new ShareFolderInfoActivityBinding((LinearLayout) rootView, memberCount, recyclerView,
          binding_toolbarLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
