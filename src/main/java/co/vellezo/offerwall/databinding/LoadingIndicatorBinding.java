/*
 * Binds the loading-indicator layout, whose root is a LinearLayout, to its three ImageView
 * children so callers reach them as fields. inflate inflates the layout and passes the root to
 * bind. bind looks up indicator_01, indicator_02 and indicator_03 in that order and throws on the
 * first one not found under the root.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

public final class LoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicator01;

  @NonNull
  public final ImageView indicator02;

  @NonNull
  public final ImageView indicator03;

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // addView attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private LoadingIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView indicator01,
      @NonNull ImageView indicator02, @NonNull ImageView indicator03) {
    this.rootView = rootView;
    this.indicator01 = indicator01;
    this.indicator02 = indicator02;
    this.indicator03 = indicator03;
  }

  @NonNull
  public static LoadingIndicatorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.indicator_01;
      // Each result is cast to ImageView on assignment, so a child of another type with this id
      // throws ClassCastException rather than the missing-view error.
      ImageView indicator01 = ViewBindings.findChildViewById(rootView, id);
      if (indicator01 == null) {
        break missingId;
      }

      id = R.id.indicator_02;
      ImageView indicator02 = ViewBindings.findChildViewById(rootView, id);
      if (indicator02 == null) {
        break missingId;
      }

      id = R.id.indicator_03;
      ImageView indicator03 = ViewBindings.findChildViewById(rootView, id);
      if (indicator03 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LoadingIndicatorBinding((LinearLayout) rootView, indicator01, indicator02,
          indicator03);
    }
    // id names the lookup that failed. For example, a missing third indicator ends the message
    // with id/indicator_03.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
