/*
 * Binds the user layout, rooted at a FrameLayout, to thirty-two child views found by id plus the
 * root itself. Callers then reach its labels, buttons, image views, progress bar, scroll view and
 * nested ConstraintLayouts as typed final fields. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every id in a fixed order, stops at the first one missing
 * and throws with that id's resource name; otherwise it passes all views to the private
 * constructor. The binding holds fixed references to the views under the root it was built from
 * and does not look them up again.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;
import co.vellezo.offerwall.integration.points.CircularImageView;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * The same FrameLayout object as wrapperView; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its id is checked first. When several ids are missing, the error names whichever comes first
   * in bind's order.
   */
  @NonNull
  public final TextView alertMessge;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView brandNameLabel;

  @NonNull
  public final TextView brandNameLabel2;

  /**
   * A Button, so the view with this id must be a Button or a subclass for the assignment cast in
   * bind to succeed.
   */
  @NonNull
  public final Button chooseProductButton;

  @NonNull
  public final TextView currentSaveLabel;

  @NonNull
  public final TextView denominatorLabel;

  @NonNull
  public final TextView denominatorLabel2;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoLabel;

  /**
   * Like viewPrepare and viewUser, a ConstraintLayout container. Views nested inside these are
   * still found from the root, because the lookup searches the whole subtree.
   */
  @NonNull
  public final ConstraintLayout infoView;

  @NonNull
  public final TextView numeratorLabel;

  @NonNull
  public final TextView numeratorLabel2;

  @NonNull
  public final TextView obelusLabel;

  @NonNull
  public final TextView obelusLabel2;

  @NonNull
  public final TextView productNameLabel;

  @NonNull
  public final TextView productNameLabel2;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed TextView rather than Button, so any TextView, a Button included, satisfies this lookup.
   */
  @NonNull
  public final TextView purchaseButton;

  /**
   * sample1 to sample6 each need a CircularImageView, or a subclass, under its id; any other view
   * type fails the cast in bind.
   */
  @NonNull
  public final CircularImageView sample1;

  @NonNull
  public final CircularImageView sample2;

  @NonNull
  public final CircularImageView sample3;

  @NonNull
  public final CircularImageView sample4;

  @NonNull
  public final CircularImageView sample5;

  @NonNull
  public final CircularImageView sample6;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView te2;

  @NonNull
  public final TextView textView;

  /**
   * The thumbnail id also appears in OfferwallListItemBinding as a plain ImageView. Each binding
   * searches only its own root, so the two never meet.
   */
  @NonNull
  public final CircularImageView thumbnail;

  @NonNull
  public final ConstraintLayout viewPrepare;

  @NonNull
  public final ConstraintLayout viewUser;

  /**
   * Not looked up by id. It is the root cast to FrameLayout, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout wrapperView;

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params. attachToParent true then
    // adds the root with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Many parameters share a type, so bind must pass them in exactly this order. A swap of two
   * TextViews still compiles but points fields at the wrong views.
   */
  private FragmentUserBinding(@NonNull FrameLayout rootView, @NonNull TextView alertMessge,
      @NonNull ImageView arrowImage, @NonNull TextView brandNameLabel,
      @NonNull TextView brandNameLabel2, @NonNull Button chooseProductButton,
      @NonNull TextView currentSaveLabel, @NonNull TextView denominatorLabel,
      @NonNull TextView denominatorLabel2, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageView infoImage, @NonNull TextView infoLabel,
      @NonNull ConstraintLayout infoView, @NonNull TextView numeratorLabel,
      @NonNull TextView numeratorLabel2, @NonNull TextView obelusLabel,
      @NonNull TextView obelusLabel2, @NonNull TextView productNameLabel,
      @NonNull TextView productNameLabel2, @NonNull ProgressBar progressBar,
      @NonNull TextView purchaseButton, @NonNull CircularImageView sample1,
      @NonNull CircularImageView sample2, @NonNull CircularImageView sample3,
      @NonNull CircularImageView sample4, @NonNull CircularImageView sample5,
      @NonNull CircularImageView sample6, @NonNull Button submitButton, @NonNull TextView te2,
      @NonNull TextView textView, @NonNull CircularImageView thumbnail,
      @NonNull ConstraintLayout viewPrepare, @NonNull ConstraintLayout viewUser,
      @NonNull FrameLayout wrapperView) {
    this.rootView = rootView;
    this.alertMessge = alertMessge;
    this.arrowImage = arrowImage;
    this.brandNameLabel = brandNameLabel;
    this.brandNameLabel2 = brandNameLabel2;
    this.chooseProductButton = chooseProductButton;
    this.currentSaveLabel = currentSaveLabel;
    this.denominatorLabel = denominatorLabel;
    this.denominatorLabel2 = denominatorLabel2;
    this.horizontalScrollView = horizontalScrollView;
    this.infoImage = infoImage;
    this.infoLabel = infoLabel;
    this.infoView = infoView;
    this.numeratorLabel = numeratorLabel;
    this.numeratorLabel2 = numeratorLabel2;
    this.obelusLabel = obelusLabel;
    this.obelusLabel2 = obelusLabel2;
    this.productNameLabel = productNameLabel;
    this.productNameLabel2 = productNameLabel2;
    this.progressBar = progressBar;
    this.purchaseButton = purchaseButton;
    this.sample1 = sample1;
    this.sample2 = sample2;
    this.sample3 = sample3;
    this.sample4 = sample4;
    this.sample5 = sample5;
    this.sample6 = sample6;
    this.submitButton = submitButton;
    this.te2 = te2;
    this.textView = textView;
    this.thumbnail = thumbnail;
    this.viewPrepare = viewPrepare;
    this.viewUser = viewUser;
    this.wrapperView = wrapperView;
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // A break leaves the block before the return and falls through to the throw. id is assigned
    // before each lookup, so it is definitely set there and names the failing view.
    missingId: {
      id = R.id.alertMessge;
      // findChildViewById returns null when the root is not a ViewGroup, so such a root is always
      // reported as missing alertMessge. With duplicate ids, the first direct child whose subtree
      // holds a match supplies the view.
      TextView alertMessge = ViewBindings.findChildViewById(rootView, id);
      if (alertMessge == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.brandNameLabel;
      TextView brandNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (brandNameLabel == null) {
        break missingId;
      }

      id = R.id.brandNameLabel2;
      TextView brandNameLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (brandNameLabel2 == null) {
        break missingId;
      }

      id = R.id.chooseProductButton;
      Button chooseProductButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseProductButton == null) {
        break missingId;
      }

      id = R.id.currentSaveLabel;
      TextView currentSaveLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentSaveLabel == null) {
        break missingId;
      }

      id = R.id.denominatorLabel;
      TextView denominatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (denominatorLabel == null) {
        break missingId;
      }

      id = R.id.denominatorLabel2;
      TextView denominatorLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (denominatorLabel2 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // The generic result is cast to HorizontalScrollView here. A different view type with this
      // id throws ClassCastException rather than the missing-view error.
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.infoView;
      // Found the same way as the leaf views, so the container must be present under the root even
      // if only its children are used.
      ConstraintLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.numeratorLabel;
      TextView numeratorLabel = ViewBindings.findChildViewById(rootView, id);
      if (numeratorLabel == null) {
        break missingId;
      }

      id = R.id.numeratorLabel2;
      TextView numeratorLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (numeratorLabel2 == null) {
        break missingId;
      }

      id = R.id.obelusLabel;
      TextView obelusLabel = ViewBindings.findChildViewById(rootView, id);
      if (obelusLabel == null) {
        break missingId;
      }

      id = R.id.obelusLabel2;
      TextView obelusLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (obelusLabel2 == null) {
        break missingId;
      }

      id = R.id.productNameLabel;
      TextView productNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (productNameLabel == null) {
        break missingId;
      }

      id = R.id.productNameLabel2;
      TextView productNameLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (productNameLabel2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Must be a ProgressBar or subclass, like every typed lookup here.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.sample1;
      CircularImageView sample1 = ViewBindings.findChildViewById(rootView, id);
      if (sample1 == null) {
        break missingId;
      }

      id = R.id.sample2;
      CircularImageView sample2 = ViewBindings.findChildViewById(rootView, id);
      if (sample2 == null) {
        break missingId;
      }

      id = R.id.sample3;
      CircularImageView sample3 = ViewBindings.findChildViewById(rootView, id);
      if (sample3 == null) {
        break missingId;
      }

      id = R.id.sample4;
      CircularImageView sample4 = ViewBindings.findChildViewById(rootView, id);
      if (sample4 == null) {
        break missingId;
      }

      id = R.id.sample5;
      CircularImageView sample5 = ViewBindings.findChildViewById(rootView, id);
      if (sample5 == null) {
        break missingId;
      }

      id = R.id.sample6;
      CircularImageView sample6 = ViewBindings.findChildViewById(rootView, id);
      if (sample6 == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.te2;
      TextView te2 = ViewBindings.findChildViewById(rootView, id);
      if (te2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      CircularImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The view_prepare id binds to the field viewPrepare, and view_user to viewUser.
      id = R.id.view_prepare;
      ConstraintLayout viewPrepare = ViewBindings.findChildViewById(rootView, id);
      if (viewPrepare == null) {
        break missingId;
      }

      id = R.id.view_user;
      ConstraintLayout viewUser = ViewBindings.findChildViewById(rootView, id);
      if (viewUser == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, since findChildViewById searches only
      // below the root and never returns the root itself.
      FrameLayout wrapperView = (FrameLayout) rootView;

      // The root is cast again for the rootView parameter, so rootView and wrapperView refer to
      // one object.
      return new FragmentUserBinding((FrameLayout) rootView, alertMessge, arrowImage, brandNameLabel,
          brandNameLabel2, chooseProductButton, currentSaveLabel, denominatorLabel,
          denominatorLabel2, horizontalScrollView, infoImage, infoLabel, infoView, numeratorLabel,
          numeratorLabel2, obelusLabel, obelusLabel2, productNameLabel, productNameLabel2,
          progressBar, purchaseButton, sample1, sample2, sample3, sample4, sample5, sample6,
          submitButton, te2, textView, thumbnail, viewPrepare, viewUser, wrapperView);
    }
    // getResourceName gives the full package:id/entry name. For example, if every view but
    // view_user is found, the message ends in id/view_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
