/*
 * Holds typed references to the views of an agreement screen layout, so callers use fields instead
 * of repeated ID lookups. A caller gets an instance through inflate, which builds the layout and
 * hands its root to bind, or calls bind directly on a root that already exists. bind looks up all
 * nineteen required child views by ID in a fixed order. It then either builds the object from them
 * or throws, naming the first ID it could not find. The fields are final, so each instance stays
 * tied to the one view tree it was bound to.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class NaverCloudAgreementActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private so callers reach it only through getRoot, which the
   * ViewBinding interface exposes.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView agreementSubtitle;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final CheckableImageView checkAllCheckBox;

  @NonNull
  public final LinearLayout checkAllLayout;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Most terms have a checkbox, a row layout and a text view, each looked up separately by ID;
   * termPrivacyText has only a text view in this class, with no checkbox or layout field.
   */
  @NonNull
  public final CheckableImageView termGiftCheckBox;

  @NonNull
  public final LinearLayout termGiftLayout;

  @NonNull
  public final TextView termGiftText;

  @NonNull
  public final CheckableImageView termLocationCheckBox;

  @NonNull
  public final LinearLayout termLocationLayout;

  @NonNull
  public final TextView termLocationText;

  @NonNull
  public final CheckableImageView termNaverCheckBox;

  @NonNull
  public final CheckableImageView termNaverCloudCheckBox;

  @NonNull
  public final LinearLayout termNaverCloudLayout;

  @NonNull
  public final TextView termNaverCloudText;

  @NonNull
  public final LinearLayout termNaverLayout;

  @NonNull
  public final TextView termNaverText;

  @NonNull
  public final TextView termPrivacyText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded.
   */
  private NaverCloudAgreementActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeButton, @NonNull TextView agreementSubtitle,
      @NonNull TextView agreementTitle, @NonNull CheckableImageView checkAllCheckBox,
      @NonNull LinearLayout checkAllLayout, @NonNull ScrollView scrollview,
      @NonNull CheckableImageView termGiftCheckBox, @NonNull LinearLayout termGiftLayout,
      @NonNull TextView termGiftText, @NonNull CheckableImageView termLocationCheckBox,
      @NonNull LinearLayout termLocationLayout, @NonNull TextView termLocationText,
      @NonNull CheckableImageView termNaverCheckBox,
      @NonNull CheckableImageView termNaverCloudCheckBox,
      @NonNull LinearLayout termNaverCloudLayout, @NonNull TextView termNaverCloudText,
      @NonNull LinearLayout termNaverLayout, @NonNull TextView termNaverText,
      @NonNull TextView termPrivacyText) {
    // Plain assignment with no configuration of any view, so text, listeners and checked state are
    // set up outside this class.
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreementSubtitle = agreementSubtitle;
    this.agreementTitle = agreementTitle;
    this.checkAllCheckBox = checkAllCheckBox;
    this.checkAllLayout = checkAllLayout;
    this.scrollview = scrollview;
    this.termGiftCheckBox = termGiftCheckBox;
    this.termGiftLayout = termGiftLayout;
    this.termGiftText = termGiftText;
    this.termLocationCheckBox = termLocationCheckBox;
    this.termLocationLayout = termLocationLayout;
    this.termLocationText = termLocationText;
    this.termNaverCheckBox = termNaverCheckBox;
    this.termNaverCloudCheckBox = termNaverCloudCheckBox;
    this.termNaverCloudLayout = termNaverCloudLayout;
    this.termNaverCloudText = termNaverCloudText;
    this.termNaverLayout = termNaverLayout;
    this.termNaverText = termNaverText;
    this.termPrivacyText = termPrivacyText;
  }

  /**
   * Returns the exact view object bind received, narrowed to ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root and leaves it detached, so
   * the caller must attach it somewhere.
   */
  @NonNull
  public static NaverCloudAgreementActivityBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static NaverCloudAgreementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned View is the layout root itself
    // rather than the parent; passing parent still lets the inflater build layout params suited to
    // that parent.
    View root = inflater.inflate(R.layout.naver_cloud_agreement_activity, parent, false);
    // Attaching by hand after inflation means bind always receives the layout root, never the
    // parent container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere; the root must be a ConstraintLayout, or the cast at
   * construction throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static NaverCloudAgreementActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below and skips construction,
    // so reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in this order and stop at the first null, so if several views are missing,
      // only the first one in this sequence is reported.
      id = R.id.agreeButton;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agreement_subtitle;
      TextView agreementSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementSubtitle == null) {
        break missingId;
      }

      id = R.id.agreement_title;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.checkAllCheckBox;
      CheckableImageView checkAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (checkAllCheckBox == null) {
        break missingId;
      }

      id = R.id.checkAllLayout;
      LinearLayout checkAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkAllLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.term_gift_check_box;
      CheckableImageView termGiftCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termGiftCheckBox == null) {
        break missingId;
      }

      id = R.id.term_gift_layout;
      LinearLayout termGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (termGiftLayout == null) {
        break missingId;
      }

      id = R.id.term_gift_text;
      TextView termGiftText = ViewBindings.findChildViewById(rootView, id);
      if (termGiftText == null) {
        break missingId;
      }

      id = R.id.term_location_check_box;
      CheckableImageView termLocationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termLocationCheckBox == null) {
        break missingId;
      }

      id = R.id.term_location_layout;
      LinearLayout termLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLocationLayout == null) {
        break missingId;
      }

      id = R.id.term_location_text;
      TextView termLocationText = ViewBindings.findChildViewById(rootView, id);
      if (termLocationText == null) {
        break missingId;
      }

      id = R.id.term_naver_check_box;
      CheckableImageView termNaverCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termNaverCheckBox == null) {
        break missingId;
      }

      id = R.id.term_naver_cloud_check_box;
      CheckableImageView termNaverCloudCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termNaverCloudCheckBox == null) {
        break missingId;
      }

      id = R.id.term_naver_cloud_layout;
      LinearLayout termNaverCloudLayout = ViewBindings.findChildViewById(rootView, id);
      if (termNaverCloudLayout == null) {
        break missingId;
      }

      id = R.id.term_naver_cloud_text;
      TextView termNaverCloudText = ViewBindings.findChildViewById(rootView, id);
      if (termNaverCloudText == null) {
        break missingId;
      }

      id = R.id.term_naver_layout;
      LinearLayout termNaverLayout = ViewBindings.findChildViewById(rootView, id);
      if (termNaverLayout == null) {
        break missingId;
      }

      id = R.id.term_naver_text;
      TextView termNaverText = ViewBindings.findChildViewById(rootView, id);
      if (termNaverText == null) {
        break missingId;
      }

      id = R.id.term_privacy_text;
      TextView termPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (termPrivacyText == null) {
        break missingId;
      }

      // All nineteen children are non-null at this point, which is what backs the NonNull
      // annotations on the fields.
      return new NaverCloudAgreementActivityBinding((ConstraintLayout) rootView, agreeButton,
          agreementSubtitle, agreementTitle, checkAllCheckBox, checkAllLayout, scrollview,
          termGiftCheckBox, termGiftLayout, termGiftText, termLocationCheckBox, termLocationLayout,
          termLocationText, termNaverCheckBox, termNaverCloudCheckBox, termNaverCloudLayout,
          termNaverCloudText, termNaverLayout, termNaverText, termPrivacyText);
    }
    // Turns the numeric ID into its resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException if these resources don't know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here at bind time, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
