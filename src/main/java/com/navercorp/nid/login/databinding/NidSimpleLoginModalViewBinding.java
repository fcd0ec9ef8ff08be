/*
 * Binds the modal layout R.layout.nid_simple_login_modal_view to typed fields, including the
 * custom widgets NidModalHandleView, NidModalHeaderView and NidSimpleLoginRecyclerView. inflate
 * builds the view tree and passes it to bind. bind looks up eight required children in a fixed
 * order and throws an exception naming the first one it cannot find. Unlike several sibling
 * bindings, contentView here is a separate child found by ID, not the root itself. A successful
 * bind yields final fields that keep pointing at the same views for the binding's life.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidModalHeaderView;
import com.navercorp.nid.login.ui.widget.NidSimpleLoginRecyclerView;

public final class NidSimpleLoginModalViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child looked up by ID, so it is a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Holds the stub object itself; because the field is final, it still points at the stub after
   * any later inflation of that stub.
   */
  @NonNull
  public final ViewStub customToast;

  @NonNull
  public final NidModalHandleView handle;

  @NonNull
  public final NidModalHeaderView header;

  @NonNull
  public final LinearLayoutCompat idListContainer;

  @NonNull
  public final NidSimpleLoginRecyclerView recyclerView;

  @NonNull
  public final View space;

  @NonNull
  public final LinearLayoutCompat toastContainer;

  private NidSimpleLoginModalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull ViewStub customToast,
      @NonNull NidModalHandleView handle, @NonNull NidModalHeaderView header,
      @NonNull LinearLayoutCompat idListContainer, @NonNull NidSimpleLoginRecyclerView recyclerView,
      @NonNull View space, @NonNull LinearLayoutCompat toastContainer) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.customToast = customToast;
    this.handle = handle;
    this.header = header;
    this.idListContainer = idListContainer;
    this.recyclerView = recyclerView;
    this.space = space;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleLoginModalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSimpleLoginModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attaching is done explicitly, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.nid_simple_login_modal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleLoginModalViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each lookup first records its ID, so a break leaves id set to the child that failed. For
    // example, if contentView, customToast and handle are found but header is not, the exception
    // names header, whatever happens with idListContainer through toastContainer. Reordering these
    // steps changes which ID is reported when several are missing.
    missingId: {
      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.customToast;
      ViewStub customToast = ViewBindings.findChildViewById(rootView, id);
      if (customToast == null) {
        break missingId;
      }

      id = R.id.handle;
      NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.header;
      NidModalHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.idListContainer;
      LinearLayoutCompat idListContainer = ViewBindings.findChildViewById(rootView, id);
      if (idListContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The lookup's generic return is assigned straight to the custom widget type, so a view with
      // this ID of another class fails with ClassCastException rather than the missing-view
      // exception.
      NidSimpleLoginRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      LinearLayoutCompat toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups succeed; a non-ConstraintLayout
      // root throws ClassCastException.
      return new NidSimpleLoginModalViewBinding((ConstraintLayout) rootView, contentView,
          customToast, handle, header, idListContainer, recyclerView, space, toastContainer);
    }
    // Reached only through a break, so id is the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
