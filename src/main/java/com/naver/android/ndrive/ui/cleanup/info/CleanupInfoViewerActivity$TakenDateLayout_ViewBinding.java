/*
 * Binds the shooting-details section of TakenDateLayout, nineteen fields in all, looked up by id
 * beneath one root view and nulled on unbind. They are a no-info placeholder view plus nine
 * container-and-TextView pairs: taken date, camera, focal length, shooting mode, metering mode,
 * ISO, exposure mode, exposure time and aperture. The nine pairs match the nine rows the activity
 * counts when it decides whether to show the placeholder.
 */
package com.naver.android.ndrive.ui.cleanup.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class CleanupInfoViewerActivity$TakenDateLayout_ViewBinding implements Unbinder {
  private CleanupInfoViewerActivity.TakenDateLayout target;

  /**
   * All nineteen lookups are required: any id missing under source, or any value view that is not
   * a TextView, throws IllegalStateException naming the field. The root passed in must therefore
   * be the section that contains every one of these ids.
   */
  @UiThread
  public CleanupInfoViewerActivity$TakenDateLayout_ViewBinding(CleanupInfoViewerActivity.TakenDateLayout target,
      View source) {
    this.target = target;

    // noInfoLayout is bound like the rows but has no paired TextView; it is a plain View with no
    // text to fill.
    target.noInfoLayout = Utils.findRequiredView(source, R.id.no_info_layout, "field 'noInfoLayout'");
    target.takenDateLayout = Utils.findRequiredView(source, R.id.taken_date_layout, "field 'takenDateLayout'");
    target.takenDate = Utils.findRequiredViewAsType(source, R.id.taken_date, "field 'takenDate'", TextView.class);
    target.cameraLayout = Utils.findRequiredView(source, R.id.camera_layout, "field 'cameraLayout'");
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", TextView.class);
    target.focalLengthLayout = Utils.findRequiredView(source, R.id.focal_length_layout, "field 'focalLengthLayout'");
    target.focalLength = Utils.findRequiredViewAsType(source, R.id.focal_length, "field 'focalLength'", TextView.class);
    target.shootingModeLayout = Utils.findRequiredView(source, R.id.shooting_mode_layout, "field 'shootingModeLayout'");
    target.shootingMode = Utils.findRequiredViewAsType(source, R.id.shooting_mode, "field 'shootingMode'", TextView.class);
    target.meteringModeLayout = Utils.findRequiredView(source, R.id.metering_mode_layout, "field 'meteringModeLayout'");
    target.meteringMode = Utils.findRequiredViewAsType(source, R.id.metering_mode, "field 'meteringMode'", TextView.class);
    target.isoRatingLayout = Utils.findRequiredView(source, R.id.iso_rating_layout, "field 'isoRatingLayout'");
    target.isoRating = Utils.findRequiredViewAsType(source, R.id.iso_rating, "field 'isoRating'", TextView.class);
    target.exposureModeLayout = Utils.findRequiredView(source, R.id.exposure_mode_layout, "field 'exposureModeLayout'");
    target.exposureMode = Utils.findRequiredViewAsType(source, R.id.exposure_mode, "field 'exposureMode'", TextView.class);
    target.exposureTimeLayout = Utils.findRequiredView(source, R.id.exposure_time_layout, "field 'exposureTimeLayout'");
    target.exposureTime = Utils.findRequiredViewAsType(source, R.id.exposure_time, "field 'exposureTime'", TextView.class);
    target.apertureLayout = Utils.findRequiredView(source, R.id.aperture_layout, "field 'apertureLayout'");
    target.aperture = Utils.findRequiredViewAsType(source, R.id.aperture, "field 'aperture'", TextView.class);
  }

  /**
   * Throws on a double unbind because target is null by then, and otherwise drops every view
   * reference so the holder keeps none of the views.
   */
  @Override
  public void unbind() {
    CleanupInfoViewerActivity.TakenDateLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noInfoLayout = null;
    target.takenDateLayout = null;
    target.takenDate = null;
    target.cameraLayout = null;
    target.camera = null;
    target.focalLengthLayout = null;
    target.focalLength = null;
    target.shootingModeLayout = null;
    target.shootingMode = null;
    target.meteringModeLayout = null;
    target.meteringMode = null;
    target.isoRatingLayout = null;
    target.isoRating = null;
    target.exposureModeLayout = null;
    target.exposureMode = null;
    target.exposureTimeLayout = null;
    target.exposureTime = null;
    target.apertureLayout = null;
    target.aperture = null;
  }
}
