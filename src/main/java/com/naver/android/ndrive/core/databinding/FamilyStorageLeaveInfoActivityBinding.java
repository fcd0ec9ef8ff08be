/*
 * Binds the views of the family_storage_leave_info_activity layout to typed, non-null fields, so
 * callers can reach them without doing their own lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind can also be called directly on a tree that already exists.
 * It searches the tree for thirty-one child ids in a fixed order and constructs the binding only
 * when every one is found; otherwise it throws with the name of the first id that was absent. Once
 * built, the binding holds no state beyond its final view references.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Every field is final and set once by the private constructor, so a binding always refers to the
 * tree it was bound to; inflating the layout again needs a new binding.
 */
public final class FamilyStorageLeaveInfoActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot(); bind casts the root it is given
   * to ConstraintLayout, so the layout must start with one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is non-null because bind creates a binding only after every
   * lookup has returned a view.
   */
  @NonNull
  public final CheckableImageView checkAllCheckBox;

  @NonNull
  public final LinearLayout checkAllLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView confirmText2;

  @NonNull
  public final TextView confirmText3;

  @NonNull
  public final TextView confirmText4;

  @NonNull
  public final TextView confirmText5;

  @NonNull
  public final CheckableImageView contentCheckBox;

  @NonNull
  public final TextView dot1;

  @NonNull
  public final TextView dot2;

  @NonNull
  public final TextView familyStorageExitButton;

  @NonNull
  public final ConstraintLayout grayBackgroundView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final View lineDivider2;

  @NonNull
  public final LinearLayout naverCloudTermsLayout;

  @NonNull
  public final LinearLayout paidTermsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout term1Layout;

  @NonNull
  public final LinearLayout term2Layout;

  @NonNull
  public final LinearLayout term3Layout;

  @NonNull
  public final LinearLayout term4Layout;

  @NonNull
  public final CheckableImageView termLocationCheckBox;

  @NonNull
  public final TextView termLocationText;

  @NonNull
  public final CheckableImageView termNaverCheckBox;

  @NonNull
  public final CheckableImageView termNaverCloudCheckBox;

  @NonNull
  public final TextView termNaverCloudText;

  @NonNull
  public final TextView termNaverText;

  @NonNull
  public final CheckableImageView termPaymentsCheckBox;

  @NonNull
  public final TextView termPaymentsText;

  @NonNull
  public final TextView termPrivacyText;

  /**
   * Private so that only bind creates instances. The arguments are positional, so bind must pass
   * the views in exactly this order; swapping two arguments of the same type would still compile
   * but would bind the wrong views.
   */
  private FamilyStorageLeaveInfoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView checkAllCheckBox, @NonNull LinearLayout checkAllLayout,
      @NonNull TextView confirmText, @NonNull TextView confirmText2, @NonNull TextView confirmText3,
      @NonNull TextView confirmText4, @NonNull TextView confirmText5,
      @NonNull CheckableImageView contentCheckBox, @NonNull TextView dot1, @NonNull TextView dot2,
      @NonNull TextView familyStorageExitButton, @NonNull ConstraintLayout grayBackgroundView,
      @NonNull ImageView infoIcon, @NonNull View lineDivider, @NonNull View lineDivider2,
      @NonNull LinearLayout naverCloudTermsLayout, @NonNull LinearLayout paidTermsLayout,
      @NonNull ScrollView scrollView, @NonNull LinearLayout term1Layout,
      @NonNull LinearLayout term2Layout, @NonNull LinearLayout term3Layout,
      @NonNull LinearLayout term4Layout, @NonNull CheckableImageView termLocationCheckBox,
      @NonNull TextView termLocationText, @NonNull CheckableImageView termNaverCheckBox,
      @NonNull CheckableImageView termNaverCloudCheckBox, @NonNull TextView termNaverCloudText,
      @NonNull TextView termNaverText, @NonNull CheckableImageView termPaymentsCheckBox,
      @NonNull TextView termPaymentsText, @NonNull TextView termPrivacyText) {
    this.rootView = rootView;
    this.checkAllCheckBox = checkAllCheckBox;
    this.checkAllLayout = checkAllLayout;
    this.confirmText = confirmText;
    this.confirmText2 = confirmText2;
    this.confirmText3 = confirmText3;
    this.confirmText4 = confirmText4;
    this.confirmText5 = confirmText5;
    this.contentCheckBox = contentCheckBox;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.familyStorageExitButton = familyStorageExitButton;
    this.grayBackgroundView = grayBackgroundView;
    this.infoIcon = infoIcon;
    this.lineDivider = lineDivider;
    this.lineDivider2 = lineDivider2;
    this.naverCloudTermsLayout = naverCloudTermsLayout;
    this.paidTermsLayout = paidTermsLayout;
    this.scrollView = scrollView;
    this.term1Layout = term1Layout;
    this.term2Layout = term2Layout;
    this.term3Layout = term3Layout;
    this.term4Layout = term4Layout;
    this.termLocationCheckBox = termLocationCheckBox;
    this.termLocationText = termLocationText;
    this.termNaverCheckBox = termNaverCheckBox;
    this.termNaverCloudCheckBox = termNaverCloudCheckBox;
    this.termNaverCloudText = termNaverCloudText;
    this.termNaverText = termNaverText;
    this.termPaymentsCheckBox = termPaymentsCheckBox;
    this.termPaymentsText = termPaymentsText;
    this.termPrivacyText = termPrivacyText;
  }

  /**
   * Returns the root view that was passed to bind, narrowed to ConstraintLayout through a
   * covariant return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FamilyStorageLeaveInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because parent.addView is then called on it.
   */
  @NonNull
  public static FamilyStorageLeaveInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, so inflate returns the layout's own root
    // rather than the parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.family_storage_leave_info_activity, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's top view, which is the view
      // bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one from inflate. Throws
   * NullPointerException if a required id is absent, and ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static FamilyStorageLeaveInfoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so when a check breaks out it still holds the id that
    // failed. The checks run in the order of the fields, and that order decides which id is
    // reported when several are missing.
    missingId: {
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

      // Resource ids are mostly snake_case while fields are camelCase, so R.id.confirm_text
      // becomes confirmText; a few ids, such as checkAllLayout, already match their field names.
      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.confirm_text2;
      TextView confirmText2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmText2 == null) {
        break missingId;
      }

      // If only confirm_text3 were absent, the four earlier checks pass, id is left at
      // R.id.confirm_text3, control leaves the block, and the exception message ends with that
      // id's resource name.
      id = R.id.confirm_text3;
      TextView confirmText3 = ViewBindings.findChildViewById(rootView, id);
      if (confirmText3 == null) {
        break missingId;
      }

      id = R.id.confirm_text4;
      TextView confirmText4 = ViewBindings.findChildViewById(rootView, id);
      if (confirmText4 == null) {
        break missingId;
      }

      id = R.id.confirm_text5;
      TextView confirmText5 = ViewBindings.findChildViewById(rootView, id);
      if (confirmText5 == null) {
        break missingId;
      }

      id = R.id.content_check_box;
      CheckableImageView contentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (contentCheckBox == null) {
        break missingId;
      }

      id = R.id.dot1;
      TextView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      TextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.family_storage_exit_button;
      TextView familyStorageExitButton = ViewBindings.findChildViewById(rootView, id);
      if (familyStorageExitButton == null) {
        break missingId;
      }

      // The generic lookup is checked against the local variable's type, so a view with this id
      // that is not a ConstraintLayout throws ClassCastException rather than the missing-id
      // exception.
      id = R.id.gray_background_view;
      ConstraintLayout grayBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (grayBackgroundView == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // Plain View lookups accept any view class, so these two can fail only the null check.
      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.line_divider2;
      View lineDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider2 == null) {
        break missingId;
      }

      id = R.id.naverCloudTermsLayout;
      LinearLayout naverCloudTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (naverCloudTermsLayout == null) {
        break missingId;
      }

      id = R.id.paidTermsLayout;
      LinearLayout paidTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidTermsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.term1Layout;
      LinearLayout term1Layout = ViewBindings.findChildViewById(rootView, id);
      if (term1Layout == null) {
        break missingId;
      }

      id = R.id.term2Layout;
      LinearLayout term2Layout = ViewBindings.findChildViewById(rootView, id);
      if (term2Layout == null) {
        break missingId;
      }

      id = R.id.term3Layout;
      LinearLayout term3Layout = ViewBindings.findChildViewById(rootView, id);
      if (term3Layout == null) {
        break missingId;
      }

      id = R.id.term4Layout;
      LinearLayout term4Layout = ViewBindings.findChildViewById(rootView, id);
      if (term4Layout == null) {
        break missingId;
      }

      id = R.id.term_location_check_box;
      CheckableImageView termLocationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termLocationCheckBox == null) {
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

      id = R.id.term_naver_cloud_text;
      TextView termNaverCloudText = ViewBindings.findChildViewById(rootView, id);
      if (termNaverCloudText == null) {
        break missingId;
      }

      id = R.id.term_naver_text;
      TextView termNaverText = ViewBindings.findChildViewById(rootView, id);
      if (termNaverText == null) {
        break missingId;
      }

      id = R.id.term_payments_check_box;
      CheckableImageView termPaymentsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termPaymentsCheckBox == null) {
        break missingId;
      }

      id = R.id.term_payments_text;
      TextView termPaymentsText = ViewBindings.findChildViewById(rootView, id);
      if (termPaymentsText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirty-one views were found.
      id = R.id.term_privacy_text;
      TextView termPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (termPrivacyText == null) {
        break missingId;
      }

      // This is the only normal exit from the block; the cast assumes the layout's top-level
      // element is a ConstraintLayout.
      return new FamilyStorageLeaveInfoActivityBinding((ConstraintLayout) rootView, checkAllCheckBox,
          checkAllLayout, confirmText, confirmText2, confirmText3, confirmText4, confirmText5,
          contentCheckBox, dot1, dot2, familyStorageExitButton, grayBackgroundView, infoIcon,
          lineDivider, lineDivider2, naverCloudTermsLayout, paidTermsLayout, scrollView,
          term1Layout, term2Layout, term3Layout, term4Layout, termLocationCheckBox,
          termLocationText, termNaverCheckBox, termNaverCloudCheckBox, termNaverCloudText,
          termNaverText, termPaymentsCheckBox, termPaymentsText, termPrivacyText);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns that
    // number into the id's readable name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
