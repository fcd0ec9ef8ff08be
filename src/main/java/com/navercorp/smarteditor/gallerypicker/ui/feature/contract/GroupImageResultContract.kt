/*
 * Launches GroupImageActivity with a Param passed as a parcelable extra, and reads a GroupImage
 * result, holding a duration and cell items, back from the result intent. Param writes its parcel
 * layout by hand in this order: config key, counted cell items, counted extensions written by
 * SEExtensionParceler, layout, the location flag as an int, and counted paths. Creator reads the
 * fields back in the same order, so adding, removing or reordering a field must change both
 * methods together. makeParam and makeResult are the builders for the two directions, and
 * makeResult uses the private key that parseResult reads.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.contract

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat

import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.commons.model.SEExtensionParceler
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageActivity
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem

class GroupImageResultContract : ActivityResultContract<GroupImageResultContract.Param, GalleryPickerResultContract.Result.GroupImage?>() {
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, GroupImageActivity::class.java).apply {
            putExtra(EXTRA_PARAM_GROUP_IMAGE, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): GalleryPickerResultContract.Result.GroupImage? {
        return intent?.let {
            // The class-typed IntentCompat overload returns null when the extra is missing or has
            // another type, and the result code plays no part.
            IntentCompat.getParcelableExtra(
                it,
                EXTRA_RESULT_GROUP_IMAGE,
                GalleryPickerResultContract.Result.GroupImage::class.java
            )
        }
    }

    data class Param(
        val configKey: String,
        val cellItems: List<GroupImageCellItem>,
        val supportedImageExtensions: Set<SEExtension>,
        val layout: Int = 0,
        val locationAccepted: Boolean,
        val attachedMediaPaths: Set<String> = emptySet(),
    ) : Parcelable {
        class Creator : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param = with(parcel) {
                // writeToParcel always writes a non-null configKey, so a null here means the
                // parcel does not match that layout, and the !! then throws.
                val configKey = readString()!!
                // Each collection is preceded by its size. Three cell items, for example, are
                // written as the int 3 followed by three parcelables, and are read back by
                // repeating the read three times.
                val cellItemCount = readInt()
                val cellItems = ArrayList<GroupImageCellItem>(cellItemCount)
                repeat(cellItemCount) {
                    // Param's own class loader is passed so the GroupImageCellItem class can be
                    // resolved during unmarshalling.
                    cellItems.add(readParcelable<GroupImageCellItem>(Param::class.java.classLoader)!!)
                }

                val extensionCount = readInt()
                // LinkedHashSet keeps the order in which writeToParcel iterated the set, and it is
                // presized to the count.
                val supportedImageExtensions = LinkedHashSet<SEExtension>(extensionCount)
                repeat(extensionCount) {
                    supportedImageExtensions.add(SEExtensionParceler.create(parcel))
                }

                val layout = readInt()
                // The flag is written as 1 or 0, and any nonzero int reads back as true.
                val locationAccepted = readInt() != 0

                val pathCount = readInt()
                val attachedMediaPaths = LinkedHashSet<String>(pathCount)
                repeat(pathCount) {
                    attachedMediaPaths.add(readString()!!)
                }

                Param(
                    configKey = configKey,
                    cellItems = cellItems,
                    supportedImageExtensions = supportedImageExtensions,
                    layout = layout,
                    locationAccepted = locationAccepted,
                    attachedMediaPaths = attachedMediaPaths
                )
            }

            override fun newArray(size: Int): Array<out Param?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(configKey)

            dest.writeInt(cellItems.size)
            cellItems.forEach {
                dest.writeParcelable(it, flags)
            }

            dest.writeInt(supportedImageExtensions.size)
            supportedImageExtensions.forEach {
                with(SEExtensionParceler) {
                    it.write(dest, flags)
                }
            }
            dest.writeInt(layout)
            // Written as an int so that it matches the readInt() != 0 check in Creator.
            dest.writeInt(when (locationAccepted) {
                true -> 1
                false -> 0
            })
            dest.writeInt(attachedMediaPaths.size)
            attachedMediaPaths.forEach {
                dest.writeString(it)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }
    }

    companion object {
        // Intent extra key definitions
        const val EXTRA_PARAM_GROUP_IMAGE = "extra_param_group_image"
        private const val EXTRA_RESULT_GROUP_IMAGE = "extra_result_group_image"

        /**
         * Unlike the constructor, this defaults locationAccepted to false.
         */
        fun makeParam(
            configKey: String,
            cellItems: List<GroupImageCellItem>,
            supportedImageExtensions: Set<SEExtension>,
            layout: Int = 0,
            locationAccepted: Boolean = false,
            attachedMediaPaths: Set<String> = emptySet(),
        ): Param = Param(configKey, cellItems, supportedImageExtensions, layout, locationAccepted, attachedMediaPaths)

        /**
         * Wraps duration and items in a parcelable GroupImage under the result key, where
         * parseResult reads it back.
         */
        fun makeResult(duration: Int, cellItems: List<GroupImageCellItem>): Intent = Intent().apply {
            putExtra(EXTRA_RESULT_GROUP_IMAGE, GalleryPickerResultContract.Result.GroupImage(duration, cellItems))
        }
    }
}
