/*
 * Holds typed references to the purchase list header layout. These are a root ConstraintLayout
 * that is also exposed as header, an image, four title labels, a nested ConstraintLayout and a
 * plain view. bind checks the children in field order and throws a NullPointerException with the
 * resource name of the first absent one. inflate wraps layout inflation around bind. Nothing
 * mutable is kept, so a binding stays usable for as long as its view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

public final class PurchaseListviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TextView lblTitle2;

  @NonNull
  public final TextView lblTitle3;

  @NonNull
  public final TextView lblTitle4;

  @NonNull
  public final ConstraintLayout testes3;

  @NonNull
  public final View view2;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private PurchaseListviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ImageView image, @NonNull TextView lblTitle,
      @NonNull TextView lblTitle2, @NonNull TextView lblTitle3, @NonNull TextView lblTitle4,
      @NonNull ConstraintLayout testes3, @NonNull View view2) {
    this.rootView = rootView;
    this.header = header;
    this.image = image;
    this.lblTitle = lblTitle;
    this.lblTitle2 = lblTitle2;
    this.lblTitle3 = lblTitle3;
    this.lblTitle4 = lblTitle4;
    this.testes3 = testes3;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The optional parent only supplies layout params unless
    // attachToParent asks for addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_listview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseListviewHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lbl_title2;
      TextView lblTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle2 == null) {
        break missingId;
      }

      id = R.id.lbl_title3;
      TextView lblTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle3 == null) {
        break missingId;
      }

      id = R.id.lbl_title4;
      TextView lblTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle4 == null) {
        break missingId;
      }

      // The nested ConstraintLayout is a child found by id, unlike header, which is the root.
      id = R.id.testes3;
      ConstraintLayout testes3 = ViewBindings.findChildViewById(rootView, id);
      if (testes3 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // rootView is cast twice, once here and once for header, and both fields refer to the same
      // object.
      return new PurchaseListviewHeaderBinding((ConstraintLayout) rootView, header, image,
          lblTitle, lblTitle2, lblTitle3, lblTitle4, testes3, view2);
    }
    // For example, if lbl_title3 and view2 are both missing, the message names lbl_title3, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
