/*
 * Binds the fragment_upload_selected layout, whose root is a LinearLayout, to nine typed fields.
 * All of them are plain views, with none wrapped in a nested binding. Both inflate overloads lead
 * into bind, which resolves the children one by one in a fixed order and constructs the object
 * only after every lookup succeeds. A missing child aborts with an exception that names it.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FragmentUploadSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Held as a plain View, so bind accepts any view type under this ID and checks only that the
   * view exists.
   */
  @NonNull
  public final View curtain;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final View keywordBackground;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final EditText keywordInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after each argument has been null-checked.
   */
  private FragmentUploadSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View curtain, @NonNull EmptyView emptyView,
      @NonNull View keywordBackground, @NonNull ImageView keywordClear,
      @NonNull EditText keywordInput, @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.curtain = curtain;
    this.emptyView = emptyView;
    this.keywordBackground = keywordBackground;
    this.keywordClear = keywordClear;
    this.keywordInput = keywordInput;
    this.recyclerView = recyclerView;
    this.searchIcon = searchIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The result is unattached, and the layout params on its
   * XML root are not resolved against a parent.
   */
  @NonNull
  public static FragmentUploadSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root itself rather than the
    // parent, which is what bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_upload_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadSelectedBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw below reports the right view.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.curtain;
      View curtain = ViewBindings.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.keyword_background;
      View keywordBackground = ViewBindings.findChildViewById(rootView, id);
      if (keywordBackground == null) {
        break missingId;
      }

      id = R.id.keyword_clear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.keyword_input;
      // The assignment narrows the lookup to EditText. If the view under keyword_input were
      // another type, a ClassCastException would surface here instead of a missing-view error.
      EditText keywordInput = ViewBindings.findChildViewById(rootView, id);
      if (keywordInput == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout, which matches getRoot's return
      // type.
      return new FragmentUploadSelectedBinding((LinearLayout) rootView, content, curtain, emptyView,
          keywordBackground, keywordClear, keywordInput, recyclerView, searchIcon, toolbar);
    }
    // Only reached through a break. For a missing toolbar, id still holds R.id.toolbar, so the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
