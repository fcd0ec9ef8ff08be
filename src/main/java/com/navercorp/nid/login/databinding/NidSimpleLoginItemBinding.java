/*
 * Binds the row layout R.layout.nid_simple_login_item, whose root is a RelativeLayout, to typed
 * fields. inflate builds the view tree and hands it to bind. bind searches for four required
 * children in order, icon_delete, icon_more, text_id and view_icon, and throws naming the first
 * one absent. The itemLayout field is not looked up: it is the root itself.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidSimpleLoginItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final ImageView iconMore;

  /**
   * Same object as getRoot(); bind casts the root into it.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView textId;

  @NonNull
  public final FrameLayout viewIcon;

  private NidSimpleLoginItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconDelete, @NonNull ImageView iconMore,
      @NonNull RelativeLayout itemLayout, @NonNull TextView textId,
      @NonNull FrameLayout viewIcon) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iconMore = iconMore;
    this.itemLayout = itemLayout;
    this.textId = textId;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleLoginItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSimpleLoginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done by hand next, so a true
    // attachToParent with a null parent fails.
    View root = inflater.inflate(R.layout.nid_simple_login_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleLoginItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id is overwritten before each search, so on a break it holds the failing ID. If icon_delete
    // exists but icon_more does not, the exception names icon_more, even when text_id is missing
    // too.
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.text_id;
      TextView textId = ViewBindings.findChildViewById(rootView, id);
      if (textId == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new NidSimpleLoginItemBinding((RelativeLayout) rootView, iconDelete, iconMore,
          itemLayout, textId, viewIcon);
    }
    // Reached only by a break, so id names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
