/*
 * Binds the fragment_slideshow_suggest layout, whose root is a FrameLayout, to typed fields for
 * its views. inflate inflates the layout and passes the root to bind. bind looks up each required
 * child by id in a fixed order and, if all are found, hands them to the private constructor. The
 * first view not found stops the lookups and produces a NullPointerException naming that id, so no
 * binding is built with null fields. Here background is a child view found by id, not the root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Fields are final and set once by the constructor, so each binding stays tied to one inflated
 * view tree.
 */
public final class FragmentSlideshowSuggestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addAlbum;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView dualSubTitle;

  @NonNull
  public final TextView dualTitle;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final TextView moreStories;

  @NonNull
  public final ImageView restart;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView singleTitle;

  /**
   * Barrier is a ConstraintLayout helper positioned from the views it references; it must still be
   * present by id for bind to succeed.
   */
  @NonNull
  public final Barrier titlesBarrier;

  private FragmentSlideshowSuggestBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addAlbum, @NonNull View background, @NonNull ImageView close,
      @NonNull ConstraintLayout content, @NonNull TextView dualSubTitle,
      @NonNull TextView dualTitle, @NonNull RecyclerView firstList, @NonNull TextView moreStories,
      @NonNull ImageView restart, @NonNull RecyclerView secondList, @NonNull ImageView share,
      @NonNull TextView singleTitle, @NonNull Barrier titlesBarrier) {
    this.rootView = rootView;
    this.addAlbum = addAlbum;
    this.background = background;
    this.close = close;
    this.content = content;
    this.dualSubTitle = dualSubTitle;
    this.dualTitle = dualTitle;
    this.firstList = firstList;
    this.moreStories = moreStories;
    this.restart = restart;
    this.secondList = secondList;
    this.share = share;
    this.singleTitle = singleTitle;
    this.titlesBarrier = titlesBarrier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideshowSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated without parent layout params and left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideshowSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, while a non-null parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_slideshow_suggest, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly; the root is
    // attached before bind runs, so a missing view throws after the root is already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideshowSuggestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id set to that view's id; full success
    // returns from inside it and skips the throw.
    missingId: {
      // Order matters only for reporting: if add_album and share were both missing, the message
      // would name add_album.
      id = R.id.add_album;
      ImageView addAlbum = ViewBindings.findChildViewById(rootView, id);
      if (addAlbum == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dual_sub_title;
      TextView dualSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dualSubTitle == null) {
        break missingId;
      }

      id = R.id.dual_title;
      TextView dualTitle = ViewBindings.findChildViewById(rootView, id);
      if (dualTitle == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.more_stories;
      TextView moreStories = ViewBindings.findChildViewById(rootView, id);
      if (moreStories == null) {
        break missingId;
      }

      id = R.id.restart;
      ImageView restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.single_title;
      TextView singleTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleTitle == null) {
        break missingId;
      }

      id = R.id.titles_barrier;
      Barrier titlesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titlesBarrier == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; a root of another class throws
      // ClassCastException here, after every child was already found.
      return new FragmentSlideshowSuggestBinding((FrameLayout) rootView, addAlbum, background,
          close, content, dualSubTitle, dualTitle, firstList, moreStories, restart, secondList,
          share, singleTitle, titlesBarrier);
    }
    // Converts the numeric id kept at the break into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
