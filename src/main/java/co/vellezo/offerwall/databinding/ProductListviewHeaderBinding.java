/*
 * Wraps the inflated product list header layout so callers reach its views through typed fields
 * instead of repeated id lookups. Either inflate overload loads the layout and passes the root to
 * bind. bind finds each required child by id and throws before any object is built if one is
 * absent. The root ConstraintLayout is reachable through both getRoot and the header field,
 * because bind reuses the root itself for header. A binding holds only these final references and
 * no other state.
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

public final class ProductListviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentSaveLabel;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout header1;

  @NonNull
  public final ConstraintLayout header2;

  @NonNull
  public final ConstraintLayout header3;

  @NonNull
  public final TextView lblPrefix;

  @NonNull
  public final TextView myRewardName;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private, so bind is the only way to build one, and bind passes a non-null value for every
   * argument.
   */
  private ProductListviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentSaveLabel, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout header1, @NonNull ConstraintLayout header2,
      @NonNull ConstraintLayout header3, @NonNull TextView lblPrefix,
      @NonNull TextView myRewardName, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.currentSaveLabel = currentSaveLabel;
    this.header = header;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.lblPrefix = lblPrefix;
    this.myRewardName = myRewardName;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent still supplies layout params for
    // the root, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.product_listview_header, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListviewHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labelled block: any lookup that returns null jumps past the return to the error path, with
    // id still holding the view that failed.
    missingId: {
      id = R.id.currentSaveLabel;
      TextView currentSaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentSaveLabel == null) {
        break missingId;
      }

      // The root is the header, so it is cast rather than searched for, since findChildViewById
      // looks only below the root. A root of another type throws ClassCastException here instead
      // of the missing-view error.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.header1;
      ConstraintLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      ConstraintLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header3;
      ConstraintLayout header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.lbl_prefix;
      TextView lblPrefix = ViewBindings.findChildViewById(rootView, id);
      if (lblPrefix == null) {
        break missingId;
      }

      id = R.id.myRewardName;
      TextView myRewardName = ViewBindings.findChildViewById(rootView, id);
      if (myRewardName == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new ProductListviewHeaderBinding((ConstraintLayout) rootView, currentSaveLabel,
          header, header1, header2, header3, lblPrefix, myRewardName, view3, view4);
    }
    // Turns the numeric id back into its resource name for the message. If both header2 and
    // lbl_prefix are absent, only header2 is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
