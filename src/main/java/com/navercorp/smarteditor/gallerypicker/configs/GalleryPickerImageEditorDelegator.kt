/*
 * Defines the contract for handing selected image paths to an outside image editor, started from
 * an Activity or a Fragment, and for reading the edited paths back from its result Intent.
 */
package com.navercorp.smarteditor.gallerypicker.configs

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import java.util.ArrayList

public interface GalleryPickerImageEditorDelegator {

    public fun startImageEditor(
        activity: Activity, imagePaths: ArrayList<String>, initIndexOfImages: Int, requestCode: Int,
    )

    public fun startImageEditor(
        fragment: Fragment, imagePaths: ArrayList<String>, initIndexOfImages: Int, requestCode: Int,
    )

    public fun getImagePathsFromResultIntent(intent: Intent): List<String>

}
