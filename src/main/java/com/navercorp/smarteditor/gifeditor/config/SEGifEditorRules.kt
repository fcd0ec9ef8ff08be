/*
 * Parcelable holder of one mutable path string, defaulting to "SmartEditor".
 */
package com.navercorp.smarteditor.gifeditor.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SEGifEditorRules(
    var generatedGifRelativePath: String = "SmartEditor"
) : Parcelable
