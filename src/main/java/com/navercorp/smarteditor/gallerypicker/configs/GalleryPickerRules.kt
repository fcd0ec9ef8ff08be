/*
 * Defines host hooks: handling a group image-change request under a request code, and supplying
 * the validator for picker features.
 */
package com.navercorp.smarteditor.gallerypicker.configs

import android.app.Activity

import com.navercorp.smarteditor.gallerypicker.feature.validator.GalleryPickerFeatureValidator

public interface GalleryPickerRules {

    public fun onGroupChangeImageRequested(activity: Activity, requestCode: Int)

    public fun getGalleryPickerFeatureValidator(): GalleryPickerFeatureValidator
}
