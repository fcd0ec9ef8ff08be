/*
 * Binds the views of the fragment_points_history_list layout. inflate builds the view tree and
 * passes its root to bind, which finds alertMessage, loading_indicator and product_list under that
 * root and stores them in final fields. A binding exists only when all three are found, so callers
 * can read the fields without null checks.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

public final class FragmentPointsHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final RecyclerView productList;

  private FragmentPointsHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertMessage, @NonNull ImageView loadingIndicator,
      @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.loadingIndicator = loadingIndicator;
    this.productList = productList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointsHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointsHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater give the root layout params for
    // that parent, yet it still returns the layout's own root, which is what bind needs. addView
    // below does the attaching by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_points_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointsHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found.
    // For example, if only product_list is absent, the first two lookups succeed, the third
    // breaks, and the message ends with the resource name of R.id.product_list.
    missingId: {
      id = R.id.alertMessage;
      TextView alertMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ImageView loadingIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      return new FragmentPointsHistoryListBinding((ConstraintLayout) rootView, alertMessage,
          loadingIndicator, productList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
