/*
 * Binds the base toolbar layout, whose root is a FrameLayout, to five required children: three
 * image buttons, a title container and a title label. inflate loads the layout and defers to bind.
 * bind looks up each id in a fixed order and throws a NullPointerException naming the first one
 * missing. Unlike the list bindings, no field aliases the root, so getRoot is the only handle on
 * it.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

public final class ToolbarBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton contractButton;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final ImageButton rightButton;

  private ToolbarBaseBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton contractButton, @NonNull ConstraintLayout layoutTitle,
      @NonNull TextView lblTitle, @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contractButton = contractButton;
    this.layoutTitle = layoutTitle;
    this.lblTitle = lblTitle;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the toolbar root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. A true attachToParent calls addView on parent,
    // so that parent must be non-null.
    View root = inflater.inflate(R.layout.toolbar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBaseBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A null result from any lookup breaks out here, and id keeps the failing resource for the
    // message below.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.contractButton;
      ImageButton contractButton = ViewBindings.findChildViewById(rootView, id);
      if (contractButton == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all five children are found, so a root of the
      // wrong type surfaces only once every id check has passed.
      return new ToolbarBaseBinding((FrameLayout) rootView, btnBack, contractButton, layoutTitle,
          lblTitle, rightButton);
    }
    // Resolves the failing id to its resource name, such as the one for btn_back when even the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
