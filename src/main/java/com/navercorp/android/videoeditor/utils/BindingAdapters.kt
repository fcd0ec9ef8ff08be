/*
 * Data-binding adapter for the "bgColor" attribute that recolors an ImageView's shape drawable
 * with a color resource.
 */
package com.navercorp.android.videoeditor.utils

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("bgColor")
    fun setShapeColor(view: View, resId: Int) {
        val imageView = view as ImageView
        // Both casts throw unless the view is an ImageView whose drawable is a GradientDrawable.
        val shapeDrawable = imageView.drawable as GradientDrawable
        shapeDrawable.setColor(ContextCompat.getColor(imageView.context, resId))
    }
}
