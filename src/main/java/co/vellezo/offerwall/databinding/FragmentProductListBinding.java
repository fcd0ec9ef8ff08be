/*
 * Binds the three views of the fragment_product_list layout: loading_indicator, product_list and
 * submitButton. inflate builds the tree and calls bind. bind finds each view under the root, casts
 * it and builds the binding only when all three exist; otherwise it throws, naming the first
 * missing id.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

public final class FragmentProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final Button submitButton;

  private FragmentProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingIndicator, @NonNull RecyclerView productList,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.productList = productList;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree. The caller adds getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the layout params while attach stays false, so the layout's root comes
    // back for bind. A true attachToParent then calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it at the failing view. If
    // submitButton alone is missing, id ends as R.id.submitButton.
    missingId: {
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

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. Casting rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentProductListBinding((ConstraintLayout) rootView, loadingIndicator,
          productList, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
