/*
 * Binds the se_gp_content layout by looking up its FastScroller and RecyclerView children once and
 * holding them in final fields, with the ConstraintLayout root reached through getRoot. Both
 * inflate overloads end in bind, which checks each required child in turn and fails with the
 * missing view's resource name if one is absent.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.customview.FastScroller;

public final class SeGpContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public static SeGpContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeGpContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, but attaching is left to
    // the next step; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.se_gp_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SeGpContentBinding(@NonNull ConstraintLayout rootView, @NonNull FastScroller fastScroller,
      @NonNull RecyclerView items) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.items = items;
  }

  @NonNull
  public static SeGpContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    missingId: {
      id = R.id.fast_scroller;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new SeGpContentBinding((ConstraintLayout) rootView, fastScroller, items);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
