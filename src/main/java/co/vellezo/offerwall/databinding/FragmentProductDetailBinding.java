/*
 * Binds the 20 views of the fragment_product_detail layout, among them the labels, the two
 * ConstraintLayout groups, the inputs, the buttons, the scroll view and a CircularImageView
 * thumbnail. inflate creates the tree and hands its root to bind. bind looks up every view by id
 * in a fixed order, casts each one to its field type and passes them all to the private
 * constructor. One missing view is enough to stop construction, and the exception names the first
 * id that could not be found. Callers either inflate a fresh tree or call bind on a view already
 * inflated from this layout.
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

public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. Its ConstraintLayout type matches the cast bind
   * applies to the view it is given.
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
   * Typed as plain View, so bind applies no cast here and any view class placed under R.id.shadow
   * is accepted.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final CheckBox termsInput;

  /**
   * bind casts the view at R.id.thumbnail to CircularImageView. If the layout puts another class
   * at that id, bind throws ClassCastException instead of reaching the missing-id message.
   */
  @NonNull
  public final CircularImageView thumbnail;

  @NonNull
  public final TextView timerLabel;

  /**
   * Private, so instances come only from bind. bind calls it after every argument has been checked
   * for null, which is what lets each field carry NonNull.
   */
  private FragmentProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authLabel, @NonNull ConstraintLayout authenticationLayout,
      @NonNull TextView brandNameLabel, @NonNull Button codeAuthButton,
      @NonNull EditText codeAuthInput, @NonNull TextView confirmCheck,
      @NonNull TextView descDetailLabel, @NonNull TextView descTitleLabel,
      @NonNull TextView durationLabel, @NonNull ImageView loadingIndicator,
      @NonNull EditText phoneNumLabel, @NonNull ConstraintLayout productInfoLayout,
      @NonNull TextView productNameLabel, @NonNull Button purchaseButton,
      @NonNull ScrollView scrollView, @NonNull Button sendMessageButton, @NonNull View shadow,
      @NonNull CheckBox termsInput, @NonNull CircularImageView thumbnail,
      @NonNull TextView timerLabel) {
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
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and detached, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. With attach false the
    // call returns the layout's root rather than parent, and bind needs that root. attachToParent
    // true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit. Every failed lookup breaks to the code after it,
    // and the block ends by returning, so the throw below runs only on a break.
    missingId: {
      id = R.id.authLabel;
      // Lookups search the views under rootView. A view of the wrong class at an id makes its cast
      // throw ClassCastException before the null check is reached.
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

      // The id is loading_indicator while the field is loadingIndicator, because the R.id name
      // follows the layout's id attribute, not the field name.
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

      // All 20 children were found, but the cast of rootView still throws ClassCastException if
      // the root of the inflated layout is not a ConstraintLayout.
      return new FragmentProductDetailBinding((ConstraintLayout) rootView, authLabel,
          authenticationLayout, brandNameLabel, codeAuthButton, codeAuthInput, confirmCheck,
          descDetailLabel, descTitleLabel, durationLabel, loadingIndicator, phoneNumLabel,
          productInfoLayout, productNameLabel, purchaseButton, scrollView, sendMessageButton,
          shadow, termsInput, thumbnail, timerLabel);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view the layout lacks instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
