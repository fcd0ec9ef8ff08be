/*
 * Binds the views of the item_drag_play_list layout to typed, final fields, so callers can reach
 * each child without doing their own lookups. Each inflate overload inflates the layout and hands
 * its root to bind. bind resolves fourteen child views by id in a fixed order and calls the
 * private constructor only after all of them are found. If any child is absent, bind throws a
 * NullPointerException naming that id, so every instance holds a real view in every field. The
 * root must be a FrameLayout, because bind casts it before constructing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemDragPlayListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout rather than as
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View currentPlayItemView;

  @NonNull
  public final LinearLayout excludeButton;

  @NonNull
  public final ImageView iconDrag;

  @NonNull
  public final View itemBackground;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subFirstText;

  @NonNull
  public final TextView subSecondText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView thumbnailImageOutline;

  @NonNull
  public final ImageView thumbnailPlayIcon;

  @NonNull
  public final View thumbnailPlayIconBackground;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after checking
   * every lookup; the references are stored exactly as given.
   */
  private ItemDragPlayListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull View currentPlayItemView,
      @NonNull LinearLayout excludeButton, @NonNull ImageView iconDrag,
      @NonNull View itemBackground, @NonNull TextView nameText, @NonNull View separator,
      @NonNull TextView subFirstText, @NonNull TextView subSecondText,
      @NonNull ImageView thumbnailImage, @NonNull ImageView thumbnailImageOutline,
      @NonNull ImageView thumbnailPlayIcon, @NonNull View thumbnailPlayIconBackground) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.contentLayout = contentLayout;
    this.currentPlayItemView = currentPlayItemView;
    this.excludeButton = excludeButton;
    this.iconDrag = iconDrag;
    this.itemBackground = itemBackground;
    this.nameText = nameText;
    this.separator = separator;
    this.subFirstText = subFirstText;
    this.subSecondText = subSecondText;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailImageOutline = thumbnailImageOutline;
    this.thumbnailPlayIcon = thumbnailPlayIcon;
    this.thumbnailPlayIconBackground = thumbnailPlayIconBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemDragPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so inflation never adds the view itself. A
    // non-null parent still supplies matching layout params, and the explicit addView below does
    // the attaching. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_drag_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragPlayListBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step stores the id it is about to look up before the lookup, so a break leaves id
      // pointing at the view that was not found.
      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.current_play_item_view;
      View currentPlayItemView = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayItemView == null) {
        break missingId;
      }

      id = R.id.exclude_button;
      LinearLayout excludeButton = ViewBindings.findChildViewById(rootView, id);
      if (excludeButton == null) {
        break missingId;
      }

      id = R.id.icon_drag;
      ImageView iconDrag = ViewBindings.findChildViewById(rootView, id);
      if (iconDrag == null) {
        break missingId;
      }

      id = R.id.item_background;
      View itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sub_first_text;
      TextView subFirstText = ViewBindings.findChildViewById(rootView, id);
      if (subFirstText == null) {
        break missingId;
      }

      id = R.id.sub_second_text;
      TextView subSecondText = ViewBindings.findChildViewById(rootView, id);
      if (subSecondText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image_outline;
      ImageView thumbnailImageOutline = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageOutline == null) {
        break missingId;
      }

      id = R.id.thumbnail_play_icon;
      ImageView thumbnailPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPlayIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail_play_icon_background;
      View thumbnailPlayIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPlayIconBackground == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the cast throws ClassCastException
      // if the bound root is not a FrameLayout.
      return new ItemDragPlayListBinding((FrameLayout) rootView, backLayout, contentLayout,
          currentPlayItemView, excludeButton, iconDrag, itemBackground, nameText, separator,
          subFirstText, subSecondText, thumbnailImage, thumbnailImageOutline, thumbnailPlayIcon,
          thumbnailPlayIconBackground);
    }
    // getResourceName turns the numeric id into its full package:id/entry name. For example, if
    // name_text is absent, the six lookups before it succeed, id still holds R.id.name_text, and
    // the message ends with the package name followed by ":id/name_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
