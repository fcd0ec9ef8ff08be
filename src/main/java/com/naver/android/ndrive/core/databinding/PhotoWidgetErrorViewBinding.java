/*
 * Binds a small layout whose root is itself the error layout, holding a message text view and a
 * refresh area. inflate creates the layout, and bind checks the two children in order. If either
 * child is missing, bind throws with that id's name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoWidgetErrorViewBinding implements ViewBinding {
  /**
   * The same object as errorLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RelativeLayout refreshLayout;

  private PhotoWidgetErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorTextView,
      @NonNull RelativeLayout refreshLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWidgetErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWidgetErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching, if requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_widget_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWidgetErrorViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The root is the error layout, so it is cast rather than looked up and can't be reported
      // missing. A root that isn't a RelativeLayout fails here with ClassCastException.
      RelativeLayout errorLayout = (RelativeLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the missing view;
      // error_text_view is checked before refresh_layout, so it is the one reported when both are
      // absent.
      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RelativeLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new PhotoWidgetErrorViewBinding((RelativeLayout) rootView, errorLayout, errorTextView,
          refreshLayout);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
