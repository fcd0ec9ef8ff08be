/*
 * Holds typed references to the views of the item_main_navigation_tab layout: a ConstraintLayout
 * root with a badge TextView, an icon ImageView and two title TextViews. Callers can inflate the
 * layout through either inflate overload, or pass an already inflated view to bind. Both paths end
 * in bind, which looks up every child by id and throws as soon as one is absent, so a returned
 * instance always has all four fields set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemMainNavigationTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabBadge;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final TextView tabTitleSelected;

  private ItemMainNavigationTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabBadge, @NonNull ImageView tabIcon, @NonNull TextView tabTitle,
      @NonNull TextView tabTitleSelected) {
    this.rootView = rootView;
    this.tabBadge = tabBadge;
    this.tabIcon = tabIcon;
    this.tabTitle = tabTitle;
    this.tabTitleSelected = tabTitleSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainNavigationTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_* attributes are not applied and the view stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps inflate
    // returning the layout's root rather than parent. Attaching is then done by hand, which means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainNavigationTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id that was looked up. Leaving the block on the first failed lookup
    // lets the code below report exactly that view, and any later lookups are skipped.
    missingId: {
      id = R.id.tab_badge;
      TextView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.tab_title_selected;
      TextView tabTitleSelected = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleSelected == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException.
      return new ItemMainNavigationTabBinding((ConstraintLayout) rootView, tabBadge, tabIcon,
          tabTitle, tabTitleSelected);
    }
    // Converts the numeric id into its full resource name, so an absent badge gives a message
    // ending in id/tab_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
