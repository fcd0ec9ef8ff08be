/*
 * Binds the purchase list item layout. inflate loads it, and bind resolves seven child views by id
 * plus the root, then builds an immutable holder whose fields callers use to fill a row. innerView
 * and getRoot return the same ConstraintLayout. Lookups run in a fixed order, and the first absent
 * id stops binding with a NullPointerException that names it. A layout edit that drops or renames
 * any of these ids therefore fails at bind time, not later when a field is used.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;
import co.vellezo.offerwall.integration.points.CircularImageView;

public final class PurchaseListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brandNameLabel;

  @NonNull
  public final TextView dateLabel;

  /**
   * Alias of the root view rather than a separate child.
   */
  @NonNull
  public final ConstraintLayout innerView;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final TextView productNameLabel;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as CircularImageView, so the layout's thumbnail element has to be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CircularImageView thumbnail;

  @NonNull
  public final View view;

  private PurchaseListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brandNameLabel, @NonNull TextView dateLabel,
      @NonNull ConstraintLayout innerView, @NonNull TextView pointsLabel,
      @NonNull TextView productNameLabel, @NonNull TextView textView2,
      @NonNull CircularImageView thumbnail, @NonNull View view) {
    this.rootView = rootView;
    this.brandNameLabel = brandNameLabel;
    this.dateLabel = dateLabel;
    this.innerView = innerView;
    this.pointsLabel = pointsLabel;
    this.productNameLabel = productNameLabel;
    this.textView2 = textView2;
    this.thumbnail = thumbnail;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_list_item, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent throws on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.brandNameLabel;
      TextView brandNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (brandNameLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The root serves as innerView directly and is taken before the remaining lookups.
      ConstraintLayout innerView = (ConstraintLayout) rootView;

      id = R.id.pointsLabel;
      TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = R.id.productNameLabel;
      TextView productNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (productNameLabel == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The lookup's return type is inferred from the variable. A view with this id but another
      // class is not reported as missing; it fails the cast with ClassCastException instead.
      CircularImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new PurchaseListItemBinding((ConstraintLayout) rootView, brandNameLabel, dateLabel,
          innerView, pointsLabel, productNameLabel, textView2, thumbnail, view);
    }
    // Builds the message from the full resource name of the first id that was not found, then
    // throws before any binding exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
