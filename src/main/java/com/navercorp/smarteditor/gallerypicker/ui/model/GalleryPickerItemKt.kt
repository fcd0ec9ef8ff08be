/*
 * Supplies the DiffUtil callback for gallery list items, matching time separators by date and
 * comparing contents by equality.
 */
@file:JvmName("GalleryPickerItemKt")

package com.navercorp.smarteditor.gallerypicker.ui.model

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

val DEFAULT_COMPARATOR: DiffUtil.ItemCallback<GalleryPickerItem> =
    object : DiffUtil.ItemCallback<GalleryPickerItem>() {

        override fun areItemsTheSame(
            oldItem: GalleryPickerItem,
            newItem: GalleryPickerItem
        ): Boolean {

            // Only separators with equal dates count as the same item; media items never do, so
            // DiffUtil handles them as a removal plus an insertion.
            return when (oldItem) {
                is TimeSeparator -> {
                    oldItem.date == (newItem as? TimeSeparator)?.date
                }
                is MediaItem -> false
            }
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: GalleryPickerItem,
            newItem: GalleryPickerItem
        ): Boolean {
            return  (oldItem == newItem)
        }
    }
