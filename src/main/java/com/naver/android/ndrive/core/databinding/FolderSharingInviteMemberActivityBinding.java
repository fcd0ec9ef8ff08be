/*
 * Holds references to the invite-member screen's fifteen child views plus its ConstraintLayout
 * root, resolved once so callers use fields instead of lookups. Both inflate overloads inflate the
 * layout and hand it to bind, which checks every child in a fixed order and either returns a
 * complete object or throws naming the first missing id. The toolbar is the one child exposed as a
 * nested binding rather than a view, so its inner views are reached through that object. getRoot
 * returns the same root that bind received.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FolderSharingInviteMemberActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addNewContactLayout;

  @NonNull
  public final TextView descriptionAddNewContact;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final TextView newContact;

  @NonNull
  public final TextView ownership;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView requestContactPermission;

  @NonNull
  public final ImageView requestPermissionIcon;

  @NonNull
  public final ConstraintLayout requestPermissionLayout;

  @NonNull
  public final EditText searchContactInput;

  @NonNull
  public final FlexboxLayout searchInputFlexBox;

  @NonNull
  public final ScrollView searchInputScroll;

  /**
   * Typed as plain View, so only base View operations are available here without a cast.
   */
  @NonNull
  public final View searchInputUnderline;

  /**
   * Holds a nested binding rather than a view: bind finds the toolbar_layout view and passes it to
   * ToolbarBinding.bind, so the toolbar's children are reached through this field.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Same as the three-argument form with no parent and no attaching; with a null parent the
   * inflater has no parent to build the root's layout params from.
   */
  @NonNull
  public static FolderSharingInviteMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSharingInviteMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build layout params for the root; attaching is done
    // separately below, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.folder_sharing_invite_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so an attached root that is missing a child throws while it
    // is already added to parent.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FolderSharingInviteMemberActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNewContactLayout, @NonNull TextView descriptionAddNewContact,
      @NonNull EmptyView emptyView, @NonNull TextView inviteButton, @NonNull TextView newContact,
      @NonNull TextView ownership, @NonNull RecyclerView recyclerView,
      @NonNull TextView requestContactPermission, @NonNull ImageView requestPermissionIcon,
      @NonNull ConstraintLayout requestPermissionLayout, @NonNull EditText searchContactInput,
      @NonNull FlexboxLayout searchInputFlexBox, @NonNull ScrollView searchInputScroll,
      @NonNull View searchInputUnderline, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.addNewContactLayout = addNewContactLayout;
    this.descriptionAddNewContact = descriptionAddNewContact;
    this.emptyView = emptyView;
    this.inviteButton = inviteButton;
    this.newContact = newContact;
    this.ownership = ownership;
    this.recyclerView = recyclerView;
    this.requestContactPermission = requestContactPermission;
    this.requestPermissionIcon = requestPermissionIcon;
    this.requestPermissionLayout = requestPermissionLayout;
    this.searchContactInput = searchContactInput;
    this.searchInputFlexBox = searchInputFlexBox;
    this.searchInputScroll = searchInputScroll;
    this.searchInputUnderline = searchInputUnderline;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * The lookups run in a fixed order and stop at the first missing view, so when several ids are
   * absent only the earliest in this sequence is reported.
   */
  @NonNull
  public static FolderSharingInviteMemberActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    @SuppressWarnings("unused")
    int id;
    // Each break skips the return and falls through to the throw with id still set to the failed
    // lookup; for example, if every view up to ownership resolves but recycler_view is absent, id
    // equals R.id.recycler_view and the message names it.
    missingId: {
      id = R.id.add_new_contact_layout;
      ConstraintLayout addNewContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewContactLayout == null) {
        break missingId;
      }

      id = R.id.description_add_new_contact;
      TextView descriptionAddNewContact = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAddNewContact == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.new_contact;
      TextView newContact = ViewBindings.findChildViewById(rootView, id);
      if (newContact == null) {
        break missingId;
      }

      id = R.id.ownership;
      TextView ownership = ViewBindings.findChildViewById(rootView, id);
      if (ownership == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.request_contact_permission;
      TextView requestContactPermission = ViewBindings.findChildViewById(rootView, id);
      if (requestContactPermission == null) {
        break missingId;
      }

      id = R.id.request_permission_icon;
      ImageView requestPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionIcon == null) {
        break missingId;
      }

      id = R.id.request_permission_layout;
      ConstraintLayout requestPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionLayout == null) {
        break missingId;
      }

      id = R.id.search_contact_input;
      EditText searchContactInput = ViewBindings.findChildViewById(rootView, id);
      if (searchContactInput == null) {
        break missingId;
      }

      id = R.id.search_input_flex_box;
      FlexboxLayout searchInputFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (searchInputFlexBox == null) {
        break missingId;
      }

      id = R.id.search_input_scroll;
      ScrollView searchInputScroll = ViewBindings.findChildViewById(rootView, id);
      if (searchInputScroll == null) {
        break missingId;
      }

      id = R.id.search_input_underline;
      View searchInputUnderline = ViewBindings.findChildViewById(rootView, id);
      if (searchInputUnderline == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The toolbar is first fetched as a plain View so that a missing toolbar_layout is reported
      // by the same throw as every other id.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only the toolbar's root is checked in this block; its inner views are resolved by
      // ToolbarBinding.bind, and anything that call throws propagates unchanged.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FolderSharingInviteMemberActivityBinding((ConstraintLayout) rootView,
          addNewContactLayout, descriptionAddNewContact, emptyView, inviteButton, newContact,
          ownership, recyclerView, requestContactPermission, requestPermissionIcon,
          requestPermissionLayout, searchContactInput, searchInputFlexBox, searchInputScroll,
          searchInputUnderline, binding_toolbarLayout);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
