/*
 * Binding adapter that lets layouts set the zoom listener through a "listener" attribute.
 */
@file:JvmName("SEPinchZoomableImageViewKt")

package com.navercorp.android.smarteditor.commons.view

import androidx.databinding.BindingAdapter

@BindingAdapter("listener")
fun setListener(imageView: SEPinchZoomableImageView, listener: SEPinchZoomableImageView.Listener?) {
    imageView.listener = listener
}
