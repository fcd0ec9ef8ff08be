/*
 * Binds the drawer dialog layout: a nested LayoutDrawerBannerBinding for the included banner and
 * the drawer's RecyclerView. bind finds the banner's top view by id, builds the nested binding
 * from it with that class's bind, and then finds the list. inflate only builds the tree and calls
 * bind.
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

import com.nhn.android.ndrive.R;

/**
 * Binding for the fragment_drawer_dialog layout: the included drawer banner and the menu list.
 */
public final class FragmentDrawerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view with id R.id.banner, rather than that View itself.
   */
  @NonNull
  public final LayoutDrawerBannerBinding banner;

  @NonNull
  public final RecyclerView drawerRecyclerView;

  private FragmentDrawerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDrawerBannerBinding banner, @NonNull RecyclerView drawerRecyclerView) {
    this.rootView = rootView;
    this.banner = banner;
    this.drawerRecyclerView = drawerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_drawer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      // Kept as a plain View because it is only passed to the nested binding's bind, not stored.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Runs before drawerRecyclerView is looked up, so if this nested bind throws, that exception
      // leaves this method before the list is checked.
      LayoutDrawerBannerBinding binding_banner = LayoutDrawerBannerBinding.bind(banner);

      id = R.id.drawerRecyclerView;
      RecyclerView drawerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drawerRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new FragmentDrawerDialogBinding((LinearLayout) rootView, binding_banner, drawerRecyclerView);
    }
    // Reached only after a failed lookup, which here can be R.id.banner or
    // R.id.drawerRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
