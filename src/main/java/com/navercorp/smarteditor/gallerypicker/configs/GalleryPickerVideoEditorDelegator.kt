/*
 * Defines the contract for launching an outside video editor from an Activity or a Fragment, and
 * for reading one result path back from the returned Intent.
 */
package com.navercorp.smarteditor.gallerypicker.configs

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import java.util.ArrayList

public interface GalleryPickerVideoEditorDelegator {

    public fun startVideoEditor(
        activity: Activity, videoPaths: ArrayList<String>, requestCode: Int,
    )

    public fun startVideoEditor(fragment: Fragment, videoPaths: ArrayList<String>, requestCode: Int)

    public fun getPathFromResultIntent(intent: Intent): String
}
