/*
 * Binds the progress_dialog layout into one holder: a ConstraintLayout holding a description
 * TextView, a Material LinearProgressIndicator, and two TextViews named progressNumber and
 * progressPercent. inflate builds the tree and hands it to bind. bind resolves the four children
 * in declaration order and returns a holder only when every one is present. Otherwise it throws
 * with the first absent id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.naver.android.ndrive.core.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView progressNumber;

  @NonNull
  public final TextView progressPercent;

  private ProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull LinearProgressIndicator progress,
      @NonNull TextView progressNumber, @NonNull TextView progressPercent) {
    this.rootView = rootView;
    this.description = description;
    this.progress = progress;
    this.progressNumber = progressNumber;
    this.progressPercent = progressPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, because the inflater is told not to attach. When
    // attachToParent is true, addView does the attaching, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported by the exception below.
    int id;
    // Lookups run description, progress, progressNumber, progressPercent. If progress and
    // progressPercent are both missing, the message names progress, because the block is left at
    // the first failure and the later checks never run.
    missingId: {
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }

      // Assignment to LinearProgressIndicator means a view with the progress id but of another
      // class throws a ClassCastException rather than the missing-view exception.
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      TextView progressNumber = ViewBindings.findChildViewById(rootView, R.id.progressNumber);
      if (progressNumber == null) {
        id = R.id.progressNumber;
        break missingId;
      }

      TextView progressPercent = ViewBindings.findChildViewById(rootView, R.id.progressPercent);
      if (progressPercent == null) {
        id = R.id.progressPercent;
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of any other type fails here even after all
      // four children were found.
      return new ProgressDialogBinding((ConstraintLayout) rootView, description, progress,
          progressNumber, progressPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
