/*
 * Wraps the inflated activity_configure layout in an object holding typed references to its root
 * RelativeLayout, nineteen child views and a nested ToolbarBinding. Callers either inflate the
 * layout through one of the two inflate methods or hand an already inflated view to bind. Both
 * paths end in bind, which looks up each child once and either returns a fully populated instance
 * or throws. All fields are final and set only by the private constructor, so the references never
 * change afterwards.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ActivityConfigureBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout albumImageLayout;

  @NonNull
  public final RelativeLayout allImageLayout;

  @NonNull
  public final TextView createWidget;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout favoriteImageLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageAlbum;

  @NonNull
  public final ImageView imageAll;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imagePeople;

  @NonNull
  public final ImageView imageStory;

  @NonNull
  public final RelativeLayout peopleImagesLayout;

  @NonNull
  public final RadioButton radioAlbum;

  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioButton radioFavorite;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioPeople;

  @NonNull
  public final RadioButton radioStories;

  @NonNull
  public final RelativeLayout storyImageLayout;

  /**
   * Not a view but the nested binding for the toolbar_layout child, so the toolbar's own views are
   * reached through its fields rather than directly from this class.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private so that instances come only from bind, which checks every view argument for null
   * before calling this.
   */
  private ActivityConfigureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout albumImageLayout, @NonNull RelativeLayout allImageLayout,
      @NonNull TextView createWidget, @NonNull View divider,
      @NonNull RelativeLayout favoriteImageLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imageAlbum, @NonNull ImageView imageAll, @NonNull ImageView imageFavorite,
      @NonNull ImageView imagePeople, @NonNull ImageView imageStory,
      @NonNull RelativeLayout peopleImagesLayout, @NonNull RadioButton radioAlbum,
      @NonNull RadioButton radioAll, @NonNull RadioButton radioFavorite,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioPeople,
      @NonNull RadioButton radioStories, @NonNull RelativeLayout storyImageLayout,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.albumImageLayout = albumImageLayout;
    this.allImageLayout = allImageLayout;
    this.createWidget = createWidget;
    this.divider = divider;
    this.favoriteImageLayout = favoriteImageLayout;
    this.fragmentContainer = fragmentContainer;
    this.imageAlbum = imageAlbum;
    this.imageAll = imageAll;
    this.imageFavorite = imageFavorite;
    this.imagePeople = imagePeople;
    this.imageStory = imageStory;
    this.peopleImagesLayout = peopleImagesLayout;
    this.radioAlbum = radioAlbum;
    this.radioAll = radioAll;
    this.radioFavorite = radioFavorite;
    this.radioGroup = radioGroup;
    this.radioPeople = radioPeople;
    this.radioStories = radioStories;
    this.storyImageLayout = storyImageLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent only lets the inflater build layout params
    // for the root from it, and the inflater then returns the layout's own root rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_configure, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException; @Nullable only holds when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block is the single exit for every failed lookup: a break skips the return and
    // lands on the throw below, with id still holding the id that was not found.
    missingId: {
      id = R.id.albumImageLayout;
      RelativeLayout albumImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumImageLayout == null) {
        break missingId;
      }

      id = R.id.allImageLayout;
      RelativeLayout allImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (allImageLayout == null) {
        break missingId;
      }

      id = R.id.createWidget;
      TextView createWidget = ViewBindings.findChildViewById(rootView, id);
      if (createWidget == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.favoriteImageLayout;
      RelativeLayout favoriteImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.image_album;
      ImageView imageAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imageAlbum == null) {
        break missingId;
      }

      id = R.id.image_all;
      ImageView imageAll = ViewBindings.findChildViewById(rootView, id);
      if (imageAll == null) {
        break missingId;
      }

      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.image_people;
      ImageView imagePeople = ViewBindings.findChildViewById(rootView, id);
      if (imagePeople == null) {
        break missingId;
      }

      id = R.id.image_story;
      ImageView imageStory = ViewBindings.findChildViewById(rootView, id);
      if (imageStory == null) {
        break missingId;
      }

      id = R.id.peopleImagesLayout;
      RelativeLayout peopleImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (peopleImagesLayout == null) {
        break missingId;
      }

      id = R.id.radioAlbum;
      RadioButton radioAlbum = ViewBindings.findChildViewById(rootView, id);
      if (radioAlbum == null) {
        break missingId;
      }

      id = R.id.radioAll;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radioFavorite;
      RadioButton radioFavorite = ViewBindings.findChildViewById(rootView, id);
      if (radioFavorite == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioPeople;
      RadioButton radioPeople = ViewBindings.findChildViewById(rootView, id);
      if (radioPeople == null) {
        break missingId;
      }

      id = R.id.radioStories;
      RadioButton radioStories = ViewBindings.findChildViewById(rootView, id);
      if (radioStories == null) {
        break missingId;
      }

      id = R.id.storyImageLayout;
      RelativeLayout storyImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyImageLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View because its children are bound by ToolbarBinding.bind next;
      // anything that call throws is not caught here.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new ActivityConfigureBinding((RelativeLayout) rootView, albumImageLayout,
          allImageLayout, createWidget, divider, favoriteImageLayout, fragmentContainer,
          imageAlbum, imageAll, imageFavorite, imagePeople, imageStory, peopleImagesLayout,
          radioAlbum, radioAll, radioFavorite, radioGroup, radioPeople, radioStories,
          storyImageLayout, binding_toolbarLayout);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form for the
    // message. The label and this local share the name missingId without clashing, because Java
    // keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever returned with a null final field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
