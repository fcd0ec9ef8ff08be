/*
 * Resolves a color resource through ContextCompat and applies it as the ImageView's background
 * color.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils

import android.content.Context
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ImageView.setBackgroundColor(
    context: Context,
    @ColorRes colorRes: Int
) {
    this.setBackgroundColor(ContextCompat.getColor(context, colorRes))
}
