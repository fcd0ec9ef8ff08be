/*
 * Turns the folder picker layout into an object whose final fields hold its views, either by
 * inflating the layout or by wrapping a root that is already inflated. Both inflate overloads end
 * in bind. bind looks up each required id under the root in a fixed order and wraps the included
 * toolbar in its own ToolbarBinding. Only then does it call the private constructor, so a returned
 * instance has no null field. The first id that cannot be found ends binding with a
 * NullPointerException naming that id's resource entry.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FolderPickerActivityBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the given view to RelativeLayout, so
   * a root of another type fails with ClassCastException, and only after every id has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView currentFolderText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView folderCompleteButton;

  @NonNull
  public final TextView folderDescription;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final ImageView makeFolderButton;

  @NonNull
  public final ImageView rootIcon;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds a nested binding rather than a view. The toolbar's own views are reached through it, and
   * its root is the view found under toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final LinearLayout topToolBox;

  /**
   * Private so that bind is the only way to get an instance. It stores each argument as given and
   * checks nothing, relying on bind to have rejected nulls first.
   */
  private FolderPickerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton backButton,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView currentFolderText,
      @NonNull EmptyView emptyView, @NonNull TextView folderCompleteButton,
      @NonNull TextView folderDescription, @NonNull RecyclerView folderList,
      @NonNull ImageView makeFolderButton, @NonNull ImageView rootIcon,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbarLayout,
      @NonNull LinearLayout topToolBox) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.coordinator = coordinator;
    this.currentFolderText = currentFolderText;
    this.emptyView = emptyView;
    this.folderCompleteButton = folderCompleteButton;
    this.folderDescription = folderDescription;
    this.folderList = folderList;
    this.makeFolderButton = makeFolderButton;
    this.rootIcon = rootIcon;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
    this.topToolBox = topToolBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must place it, for instance by passing getRoot to setContentView.
   */
  @NonNull
  public static FolderPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. Inflating with attachToRoot true would return parent instead
    // of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.folder_picker_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it; the
    // one-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderPickerActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that was not
    // found. Checks run in the order written: if backButton and folderList are both absent, only
    // backButton is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.currentFolderText;
      TextView currentFolderText = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.folderCompleteButton;
      TextView folderCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (folderCompleteButton == null) {
        break missingId;
      }

      id = R.id.folderDescription;
      TextView folderDescription = ViewBindings.findChildViewById(rootView, id);
      if (folderDescription == null) {
        break missingId;
      }

      id = R.id.folderList;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.makeFolderButton;
      ImageView makeFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (makeFolderButton == null) {
        break missingId;
      }

      id = R.id.rootIcon;
      ImageView rootIcon = ViewBindings.findChildViewById(rootView, id);
      if (rootIcon == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The include is first found as a plain View and then given to ToolbarBinding.bind, so any
      // exception from that call escapes before topToolBox is looked up.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.topToolBox;
      LinearLayout topToolBox = ViewBindings.findChildViewById(rootView, id);
      if (topToolBox == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the wrapped toolbar is passed in place
      // of the raw view.
      return new FolderPickerActivityBinding((RelativeLayout) rootView, appBarLayout, backButton,
          coordinator, currentFolderText, emptyView, folderCompleteButton, folderDescription,
          folderList, makeFolderButton, rootIcon, swipeRefreshLayout, binding_toolbarLayout,
          topToolBox);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message; an id unknown to these resources would make this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
