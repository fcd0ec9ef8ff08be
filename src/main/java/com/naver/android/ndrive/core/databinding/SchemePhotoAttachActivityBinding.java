/*
 * Binds the scheme_photo_attach_activity layout, exposing a done text view, a button row, a frame
 * for added photos and a nested toolbar binding. Both inflate overloads funnel into bind. bind
 * looks up the four required children in a fixed order and throws on the first one that is absent,
 * naming it in the message. The toolbar child is found as a plain View and then passed to
 * ToolbarBinding.bind, so the included toolbar layout also goes through that binding's own lookup.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SchemePhotoAttachActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout photoAddBtnLayout;

  @NonNull
  public final FrameLayout photoAddView;

  /**
   * Holds a nested binding rather than a view; bind builds it from the toolbar_layout child.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private SchemePhotoAttachActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView done, @NonNull LinearLayout photoAddBtnLayout,
      @NonNull FrameLayout photoAddView, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.done = done;
    this.photoAddBtnLayout = photoAddBtnLayout;
    this.photoAddView = photoAddView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemePhotoAttachActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemePhotoAttachActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent contribute layout parameters, while the
    // check below decides whether to attach. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scheme_photo_attach_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchemePhotoAttachActivityBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it holds the first missing ID. For
      // example, if done and photo_add_btn_layout are found but photo_add_view is not, id stays
      // R.id.photo_add_view, and toolbar_layout is never looked up.
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.photo_add_btn_layout;
      LinearLayout photoAddBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAddBtnLayout == null) {
        break missingId;
      }

      id = R.id.photo_add_view;
      FrameLayout photoAddView = ViewBindings.findChildViewById(rootView, id);
      if (photoAddView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Reached only after the toolbar child was found, so ToolbarBinding.bind always receives a
      // non-null view; any exception it throws passes straight out of this method.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new SchemePhotoAttachActivityBinding((RelativeLayout) rootView, done,
          photoAddBtnLayout, photoAddView, binding_toolbarLayout);
    }
    // getResourceName turns the integer ID saved in id into its full resource name, which makes
    // the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
