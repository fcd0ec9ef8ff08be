/*
 * Holds typed references to the gift agreement screen's views: fifteen children under a
 * ConstraintLayout root. These include a checkbox and its row, a scroll view, description and term
 * texts, agree and next texts, and two user groups, each with an image, id text, type text and
 * container. inflate builds the layout and hands the root to bind. bind looks up every child by id
 * in a fixed order and creates the binding only when all of them were found. Every field is final
 * and set once in the private constructor, so a binding always reflects the view tree it was built
 * from.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class GiftAgreementActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView giftTermText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView user1IdText;

  @NonNull
  public final ImageView user1Image;

  @NonNull
  public final ConstraintLayout user1Layout;

  @NonNull
  public final TextView user1TypeText;

  @NonNull
  public final TextView user2IdText;

  @NonNull
  public final ImageView user2Image;

  @NonNull
  public final ConstraintLayout user2Layout;

  @NonNull
  public final TextView user2TypeText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private GiftAgreementActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeButton, @NonNull CheckBox checkBox,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView description,
      @NonNull TextView giftTermText, @NonNull TextView nextButton, @NonNull ScrollView scrollView,
      @NonNull TextView user1IdText, @NonNull ImageView user1Image,
      @NonNull ConstraintLayout user1Layout, @NonNull TextView user1TypeText,
      @NonNull TextView user2IdText, @NonNull ImageView user2Image,
      @NonNull ConstraintLayout user2Layout, @NonNull TextView user2TypeText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.description = description;
    this.giftTermText = giftTermText;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.user1IdText = user1IdText;
    this.user1Image = user1Image;
    this.user1Layout = user1Layout;
    this.user1TypeText = user1TypeText;
    this.user2IdText = user2IdText;
    this.user2Image = user2Image;
    this.user2Layout = user2Layout;
    this.user2TypeText = user2TypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, the view a caller installs as the screen
    // content.
    return rootView;
  }

  @NonNull
  public static GiftAgreementActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller is left to
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftAgreementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching was requested, so the parent only
    // supplies layout params. The addView below then does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.gift_agreement_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftAgreementActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child is reported by its id.
    int id;
    // Labeled block: a failed lookup breaks straight to the error path with id still holding the
    // failing resource id. For example, a layout lacking nextButton reports that id after the five
    // earlier lookups passed.
    missingId: {
      id = R.id.agreeButton;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.giftTermText;
      TextView giftTermText = ViewBindings.findChildViewById(rootView, id);
      if (giftTermText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Each lookup searches below rootView and yields null when no view has the id. A view that
      // has the id but is of another class fails with ClassCastException at the assignment, not as
      // null.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.user1IdText;
      TextView user1IdText = ViewBindings.findChildViewById(rootView, id);
      if (user1IdText == null) {
        break missingId;
      }

      id = R.id.user1Image;
      ImageView user1Image = ViewBindings.findChildViewById(rootView, id);
      if (user1Image == null) {
        break missingId;
      }

      id = R.id.user1Layout;
      ConstraintLayout user1Layout = ViewBindings.findChildViewById(rootView, id);
      if (user1Layout == null) {
        break missingId;
      }

      id = R.id.user1TypeText;
      TextView user1TypeText = ViewBindings.findChildViewById(rootView, id);
      if (user1TypeText == null) {
        break missingId;
      }

      id = R.id.user2IdText;
      TextView user2IdText = ViewBindings.findChildViewById(rootView, id);
      if (user2IdText == null) {
        break missingId;
      }

      id = R.id.user2Image;
      ImageView user2Image = ViewBindings.findChildViewById(rootView, id);
      if (user2Image == null) {
        break missingId;
      }

      id = R.id.user2Layout;
      ConstraintLayout user2Layout = ViewBindings.findChildViewById(rootView, id);
      if (user2Layout == null) {
        break missingId;
      }

      id = R.id.user2TypeText;
      TextView user2TypeText = ViewBindings.findChildViewById(rootView, id);
      if (user2TypeText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new GiftAgreementActivityBinding((ConstraintLayout) rootView, agreeButton, checkBox,
          checkBoxLayout, description, giftTermText, nextButton, scrollView, user1IdText,
          user1Image, user1Layout, user1TypeText, user2IdText, user2Image, user2Layout,
          user2TypeText);
    }
    // Turns the failing numeric id into its full resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
