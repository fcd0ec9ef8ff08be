/*
 * Pairs a bitmap with a mutable selection flag that starts true.
 */
package com.navercorp.smarteditor.gifeditor.editor.model

import android.graphics.Bitmap

data class Frame(val image: Bitmap, var isSelected: Boolean = true)
