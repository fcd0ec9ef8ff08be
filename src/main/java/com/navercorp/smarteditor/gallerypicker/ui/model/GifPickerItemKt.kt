/*
 * Supplies the DiffUtil callback for GIF picker items, where a camera entry matches any other
 * camera entry and contents compare by equality.
 */
@file:JvmName("GifPickerItemKt")

package com.navercorp.smarteditor.gallerypicker.ui.model

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

val GIF_DEFAULT_COMPARATOR: DiffUtil.ItemCallback<GifPickerItem> =
    object : DiffUtil.ItemCallback<GifPickerItem>() {

        override fun areItemsTheSame(
            oldItem: GifPickerItem,
            newItem: GifPickerItem
        ): Boolean {

            // Media items never count as the same item, so DiffUtil handles their changes as a
            // removal plus an insertion.
            return when (oldItem) {
                is GifCamera -> {
                    newItem is GifCamera
                }
                is MediaItem -> false
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: GifPickerItem,
            newItem: GifPickerItem
        ): Boolean {
            return (oldItem == newItem)
        }
    }
