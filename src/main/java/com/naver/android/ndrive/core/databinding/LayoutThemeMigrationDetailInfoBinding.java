/*
 * Wraps the theme migration detail layout, a ConstraintLayout root with a title, a description and
 * a material LinearProgressIndicator, in typed fields. Both inflate overloads end in bind. bind
 * looks up the three children in a fixed order and either builds the binding or throws with the
 * resource name of the first one it could not find.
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

public final class LayoutThemeMigrationDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView migrationDescription;

  /**
   * Typed as the material LinearProgressIndicator, so the view behind this id in the layout must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final LinearProgressIndicator migrationProgress;

  @NonNull
  public final TextView migrationTitle;

  private LayoutThemeMigrationDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView migrationDescription,
      @NonNull LinearProgressIndicator migrationProgress, @NonNull TextView migrationTitle) {
    this.rootView = rootView;
    this.migrationDescription = migrationDescription;
    this.migrationProgress = migrationProgress;
    this.migrationTitle = migrationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeMigrationDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeMigrationDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params. The view is
    // added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_theme_migration_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeMigrationDetailInfoBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The lookups run description, progress, title. For example, a tree lacking both the progress
    // bar and the title stops at migration_progress, so that is the only name in the exception.
    missingId: {
      id = R.id.migration_description;
      TextView migrationDescription = ViewBindings.findChildViewById(rootView, id);
      if (migrationDescription == null) {
        break missingId;
      }

      id = R.id.migration_progress;
      // The lookup casts to LinearProgressIndicator on assignment, so a plain progress view with
      // this id throws ClassCastException rather than the missing-view exception.
      LinearProgressIndicator migrationProgress = ViewBindings.findChildViewById(rootView, id);
      if (migrationProgress == null) {
        break missingId;
      }

      id = R.id.migration_title;
      TextView migrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (migrationTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all three
      // children were found.
      return new LayoutThemeMigrationDetailInfoBinding((ConstraintLayout) rootView,
          migrationDescription, migrationProgress, migrationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
