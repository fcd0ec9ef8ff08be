/*
 * Binds the views of the photo_viewer_info_layout resource, whose root is a NestedScrollView, to
 * typed final fields so callers can reach each child without doing their own ID lookups. Callers
 * get an instance from inflate or from bind. inflate inflates the layout, adds it to a parent if
 * asked and then calls bind; bind can also be used alone on a hierarchy that already exists. bind
 * looks up every required child by ID in a fixed order and hands them all to the private
 * constructor, which only stores them. If any lookup returns null, no binding is built and a
 * NullPointerException naming the first missing ID is thrown instead.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.map.CustomMapView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. The constructor is private, so an instance exists only after bind has found every
 * required view.
 */
public final class PhotoViewerInfoLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object given to bind, cast to
   * NestedScrollView there, so a root of any other type never reaches this field.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A HorizontalScrollView scrolls a single direct child sideways; this field holds the scroller
   * itself, not that child.
   */
  @NonNull
  public final HorizontalScrollView actions;

  @NonNull
  public final LinearLayout albumCover;

  /**
   * A FlexboxLayout wraps its children onto a new line when a row is full, so whatever is placed
   * here can grow to several rows without changing this field.
   */
  @NonNull
  public final FlexboxLayout albums;

  /**
   * A ConstraintLayout Barrier takes its position from the outermost edge of the views it
   * references in the layout, so views constrained to it move as those views grow or shrink.
   * fileLocationBarrier, locationBarrier, momentsBarrier and titlesBarrier work the same way.
   */
  @NonNull
  public final Barrier albumsBarrier;

  /**
   * A ConstraintLayout Group passes its visibility on to the views it references in the layout, so
   * changing this one view shows or hides that whole set at once. Every field typed Group in this
   * class behaves the same way.
   */
  @NonNull
  public final Group albumsGroup;

  @NonNull
  public final TextView albumsTitle;

  /**
   * Typed ImageView, so bind accepts any view with this ID whose class is ImageView or a subclass.
   * A view of another class fails the assignment in bind with ClassCastException rather than the
   * NullPointerException used for missing views.
   */
  @NonNull
  public final ImageView bottomSheetEdit;

  @NonNull
  public final TextView camera;

  @NonNull
  public final Group cameraGroup;

  @NonNull
  public final TextView cameraTitle;

  /**
   * bind only checks that this view exists with a compatible class and attaches no listeners, so
   * any click handling is set by code that holds this binding.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView currentFileVersionDate;

  @NonNull
  public final TextView currentFileVersionTitle;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final ImageView datetimeEdit;

  @NonNull
  public final Group datetimeGroup;

  @NonNull
  public final TextView datetimeTitle;

  /**
   * Typed as plain View, so whatever class the layout uses for this ID is accepted; goodsNewDot is
   * declared the same way.
   */
  @NonNull
  public final View divider;

  /**
   * A Guideline draws nothing and only gives other views a line to constrain to. It is still a
   * required lookup, so removing it from the layout makes bind throw; startMargin is the same.
   */
  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final TextView exifEmpty;

  @NonNull
  public final TextView exposureMode;

  @NonNull
  public final Group exposureModeGroup;

  @NonNull
  public final TextView exposureModeTitle;

  @NonNull
  public final TextView exposureProgram;

  @NonNull
  public final Group exposureProgramGroup;

  @NonNull
  public final TextView exposureProgramTitle;

  @NonNull
  public final TextView exposureTime;

  @NonNull
  public final Group exposureTimeGroup;

  @NonNull
  public final TextView exposureTimeTitle;

  @NonNull
  public final TextView extension;

  @NonNull
  public final TextView extensionTitle;

  /**
   * Field names follow the layout IDs converted to camelCase, as f_number becomes fNumber here.
   * Renaming an ID in the layout therefore renames the field and breaks every caller that uses it.
   */
  @NonNull
  public final TextView fNumber;

  @NonNull
  public final Group fNumberGroup;

  @NonNull
  public final TextView fNumberTitle;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final TextView fileLocation;

  @NonNull
  public final Barrier fileLocationBarrier;

  @NonNull
  public final Group fileLocationGroup;

  @NonNull
  public final TextView fileLocationTitle;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final LinearLayout fileVersion;

  @NonNull
  public final Group fileVersionGroup;

  @NonNull
  public final Group fileVersionOldGroup;

  @NonNull
  public final TextView fileVersionTitle;

  @NonNull
  public final TextView focus;

  @NonNull
  public final Group focusGroup;

  @NonNull
  public final TextView focusTitle;

  /**
   * bind looks up every view starting from rootView and the search descends into nested
   * containers, so a view such as goodsImage is found whether it sits directly under the root or
   * inside a container like this ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout goods;

  @NonNull
  public final Barrier goodsEndBarrier;

  @NonNull
  public final ImageView goodsImage;

  @NonNull
  public final View goodsNewDot;

  @NonNull
  public final LinearLayout gotoDate;

  @NonNull
  public final TextView iso;

  @NonNull
  public final Group isoGroup;

  @NonNull
  public final TextView isoTitle;

  @NonNull
  public final TextView location;

  @NonNull
  public final Barrier locationBarrier;

  @NonNull
  public final Group locationGroup;

  @NonNull
  public final TextView locationTitle;

  /**
   * The view with ID map must be a CustomMapView or a subclass of it. bind does nothing to it
   * beyond the lookup and passes it to the constructor unchanged.
   */
  @NonNull
  public final CustomMapView map;

  @NonNull
  public final CardView mapLayout;

  @NonNull
  public final TextView memo;

  @NonNull
  public final Group memoGroup;

  @NonNull
  public final TextView memoTitle;

  @NonNull
  public final TextView meteringMode;

  @NonNull
  public final Group meteringModeGroup;

  @NonNull
  public final TextView meteringModeTitle;

  @NonNull
  public final TextView modifyDate;

  @NonNull
  public final Group modifyDateGroup;

  @NonNull
  public final TextView modifyDateTitle;

  /**
   * Like albums, a FlexboxLayout whose children wrap onto new rows; its title, barrier and group
   * are bound as separate fields.
   */
  @NonNull
  public final FlexboxLayout moments;

  @NonNull
  public final Barrier momentsBarrier;

  @NonNull
  public final Group momentsGroup;

  @NonNull
  public final TextView momentsTitle;

  @NonNull
  public final TextView oldFileVersionDate;

  @NonNull
  public final TextView oldFileVersionTitle;

  @NonNull
  public final LinearLayout original;

  @NonNull
  public final Group peopleGroup;

  /**
   * bind sets no adapter on this RecyclerView, and an adapter cannot come from the layout, so
   * items appear only after some code sets one on this view; themeList is in the same position.
   */
  @NonNull
  public final RecyclerView peopleList;

  @NonNull
  public final TextView peopleTitle;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView photoTheme;

  @NonNull
  public final TextView resolution;

  @NonNull
  public final Group resolutionGroup;

  @NonNull
  public final TextView resolutionTitle;

  @NonNull
  public final LinearLayout rotate;

  @NonNull
  public final TextView shootingInfo;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView sizeTitle;

  @NonNull
  public final LinearLayout slideshow;

  /**
   * startMargin and endMargin are both Guidelines. They have no content but are bound like any
   * other required view.
   */
  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final Group themeGroup;

  @NonNull
  public final RecyclerView themeList;

  @NonNull
  public final Barrier titlesBarrier;

  /**
   * A Space takes up room without drawing anything, yet bind treats it as required like every
   * other field.
   */
  @NonNull
  public final Space titlesMargin;

  @NonNull
  public final TextView uploadDate;

  @NonNull
  public final Group uploadDateGroup;

  @NonNull
  public final TextView uploadDateTitle;

  @NonNull
  public final LinearLayout videoPlayer;

  /**
   * Last field. The constructor parameters, the assignments, the lookups in bind and the
   * constructor call all list the views in this same order, which makes additions easy to check
   * line by line.
   */
  @NonNull
  public final LinearLayout wallpaper;

  /**
   * Private and reached only from bind, which guarantees every argument is non-null; the
   * constructor itself checks nothing. Arguments are positional and many share the TextView type,
   * so adding or moving a view means editing the field, the parameter, the assignment, the lookup
   * and the call together, because a swapped pair of TextViews would still compile and bind the
   * wrong views.
   */
  private PhotoViewerInfoLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull HorizontalScrollView actions, @NonNull LinearLayout albumCover,
      @NonNull FlexboxLayout albums, @NonNull Barrier albumsBarrier, @NonNull Group albumsGroup,
      @NonNull TextView albumsTitle, @NonNull ImageView bottomSheetEdit, @NonNull TextView camera,
      @NonNull Group cameraGroup, @NonNull TextView cameraTitle, @NonNull ImageView close,
      @NonNull TextView currentFileVersionDate, @NonNull TextView currentFileVersionTitle,
      @NonNull TextView datetime, @NonNull ImageView datetimeEdit, @NonNull Group datetimeGroup,
      @NonNull TextView datetimeTitle, @NonNull View divider, @NonNull Guideline endMargin,
      @NonNull TextView exifEmpty, @NonNull TextView exposureMode,
      @NonNull Group exposureModeGroup, @NonNull TextView exposureModeTitle,
      @NonNull TextView exposureProgram, @NonNull Group exposureProgramGroup,
      @NonNull TextView exposureProgramTitle, @NonNull TextView exposureTime,
      @NonNull Group exposureTimeGroup, @NonNull TextView exposureTimeTitle,
      @NonNull TextView extension, @NonNull TextView extensionTitle, @NonNull TextView fNumber,
      @NonNull Group fNumberGroup, @NonNull TextView fNumberTitle, @NonNull TextView fileInfo,
      @NonNull TextView fileLocation, @NonNull Barrier fileLocationBarrier,
      @NonNull Group fileLocationGroup, @NonNull TextView fileLocationTitle,
      @NonNull TextView fileName, @NonNull LinearLayout fileVersion,
      @NonNull Group fileVersionGroup, @NonNull Group fileVersionOldGroup,
      @NonNull TextView fileVersionTitle, @NonNull TextView focus, @NonNull Group focusGroup,
      @NonNull TextView focusTitle, @NonNull ConstraintLayout goods,
      @NonNull Barrier goodsEndBarrier, @NonNull ImageView goodsImage, @NonNull View goodsNewDot,
      @NonNull LinearLayout gotoDate, @NonNull TextView iso, @NonNull Group isoGroup,
      @NonNull TextView isoTitle, @NonNull TextView location, @NonNull Barrier locationBarrier,
      @NonNull Group locationGroup, @NonNull TextView locationTitle, @NonNull CustomMapView map,
      @NonNull CardView mapLayout, @NonNull TextView memo, @NonNull Group memoGroup,
      @NonNull TextView memoTitle, @NonNull TextView meteringMode,
      @NonNull Group meteringModeGroup, @NonNull TextView meteringModeTitle,
      @NonNull TextView modifyDate, @NonNull Group modifyDateGroup,
      @NonNull TextView modifyDateTitle, @NonNull FlexboxLayout moments,
      @NonNull Barrier momentsBarrier, @NonNull Group momentsGroup, @NonNull TextView momentsTitle,
      @NonNull TextView oldFileVersionDate, @NonNull TextView oldFileVersionTitle,
      @NonNull LinearLayout original, @NonNull Group peopleGroup,
      @NonNull RecyclerView peopleList, @NonNull TextView peopleTitle, @NonNull ImageView photo,
      @NonNull TextView photoTheme, @NonNull TextView resolution, @NonNull Group resolutionGroup,
      @NonNull TextView resolutionTitle, @NonNull LinearLayout rotate,
      @NonNull TextView shootingInfo, @NonNull TextView size, @NonNull TextView sizeTitle,
      @NonNull LinearLayout slideshow, @NonNull Guideline startMargin, @NonNull Group themeGroup,
      @NonNull RecyclerView themeList, @NonNull Barrier titlesBarrier, @NonNull Space titlesMargin,
      @NonNull TextView uploadDate, @NonNull Group uploadDateGroup,
      @NonNull TextView uploadDateTitle, @NonNull LinearLayout videoPlayer,
      @NonNull LinearLayout wallpaper) {
    this.rootView = rootView;
    // Each assignment copies a reference only; no view is changed, measured or attached during
    // construction.
    this.actions = actions;
    this.albumCover = albumCover;
    this.albums = albums;
    this.albumsBarrier = albumsBarrier;
    this.albumsGroup = albumsGroup;
    this.albumsTitle = albumsTitle;
    this.bottomSheetEdit = bottomSheetEdit;
    this.camera = camera;
    this.cameraGroup = cameraGroup;
    this.cameraTitle = cameraTitle;
    this.close = close;
    this.currentFileVersionDate = currentFileVersionDate;
    this.currentFileVersionTitle = currentFileVersionTitle;
    this.datetime = datetime;
    this.datetimeEdit = datetimeEdit;
    this.datetimeGroup = datetimeGroup;
    this.datetimeTitle = datetimeTitle;
    this.divider = divider;
    this.endMargin = endMargin;
    this.exifEmpty = exifEmpty;
    this.exposureMode = exposureMode;
    this.exposureModeGroup = exposureModeGroup;
    this.exposureModeTitle = exposureModeTitle;
    this.exposureProgram = exposureProgram;
    this.exposureProgramGroup = exposureProgramGroup;
    this.exposureProgramTitle = exposureProgramTitle;
    this.exposureTime = exposureTime;
    this.exposureTimeGroup = exposureTimeGroup;
    this.exposureTimeTitle = exposureTimeTitle;
    this.extension = extension;
    this.extensionTitle = extensionTitle;
    this.fNumber = fNumber;
    this.fNumberGroup = fNumberGroup;
    this.fNumberTitle = fNumberTitle;
    this.fileInfo = fileInfo;
    this.fileLocation = fileLocation;
    this.fileLocationBarrier = fileLocationBarrier;
    this.fileLocationGroup = fileLocationGroup;
    this.fileLocationTitle = fileLocationTitle;
    this.fileName = fileName;
    this.fileVersion = fileVersion;
    this.fileVersionGroup = fileVersionGroup;
    this.fileVersionOldGroup = fileVersionOldGroup;
    this.fileVersionTitle = fileVersionTitle;
    this.focus = focus;
    this.focusGroup = focusGroup;
    this.focusTitle = focusTitle;
    this.goods = goods;
    this.goodsEndBarrier = goodsEndBarrier;
    this.goodsImage = goodsImage;
    this.goodsNewDot = goodsNewDot;
    this.gotoDate = gotoDate;
    this.iso = iso;
    this.isoGroup = isoGroup;
    this.isoTitle = isoTitle;
    this.location = location;
    this.locationBarrier = locationBarrier;
    this.locationGroup = locationGroup;
    this.locationTitle = locationTitle;
    this.map = map;
    this.mapLayout = mapLayout;
    this.memo = memo;
    this.memoGroup = memoGroup;
    this.memoTitle = memoTitle;
    this.meteringMode = meteringMode;
    this.meteringModeGroup = meteringModeGroup;
    this.meteringModeTitle = meteringModeTitle;
    this.modifyDate = modifyDate;
    this.modifyDateGroup = modifyDateGroup;
    this.modifyDateTitle = modifyDateTitle;
    this.moments = moments;
    this.momentsBarrier = momentsBarrier;
    this.momentsGroup = momentsGroup;
    this.momentsTitle = momentsTitle;
    this.oldFileVersionDate = oldFileVersionDate;
    this.oldFileVersionTitle = oldFileVersionTitle;
    this.original = original;
    this.peopleGroup = peopleGroup;
    this.peopleList = peopleList;
    this.peopleTitle = peopleTitle;
    this.photo = photo;
    this.photoTheme = photoTheme;
    this.resolution = resolution;
    this.resolutionGroup = resolutionGroup;
    this.resolutionTitle = resolutionTitle;
    this.rotate = rotate;
    this.shootingInfo = shootingInfo;
    this.size = size;
    this.sizeTitle = sizeTitle;
    this.slideshow = slideshow;
    this.startMargin = startMargin;
    this.themeGroup = themeGroup;
    this.themeList = themeList;
    this.titlesBarrier = titlesBarrier;
    this.titlesMargin = titlesMargin;
    this.uploadDate = uploadDate;
    this.uploadDateGroup = uploadDateGroup;
    this.uploadDateTitle = uploadDateTitle;
    this.videoPlayer = videoPlayer;
    this.wallpaper = wallpaper;
  }

  /**
   * Returns the NestedScrollView that was given to bind. If inflate ran with attachToParent true,
   * this view is already inside the parent; otherwise the caller must add it to a container to
   * show it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent, LayoutInflater cannot build layout
   * params for the root from its layout_ attributes, so these are settled later by the container
   * the root is added to.
   */
  @NonNull
  public static PhotoViewerInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, which meets
    // that method's rule that a null parent must not be attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly. When a parent is given, it is also used to build the root's layout params even if
   * the root is not attached.
   */
  @NonNull
  public static PhotoViewerInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below. When LayoutInflater
    // attaches, it returns the parent instead of the inflated view, and bind needs the inflated
    // NestedScrollView itself.
    View root = inflater.inflate(R.layout.photo_viewer_info_layout, parent, false);
    if (attachToParent) {
      // The root keeps the layout params built against parent. This happens before bind, so if a
      // required view is missing, the root stays attached to parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing hierarchy whose root is a NestedScrollView holding every required ID. It
   * creates no views and changes none; it only looks them up and collects them.
   */
  @NonNull
  public static PhotoViewerInfoLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first view that is not found; id then holds that view's ID.
    int id;
    // The labeled block turns every failed lookup into a jump past the return, straight to the
    // throw below. The local view variables exist only inside the block, so none outlive a failed
    // bind.
    missingId: {
      // id is written before each lookup rather than after, so that when a lookup fails, the value
      // left in id is the ID that was just missed.
      id = R.id.actions;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no view has the ID. The result is cast to the
      // declared type on assignment.
      HorizontalScrollView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        // break leaves the labeled block at once, so no later lookup runs and the constructor is
        // never called.
        break missingId;
      }

      // For example, R.id.album_cover binds to albumCover. If this lookup returns null after
      // actions succeeded, id still holds R.id.album_cover, and the exception names album_cover
      // rather than actions.
      id = R.id.album_cover;
      LinearLayout albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.albums;
      FlexboxLayout albums = ViewBindings.findChildViewById(rootView, id);
      if (albums == null) {
        break missingId;
      }

      id = R.id.albums_barrier;
      Barrier albumsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (albumsBarrier == null) {
        break missingId;
      }

      id = R.id.albums_group;
      Group albumsGroup = ViewBindings.findChildViewById(rootView, id);
      if (albumsGroup == null) {
        break missingId;
      }

      id = R.id.albums_title;
      TextView albumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumsTitle == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_edit;
      ImageView bottomSheetEdit = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetEdit == null) {
        break missingId;
      }

      // Lookups run in field-name order. With every earlier view present and camera missing, bind
      // passes through actions to bottomSheetEdit, breaks here and never tries cameraGroup or
      // anything after it, so only the first missing view is ever reported.
      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_group;
      Group cameraGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroup == null) {
        break missingId;
      }

      id = R.id.camera_title;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // IDs written in camelCase in the layout, like this one, keep that spelling in R.id and in
      // the field, while underscore IDs such as album_cover are converted; both go through the
      // same lookup.
      id = R.id.currentFileVersionDate;
      TextView currentFileVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (currentFileVersionDate == null) {
        break missingId;
      }

      id = R.id.currentFileVersionTitle;
      TextView currentFileVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentFileVersionTitle == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.datetime_edit;
      ImageView datetimeEdit = ViewBindings.findChildViewById(rootView, id);
      if (datetimeEdit == null) {
        break missingId;
      }

      id = R.id.datetime_group;
      Group datetimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (datetimeGroup == null) {
        break missingId;
      }

      id = R.id.datetime_title;
      TextView datetimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (datetimeTitle == null) {
        break missingId;
      }

      // A plain View variable accepts any view class, so this lookup and the one for goodsNewDot
      // can fail only when the ID is absent, never through a type mismatch.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.end_margin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.exif_empty;
      TextView exifEmpty = ViewBindings.findChildViewById(rootView, id);
      if (exifEmpty == null) {
        break missingId;
      }

      id = R.id.exposure_mode;
      TextView exposureMode = ViewBindings.findChildViewById(rootView, id);
      if (exposureMode == null) {
        break missingId;
      }

      id = R.id.exposure_mode_group;
      Group exposureModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (exposureModeGroup == null) {
        break missingId;
      }

      id = R.id.exposure_mode_title;
      TextView exposureModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (exposureModeTitle == null) {
        break missingId;
      }

      id = R.id.exposure_program;
      TextView exposureProgram = ViewBindings.findChildViewById(rootView, id);
      if (exposureProgram == null) {
        break missingId;
      }

      id = R.id.exposure_program_group;
      Group exposureProgramGroup = ViewBindings.findChildViewById(rootView, id);
      if (exposureProgramGroup == null) {
        break missingId;
      }

      id = R.id.exposure_program_title;
      TextView exposureProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (exposureProgramTitle == null) {
        break missingId;
      }

      id = R.id.exposure_time;
      TextView exposureTime = ViewBindings.findChildViewById(rootView, id);
      if (exposureTime == null) {
        break missingId;
      }

      id = R.id.exposure_time_group;
      Group exposureTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (exposureTimeGroup == null) {
        break missingId;
      }

      id = R.id.exposure_time_title;
      TextView exposureTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (exposureTimeTitle == null) {
        break missingId;
      }

      id = R.id.extension;
      TextView extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.extension_title;
      TextView extensionTitle = ViewBindings.findChildViewById(rootView, id);
      if (extensionTitle == null) {
        break missingId;
      }

      id = R.id.f_number;
      TextView fNumber = ViewBindings.findChildViewById(rootView, id);
      if (fNumber == null) {
        break missingId;
      }

      id = R.id.f_number_group;
      Group fNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (fNumberGroup == null) {
        break missingId;
      }

      id = R.id.f_number_title;
      TextView fNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (fNumberTitle == null) {
        break missingId;
      }

      id = R.id.file_info;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.file_location;
      TextView fileLocation = ViewBindings.findChildViewById(rootView, id);
      if (fileLocation == null) {
        break missingId;
      }

      id = R.id.file_location_barrier;
      Barrier fileLocationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fileLocationBarrier == null) {
        break missingId;
      }

      id = R.id.file_location_group;
      Group fileLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileLocationGroup == null) {
        break missingId;
      }

      id = R.id.file_location_title;
      TextView fileLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileLocationTitle == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileVersion;
      LinearLayout fileVersion = ViewBindings.findChildViewById(rootView, id);
      if (fileVersion == null) {
        break missingId;
      }

      id = R.id.fileVersionGroup;
      Group fileVersionGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileVersionGroup == null) {
        break missingId;
      }

      id = R.id.fileVersionOldGroup;
      Group fileVersionOldGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileVersionOldGroup == null) {
        break missingId;
      }

      id = R.id.fileVersionTitle;
      TextView fileVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileVersionTitle == null) {
        break missingId;
      }

      id = R.id.focus;
      TextView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.focus_group;
      Group focusGroup = ViewBindings.findChildViewById(rootView, id);
      if (focusGroup == null) {
        break missingId;
      }

      id = R.id.focus_title;
      TextView focusTitle = ViewBindings.findChildViewById(rootView, id);
      if (focusTitle == null) {
        break missingId;
      }

      id = R.id.goods;
      ConstraintLayout goods = ViewBindings.findChildViewById(rootView, id);
      if (goods == null) {
        break missingId;
      }

      id = R.id.goodsEndBarrier;
      Barrier goodsEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (goodsEndBarrier == null) {
        break missingId;
      }

      id = R.id.goodsImage;
      ImageView goodsImage = ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      id = R.id.goodsNewDot;
      View goodsNewDot = ViewBindings.findChildViewById(rootView, id);
      if (goodsNewDot == null) {
        break missingId;
      }

      id = R.id.goto_date;
      LinearLayout gotoDate = ViewBindings.findChildViewById(rootView, id);
      if (gotoDate == null) {
        break missingId;
      }

      id = R.id.iso;
      TextView iso = ViewBindings.findChildViewById(rootView, id);
      if (iso == null) {
        break missingId;
      }

      id = R.id.iso_group;
      Group isoGroup = ViewBindings.findChildViewById(rootView, id);
      if (isoGroup == null) {
        break missingId;
      }

      id = R.id.iso_title;
      TextView isoTitle = ViewBindings.findChildViewById(rootView, id);
      if (isoTitle == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_barrier;
      Barrier locationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (locationBarrier == null) {
        break missingId;
      }

      id = R.id.location_group;
      Group locationGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      // The generic return of findChildViewById is checked against CustomMapView only at this
      // assignment. A view with ID map of another class therefore throws ClassCastException here
      // instead of reaching the null check.
      id = R.id.map;
      CustomMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_layout;
      CardView mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.memo_group;
      Group memoGroup = ViewBindings.findChildViewById(rootView, id);
      if (memoGroup == null) {
        break missingId;
      }

      id = R.id.memo_title;
      TextView memoTitle = ViewBindings.findChildViewById(rootView, id);
      if (memoTitle == null) {
        break missingId;
      }

      id = R.id.metering_mode;
      TextView meteringMode = ViewBindings.findChildViewById(rootView, id);
      if (meteringMode == null) {
        break missingId;
      }

      id = R.id.metering_mode_group;
      Group meteringModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (meteringModeGroup == null) {
        break missingId;
      }

      id = R.id.metering_mode_title;
      TextView meteringModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (meteringModeTitle == null) {
        break missingId;
      }

      id = R.id.modify_date;
      TextView modifyDate = ViewBindings.findChildViewById(rootView, id);
      if (modifyDate == null) {
        break missingId;
      }

      id = R.id.modify_date_group;
      Group modifyDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (modifyDateGroup == null) {
        break missingId;
      }

      id = R.id.modify_date_title;
      TextView modifyDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (modifyDateTitle == null) {
        break missingId;
      }

      id = R.id.moments;
      FlexboxLayout moments = ViewBindings.findChildViewById(rootView, id);
      if (moments == null) {
        break missingId;
      }

      id = R.id.moments_barrier;
      Barrier momentsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (momentsBarrier == null) {
        break missingId;
      }

      id = R.id.moments_group;
      Group momentsGroup = ViewBindings.findChildViewById(rootView, id);
      if (momentsGroup == null) {
        break missingId;
      }

      id = R.id.moments_title;
      TextView momentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (momentsTitle == null) {
        break missingId;
      }

      id = R.id.oldFileVersionDate;
      TextView oldFileVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (oldFileVersionDate == null) {
        break missingId;
      }

      id = R.id.oldFileVersionTitle;
      TextView oldFileVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (oldFileVersionTitle == null) {
        break missingId;
      }

      id = R.id.original;
      LinearLayout original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.people_group;
      Group peopleGroup = ViewBindings.findChildViewById(rootView, id);
      if (peopleGroup == null) {
        break missingId;
      }

      id = R.id.people_list;
      RecyclerView peopleList = ViewBindings.findChildViewById(rootView, id);
      if (peopleList == null) {
        break missingId;
      }

      id = R.id.people_title;
      TextView peopleTitle = ViewBindings.findChildViewById(rootView, id);
      if (peopleTitle == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_theme;
      TextView photoTheme = ViewBindings.findChildViewById(rootView, id);
      if (photoTheme == null) {
        break missingId;
      }

      id = R.id.resolution;
      TextView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = R.id.resolution_group;
      Group resolutionGroup = ViewBindings.findChildViewById(rootView, id);
      if (resolutionGroup == null) {
        break missingId;
      }

      id = R.id.resolution_title;
      TextView resolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTitle == null) {
        break missingId;
      }

      id = R.id.rotate;
      LinearLayout rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.shooting_info;
      TextView shootingInfo = ViewBindings.findChildViewById(rootView, id);
      if (shootingInfo == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_title;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      id = R.id.slideshow;
      LinearLayout slideshow = ViewBindings.findChildViewById(rootView, id);
      if (slideshow == null) {
        break missingId;
      }

      id = R.id.start_margin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.theme_group;
      Group themeGroup = ViewBindings.findChildViewById(rootView, id);
      if (themeGroup == null) {
        break missingId;
      }

      id = R.id.theme_list;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      id = R.id.titles_barrier;
      Barrier titlesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titlesBarrier == null) {
        break missingId;
      }

      // Views that draw nothing, like this Space and the Guidelines and Barriers, are looked up
      // exactly like visible ones, so deleting any of them from the layout also makes bind throw.
      id = R.id.titles_margin;
      Space titlesMargin = ViewBindings.findChildViewById(rootView, id);
      if (titlesMargin == null) {
        break missingId;
      }

      id = R.id.upload_date;
      TextView uploadDate = ViewBindings.findChildViewById(rootView, id);
      if (uploadDate == null) {
        break missingId;
      }

      id = R.id.upload_date_group;
      Group uploadDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadDateGroup == null) {
        break missingId;
      }

      id = R.id.upload_date_title;
      TextView uploadDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadDateTitle == null) {
        break missingId;
      }

      id = R.id.video_player;
      LinearLayout videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every view was found, which is what lets
      // every field be marked NonNull.
      id = R.id.wallpaper;
      LinearLayout wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, even when every
      // child was found. Arguments must stay in the constructor's exact order, since many share
      // the TextView type and a swap would still compile.
      return new PhotoViewerInfoLayoutBinding((NestedScrollView) rootView, actions, albumCover,
          albums, albumsBarrier, albumsGroup, albumsTitle, bottomSheetEdit, camera, cameraGroup,
          cameraTitle, close, currentFileVersionDate, currentFileVersionTitle, datetime,
          datetimeEdit, datetimeGroup, datetimeTitle, divider, endMargin, exifEmpty, exposureMode,
          exposureModeGroup, exposureModeTitle, exposureProgram, exposureProgramGroup,
          exposureProgramTitle, exposureTime, exposureTimeGroup, exposureTimeTitle, extension,
          extensionTitle, fNumber, fNumberGroup, fNumberTitle, fileInfo, fileLocation,
          fileLocationBarrier, fileLocationGroup, fileLocationTitle, fileName, fileVersion,
          fileVersionGroup, fileVersionOldGroup, fileVersionTitle, focus, focusGroup, focusTitle,
          goods, goodsEndBarrier, goodsImage, goodsNewDot, gotoDate, iso, isoGroup, isoTitle,
          location, locationBarrier, locationGroup, locationTitle, map, mapLayout, memo, memoGroup,
          memoTitle, meteringMode, meteringModeGroup, meteringModeTitle, modifyDate, modifyDateGroup,
          modifyDateTitle, moments, momentsBarrier, momentsGroup, momentsTitle, oldFileVersionDate,
          oldFileVersionTitle, original, peopleGroup, peopleList, peopleTitle, photo, photoTheme,
          resolution, resolutionGroup, resolutionTitle, rotate, shootingInfo, size, sizeTitle,
          slideshow, startMargin, themeGroup, themeList, titlesBarrier, titlesMargin, uploadDate,
          uploadDateGroup, uploadDateTitle, videoPlayer, wallpaper);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form, so a missing memo view gives a name ending in id/memo.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so a layout that lacks a required view never yields
    // a partly filled binding; callers only ever see this NullPointerException with the missing
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
