/*
 * Binds nid_find_id_guide_message_view: a ConstraintLayout root with a close image button and a
 * plain TextView message. inflate hands its root to bind. bind resolves btn_close before message
 * and returns the holder only if both exist. Otherwise it throws a NullPointerException carrying
 * the missing view's resource name.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidFindIdGuideMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  /**
   * Declared as a platform TextView, so the view found under R.id.message must be a TextView or a
   * subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextView message;

  private NidFindIdGuideMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidFindIdGuideMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidFindIdGuideMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params. Attaching happens afterwards if asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_find_id_guide_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidFindIdGuideMessageViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes bind received this layout's own root.
      return new NidFindIdGuideMessageViewBinding((ConstraintLayout) rootView, btnClose, message);
    }
    // id holds the id of whichever lookup broke out of the block. For example, a view with a close
    // button but no message reports R.id.message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
