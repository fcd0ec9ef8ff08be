/*
 * Builds the argument bundle for the image editor launch contract from one local image path. The
 * save folder is set under DCIM, the title is the app name, and five editing features are enabled.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.naver.mei.sdk.R
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature
import com.navercorp.android.smarteditorextends.imageeditor.SimpleImageEditorResultContract
import java.io.File

/**
 * SimpleImageEditorResultContract makeParam 의 추가 세팅
 */
@Suppress("LocalVariableName")
fun SimpleImageEditorResultContract.Companion.makeParam(
    context: Context,
    path: String
): Bundle {
    // Relative folder under the public DCIM directory, joined with the platform separator, for
    // example "DCIM/NAVER MYBOX Editor".
    val SAVE_PATH = Environment.DIRECTORY_DCIM + File.separator + "NAVER MYBOX Editor"
    // The single path goes in a one-item list, and index 0 selects that image as the one opened
    // first.
    return makeParam(
        arrayListOf(path),
        0,
        SAVE_PATH,
        536870912,
        context.getString(R.string.app_name),
        arrayListOf(
            ImageEditorFeature.FILTER,
            ImageEditorFeature.CROP,
            ImageEditorFeature.ADJUST,
            ImageEditorFeature.MOSAIC,
            ImageEditorFeature.SIGN
        )
    )
}
