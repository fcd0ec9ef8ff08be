/*
 * Binds the 21 views of the fragment_purchase layout. These are the same ids and types
 * FragmentProductDetailBinding reads, plus termsButton, a TextView found between shadow and
 * termsInput. inflate creates the tree and passes its root to bind. bind resolves every id in turn
 * and casts each view to its field type. The binding is built only when no lookup comes back null,
 * and otherwise the exception names the first id found missing.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;
import co.vellezo.offerwall.integration.points.CircularImageView;

public final class FragmentPurchaseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns ConstraintLayout because bind casts the view it
   * receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authLabel;

  @NonNull
  public final ConstraintLayout authenticationLayout;

  @NonNull
  public final TextView brandNameLabel;

  @NonNull
  public final Button codeAuthButton;

  @NonNull
  public final EditText codeAuthInput;

  @NonNull
  public final TextView confirmCheck;

  @NonNull
  public final TextView descDetailLabel;

  @NonNull
  public final TextView descTitleLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final EditText phoneNumLabel;

  @NonNull
  public final ConstraintLayout productInfoLayout;

  @NonNull
  public final TextView productNameLabel;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button sendMessageButton;

  /**
   * Left as View, so any view class under R.id.shadow satisfies bind without a cast.
   */
  @NonNull
  public final View shadow;

  /**
   * Declared as TextView, so the layout may use a TextView or a subclass at R.id.termsButton.
   * Anything else fails the cast in bind.
   */
  @NonNull
  public final TextView termsButton;

  @NonNull
  public final CheckBox termsInput;

  /**
   * The view at R.id.thumbnail must be a CircularImageView or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircularImageView thumbnail;

  @NonNull
  public final TextView timerLabel;

  /**
   * Only bind calls this, and only once all 21 views are non-null. That check is what makes the
   * NonNull fields true.
   */
  private FragmentPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authLabel, @NonNull ConstraintLayout authenticationLayout,
      @NonNull TextView brandNameLabel, @NonNull Button codeAuthButton,
      @NonNull EditText codeAuthInput, @NonNull TextView confirmCheck,
      @NonNull TextView descDetailLabel, @NonNull TextView descTitleLabel,
      @NonNull TextView durationLabel, @NonNull ImageView loadingIndicator,
      @NonNull EditText phoneNumLabel, @NonNull ConstraintLayout productInfoLayout,
      @NonNull TextView productNameLabel, @NonNull Button purchaseButton,
      @NonNull ScrollView scrollView, @NonNull Button sendMessageButton, @NonNull View shadow,
      @NonNull TextView termsButton, @NonNull CheckBox termsInput,
      @NonNull CircularImageView thumbnail, @NonNull TextView timerLabel) {
    this.rootView = rootView;
    this.authLabel = authLabel;
    this.authenticationLayout = authenticationLayout;
    this.brandNameLabel = brandNameLabel;
    this.codeAuthButton = codeAuthButton;
    this.codeAuthInput = codeAuthInput;
    this.confirmCheck = confirmCheck;
    this.descDetailLabel = descDetailLabel;
    this.descTitleLabel = descTitleLabel;
    this.durationLabel = durationLabel;
    this.loadingIndicator = loadingIndicator;
    this.phoneNumLabel = phoneNumLabel;
    this.productInfoLayout = productInfoLayout;
    this.productNameLabel = productNameLabel;
    this.purchaseButton = purchaseButton;
    this.scrollView = scrollView;
    this.sendMessageButton = sendMessageButton;
    this.shadow = shadow;
    this.termsButton = termsButton;
    this.termsInput = termsInput;
    this.thumbnail = thumbnail;
    this.timerLabel = timerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root, not parent, and parent serves only
    // to build layout params. addView then attaches the root by hand, so attachToParent true must
    // come with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step jumps past the return to the throw. Since each step writes id first,
    // id then holds the failing view's id, for example R.id.termsButton if every view before it
    // was found and that one was not.
    missingId: {
      id = R.id.authLabel;
      // Every lookup searches under rootView. A view of the wrong class at an id throws
      // ClassCastException at the cast, not the missing-id exception.
      TextView authLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authLabel == null) {
        break missingId;
      }

      id = R.id.authenticationLayout;
      ConstraintLayout authenticationLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (authenticationLayout == null) {
        break missingId;
      }

      id = R.id.brandNameLabel;
      TextView brandNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandNameLabel == null) {
        break missingId;
      }

      id = R.id.codeAuthButton;
      Button codeAuthButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (codeAuthButton == null) {
        break missingId;
      }

      id = R.id.codeAuthInput;
      EditText codeAuthInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeAuthInput == null) {
        break missingId;
      }

      id = R.id.confirmCheck;
      TextView confirmCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmCheck == null) {
        break missingId;
      }

      id = R.id.descDetailLabel;
      TextView descDetailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descDetailLabel == null) {
        break missingId;
      }

      id = R.id.descTitleLabel;
      TextView descTitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTitleLabel == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      // The id name loading_indicator comes from the layout and differs from the camelCase field.
      // A rename must change the R.id reference, not just the field.
      id = R.id.loading_indicator;
      ImageView loadingIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.phoneNumLabel;
      EditText phoneNumLabel = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumLabel == null) {
        break missingId;
      }

      id = R.id.productInfoLayout;
      ConstraintLayout productInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.productNameLabel;
      TextView productNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameLabel == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      Button sendMessageButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.termsButton;
      TextView termsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.termsInput;
      CheckBox termsInput = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termsInput == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      CircularImageView thumbnail = (CircularImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timerLabel;
      TextView timerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      // The cast of rootView runs last, so a layout whose root is not a ConstraintLayout fails
      // only after every child lookup has succeeded.
      return new FragmentPurchaseBinding((ConstraintLayout) rootView, authLabel,
          authenticationLayout, brandNameLabel, codeAuthButton, codeAuthInput, confirmCheck,
          descDetailLabel, descTitleLabel, durationLabel, loadingIndicator, phoneNumLabel,
          productInfoLayout, productNameLabel, purchaseButton, scrollView, sendMessageButton,
          shadow, termsButton, termsInput, thumbnail, timerLabel);
    }
    // getResourceName converts the int id to its package:type/entry name, making the exception
    // text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
