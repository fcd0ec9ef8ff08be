/*
 * Gives dialog code typed access to the dialog layout. This covers title, message and second
 * message labels, three buttons, their row container, a content FrameLayout and an inner
 * FrameLayout. inflate creates the tree, and bind resolves nine children by id in field order,
 * stopping at the first missing one with a NullPointerException that names it. Once built, the
 * binding only exposes final references; showing or hiding any of these views is left to the
 * callers.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

/**
 * Binds the views of the view_vellezo_dialog layout; all fields are required, with wrapperContent
 * being the root itself.
 */
public final class ViewVellezoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView secondMessageLabel;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final LinearLayout wrapperContent;

  @NonNull
  public final FrameLayout wrapperInner;

  /**
   * Called only by bind, which passes the root once as rootView and again as wrapperContent.
   */
  private ViewVellezoDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCenter,
      @NonNull LinearLayout buttons, @NonNull Button cancelButton,
      @NonNull TextView messageLabel, @NonNull TextView secondMessageLabel,
      @NonNull Button submitButton, @NonNull TextView titleLabel, @NonNull FrameLayout viewContent,
      @NonNull LinearLayout wrapperContent, @NonNull FrameLayout wrapperInner) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.messageLabel = messageLabel;
    this.secondMessageLabel = secondMessageLabel;
    this.submitButton = submitButton;
    this.titleLabel = titleLabel;
    this.viewContent = viewContent;
    this.wrapperContent = wrapperContent;
    this.wrapperInner = wrapperInner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVellezoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the dialog root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVellezoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only contributes layout params here.
    View root = inflater.inflate(R.layout.view_vellezo_dialog, parent, false);
    // Attaching requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVellezoDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labelled block: the first null lookup skips the constructor and reaches the throw with id
    // still naming that view.
    missingId: {
      id = R.id.btn_center;
      Button btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.second_messageLabel;
      TextView secondMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondMessageLabel == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.view_content;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast sits between the view_content and wrapper_inner lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only after the first eight children are
      // found.
      LinearLayout wrapperContent = (LinearLayout) rootView;

      id = R.id.wrapper_inner;
      FrameLayout wrapperInner = ViewBindings.findChildViewById(rootView, id);
      if (wrapperInner == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and wrapperContent hold the same LinearLayout.
      return new ViewVellezoDialogBinding((LinearLayout) rootView, btnCenter, buttons, cancelButton,
          messageLabel, secondMessageLabel, submitButton, titleLabel, viewContent, wrapperContent,
          wrapperInner);
    }
    // If second_messageLabel and titleLabel are both missing, this reports second_messageLabel,
    // since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
