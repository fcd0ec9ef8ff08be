/*
 * Binds the place_map_acitvity layout to typed fields: a CustomMapView, location image views,
 * several text views, a RelativeLayout, a FrameLayout, and an included toolbar wrapped in its own
 * binding. inflate builds the tree and defers to bind. bind resolves fifteen children by id in a
 * fixed order and constructs the binding only if all of them are present. The first absent one
 * ends binding with a NullPointerException carrying its resource name. No field changes after the
 * private constructor.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.map.CustomMapView;

public final class PlaceMapAcitvityBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, typed as the ConstraintLayout that bind
   * casts to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coverResponseTime;

  @NonNull
  public final RelativeLayout debugView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView listResponseTime;

  @NonNull
  public final CustomMapView map;

  @NonNull
  public final ImageView myLocation;

  @NonNull
  public final ImageView myLocationDisable;

  /**
   * Declared as a plain View, so callers get only View methods here without a cast.
   */
  @NonNull
  public final View myLocationPressView;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView precision;

  @NonNull
  public final TextView precisionValue;

  @NonNull
  public final TextView responseTime;

  /**
   * An included layout, stored as a ToolbarBinding instead of its root view.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView zoomLevel;

  @NonNull
  public final TextView zoomLevelValue;

  private PlaceMapAcitvityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coverResponseTime, @NonNull RelativeLayout debugView,
      @NonNull FrameLayout frameLayout, @NonNull TextView listResponseTime,
      @NonNull CustomMapView map, @NonNull ImageView myLocation,
      @NonNull ImageView myLocationDisable, @NonNull View myLocationPressView,
      @NonNull TextView plus, @NonNull TextView precision, @NonNull TextView precisionValue,
      @NonNull TextView responseTime, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TextView zoomLevel, @NonNull TextView zoomLevelValue) {
    this.rootView = rootView;
    this.coverResponseTime = coverResponseTime;
    this.debugView = debugView;
    this.frameLayout = frameLayout;
    this.listResponseTime = listResponseTime;
    this.map = map;
    this.myLocation = myLocation;
    this.myLocationDisable = myLocationDisable;
    this.myLocationPressView = myLocationPressView;
    this.plus = plus;
    this.precision = precision;
    this.precisionValue = precisionValue;
    this.responseTime = responseTime;
    this.toolbarLayout = toolbarLayout;
    this.zoomLevel = zoomLevel;
    this.zoomLevelValue = zoomLevelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceMapAcitvityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceMapAcitvityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.place_map_acitvity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceMapAcitvityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow the field order, and each sets id first. If both my_location and zoom_level
    // are missing, the break happens at my_location, so that is the only id reported.
    missingId: {
      id = R.id.cover_response_time;
      TextView coverResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (coverResponseTime == null) {
        break missingId;
      }

      id = R.id.debug_view;
      RelativeLayout debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.list_response_time;
      TextView listResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (listResponseTime == null) {
        break missingId;
      }

      id = R.id.map;
      // The generic lookup result is cast on assignment, so a view with this id of another class
      // throws ClassCastException here rather than breaking with a null.
      CustomMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.my_location;
      ImageView myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.my_location_disable;
      ImageView myLocationDisable = ViewBindings.findChildViewById(rootView, id);
      if (myLocationDisable == null) {
        break missingId;
      }

      id = R.id.my_location_press_view;
      View myLocationPressView = ViewBindings.findChildViewById(rootView, id);
      if (myLocationPressView == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.precision;
      TextView precision = ViewBindings.findChildViewById(rootView, id);
      if (precision == null) {
        break missingId;
      }

      id = R.id.precision_value;
      TextView precisionValue = ViewBindings.findChildViewById(rootView, id);
      if (precisionValue == null) {
        break missingId;
      }

      id = R.id.response_time;
      TextView responseTime = ViewBindings.findChildViewById(rootView, id);
      if (responseTime == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The included view is fetched as a plain View so its presence is checked like the others.
      // ToolbarBinding.bind then resolves its inner views.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.zoom_level;
      TextView zoomLevel = ViewBindings.findChildViewById(rootView, id);
      if (zoomLevel == null) {
        break missingId;
      }

      id = R.id.zoom_level_value;
      TextView zoomLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (zoomLevelValue == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Many share the TextView type, so
      // swapping two would still compile but would wire fields to the wrong views.
      return new PlaceMapAcitvityBinding((ConstraintLayout) rootView, coverResponseTime, debugView,
          frameLayout, listResponseTime, map, myLocation, myLocationDisable, myLocationPressView,
          plus, precision, precisionValue, responseTime, binding_toolbarLayout, zoomLevel,
          zoomLevelValue);
    }
    // id holds the first failed lookup's value at this point, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
