/*
 * Binds one search result row from the search_content_item layout, giving typed access to its
 * thumbnail, check mark, name, path, date, size and content text, the favorite and share icons and
 * the more button. Either inflate overload inflates the row and forwards it to bind. bind resolves
 * all fifteen child views by ID in a fixed order, stops at the first one it cannot find, and
 * otherwise passes them all with the root LinearLayout to the private constructor. Because the
 * binding is built only when every view exists, its public fields can be read right after creation
 * without null checks. getRoot returns the row's LinearLayout, which is what a list adapter or
 * parent container would hold.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class SearchContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomIconLayout;

  @NonNull
  public final CheckableImageView checkView;

  @NonNull
  public final ImageView favoriteView;

  @NonNull
  public final CheckableLinearLayout mainLayout;

  @NonNull
  public final ImageView outline;

  @NonNull
  public final RelativeLayout rightViews;

  @NonNull
  public final TextView searchFileContent;

  @NonNull
  public final TextView searchFileDate;

  @NonNull
  public final TextView searchFileName;

  @NonNull
  public final TextView searchFilePath;

  @NonNull
  public final TextView searchFileSize;

  @NonNull
  public final ImageView searchMoreItem;

  @NonNull
  public final ImageView shareView;

  @NonNull
  public final ImageView shareWithFavoriteView;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Private so that a binding can only come out of bind, which has already confirmed each of the
   * fifteen children and the root.
   */
  private SearchContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomIconLayout, @NonNull CheckableImageView checkView,
      @NonNull ImageView favoriteView, @NonNull CheckableLinearLayout mainLayout,
      @NonNull ImageView outline, @NonNull RelativeLayout rightViews,
      @NonNull TextView searchFileContent, @NonNull TextView searchFileDate,
      @NonNull TextView searchFileName, @NonNull TextView searchFilePath,
      @NonNull TextView searchFileSize, @NonNull ImageView searchMoreItem,
      @NonNull ImageView shareView, @NonNull ImageView shareWithFavoriteView,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.bottomIconLayout = bottomIconLayout;
    this.checkView = checkView;
    this.favoriteView = favoriteView;
    this.mainLayout = mainLayout;
    this.outline = outline;
    this.rightViews = rightViews;
    this.searchFileContent = searchFileContent;
    this.searchFileDate = searchFileDate;
    this.searchFileName = searchFileName;
    this.searchFilePath = searchFilePath;
    this.searchFileSize = searchFileSize;
    this.searchMoreItem = searchMoreItem;
    this.shareView = shareView;
    this.shareWithFavoriteView = shareWithFavoriteView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; the row then has no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attaching is never done by the
    // inflater, which is why the separate addView step exists.
    View root = inflater.inflate(R.layout.search_content_item, parent, false);
    if (attachToParent) {
      // Runs only when asked, and dereferences parent, so attachToParent true with a null parent
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind does all lookups, so the same binding results whether the view was attached or not.
    return bind(root);
  }

  @NonNull
  public static SearchContentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block assigns id first, then looks it up, then breaks on null. For example, if
    // search_file_path is absent, id holds R.id.search_file_path at the break, the five lookups
    // after it never run, and the thrown message names that ID.
    missingId: {
      id = R.id.bottomIconLayout;
      FrameLayout bottomIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomIconLayout == null) {
        break missingId;
      }

      id = R.id.checkView;
      CheckableImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.favoriteView;
      ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      id = R.id.main_layout;
      CheckableLinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.outline;
      ImageView outline = ViewBindings.findChildViewById(rootView, id);
      if (outline == null) {
        break missingId;
      }

      id = R.id.right_views;
      RelativeLayout rightViews = ViewBindings.findChildViewById(rootView, id);
      if (rightViews == null) {
        break missingId;
      }

      id = R.id.search_file_content;
      TextView searchFileContent = ViewBindings.findChildViewById(rootView, id);
      if (searchFileContent == null) {
        break missingId;
      }

      id = R.id.search_file_date;
      TextView searchFileDate = ViewBindings.findChildViewById(rootView, id);
      if (searchFileDate == null) {
        break missingId;
      }

      id = R.id.search_file_name;
      TextView searchFileName = ViewBindings.findChildViewById(rootView, id);
      if (searchFileName == null) {
        break missingId;
      }

      id = R.id.search_file_path;
      TextView searchFilePath = ViewBindings.findChildViewById(rootView, id);
      if (searchFilePath == null) {
        break missingId;
      }

      id = R.id.search_file_size;
      TextView searchFileSize = ViewBindings.findChildViewById(rootView, id);
      if (searchFileSize == null) {
        break missingId;
      }

      id = R.id.search_more_item;
      ImageView searchMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (searchMoreItem == null) {
        break missingId;
      }

      id = R.id.shareView;
      ImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.share_with_favorite_view;
      ImageView shareWithFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (shareWithFavoriteView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new SearchContentItemBinding((LinearLayout) rootView, bottomIconLayout, checkView,
          favoriteView, mainLayout, outline, rightViews, searchFileContent, searchFileDate,
          searchFileName, searchFilePath, searchFileSize, searchMoreItem, shareView,
          shareWithFavoriteView, thumbnailView);
    }
    // Reached only after a break, with id still naming the missing view; getResourceName converts
    // it to its package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
