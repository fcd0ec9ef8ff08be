/*
 * Binds the face_album_classification_fragment layout into typed fields. Four child views are
 * found by ID under a ConstraintLayout root, and container is that root itself. The inflate
 * overloads create the tree and pass it to bind, which returns the binding or throws naming the
 * first missing ID.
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

public final class FaceAlbumClassificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView classificationGuideText;

  @NonNull
  public final ImageView classificationGuideView;

  @NonNull
  public final TextView classificationRunning;

  /**
   * Same object as rootView, because bind takes it from the root instead of a lookup; getRoot and
   * container always refer to one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView requestClassification;

  /**
   * Reached only from bind, after every looked-up view was found non-null.
   */
  private FaceAlbumClassificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classificationGuideText, @NonNull ImageView classificationGuideView,
      @NonNull TextView classificationRunning, @NonNull ConstraintLayout container,
      @NonNull TextView requestClassification) {
    this.rootView = rootView;
    this.classificationGuideText = classificationGuideText;
    this.classificationGuideView = classificationGuideView;
    this.classificationRunning = classificationRunning;
    this.container = container;
    this.requestClassification = requestClassification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceAlbumClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAlbumClassificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; the root is added to the
    // parent separately so bind receives the inflated root. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.face_album_classification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceAlbumClassificationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so a break leaves id on the view that was missing;
    // the container step leaves id unchanged because it cannot fail.
    missingId: {
      id = R.id.classification_guide_text;
      TextView classificationGuideText = ViewBindings.findChildViewById(rootView, id);
      if (classificationGuideText == null) {
        break missingId;
      }

      id = R.id.classification_guide_view;
      ImageView classificationGuideView = ViewBindings.findChildViewById(rootView, id);
      if (classificationGuideView == null) {
        break missingId;
      }

      id = R.id.classification_running;
      TextView classificationRunning = ViewBindings.findChildViewById(rootView, id);
      if (classificationRunning == null) {
        break missingId;
      }

      // Cast rather than looked up; if the root is not a ConstraintLayout this throws
      // ClassCastException before request_classification is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.request_classification;
      TextView requestClassification = ViewBindings.findChildViewById(rootView, id);
      if (requestClassification == null) {
        break missingId;
      }

      return new FaceAlbumClassificationFragmentBinding((ConstraintLayout) rootView,
          classificationGuideText, classificationGuideView, classificationRunning, container,
          requestClassification);
    }
    // Turns the numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
