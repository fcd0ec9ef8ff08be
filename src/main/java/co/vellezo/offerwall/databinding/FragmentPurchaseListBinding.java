/*
 * Binds the purchase-list layout, rooted at a ConstraintLayout, to its three child views (a
 * TextView, an ImageView and a RecyclerView) so callers reach them as typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each id in turn and either
 * builds the binding or throws, naming the first id it did not find. The private constructor sets
 * every field once, so a returned binding never holds a null view.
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

public final class FragmentPurchaseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public static FragmentPurchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that it only supplies the root's layout
    // params. When attachToParent is true, addView does the attaching, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_purchase_list, parent, false);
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

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private FragmentPurchaseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertMessage, @NonNull ImageView loadingIndicator,
      @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.loadingIndicator = loadingIndicator;
    this.productList = productList;
  }

  @NonNull
  public static FragmentPurchaseListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alertMessage;
      // ViewBindings.findChildViewById searches below the root only and returns null when no
      // descendant has the id; the result is cast to TextView on assignment.
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ImageView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new FragmentPurchaseListBinding((ConstraintLayout) rootView, alertMessage,
          loadingIndicator, productList);
    }
    // id still holds the lookup that failed. For example, a missing product_list gives a message
    // ending in id/product_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
