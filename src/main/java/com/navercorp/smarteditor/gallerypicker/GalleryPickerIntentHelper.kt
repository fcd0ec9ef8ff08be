/*
 * Builds an Intent for a gallery picker screen and launches it for a result. StartBuilder's
 * constructor seeds the intent with the config key and an all-media type. Each setter writes one
 * extra and returns the same builder, so calls can be chained. One of the two start overloads then
 * hands the launch to PermissionUtil.runWithPermission. Every setter writes into the one intent,
 * so a later call with the same key replaces the earlier value, and all setters must run before
 * start.
 */
package com.navercorp.smarteditor.gallerypicker

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.navercorp.android.smarteditor.commons.ForService
import com.navercorp.android.smarteditor.commons.permission.PermissionUtil
import com.navercorp.android.smarteditor.commons.util.beforePie
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity

@ForService
public class GalleryPickerIntentHelper {

    public class StartBuilder @JvmOverloads constructor(
        context: Context,
        configKey: String,
        galleryActivityClass: Class<out AppCompatActivity> = GalleryPickerActivity::class.java,
    ) {

        val intent: Intent

        init {
            // The media type is written here so that an intent built without setMediaType still
            // carries ALL_MEDIA; setMediaType overwrites the same key.
            intent = Intent(context, galleryActivityClass).apply {
                putExtra("com.navercorp.gallerypicker.media.type", GalleryMediaType.ALL_MEDIA)
                putExtra("com.navercorp.gallerypicker.config_key", configKey)
            }
        }

        /**
         * Each feature is stored as a boolean true under its own extraKey, so adding the same
         * feature twice just sets the flag again.
         */
        public fun addGalleryFeature(feature: GalleryPickerFeature): StartBuilder {
            intent.putExtra(feature.extraKey, true)
            return this
        }

        public fun setAttachableCount(count: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.attachablecount", count)
            return this
        }

        public fun setCurrentImageCount(imageCount: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.current.image.count", imageCount)
            return this
        }

        public fun setCurrentVideoCount(videoCount: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.current.video.count", videoCount)
            return this
        }

        public fun setImageWidthPixelSetting(widthPixel: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.image.width.pixel.size", widthPixel)
            return this
        }

        public fun setInitBucket(bucketId: String, bucketName: String): StartBuilder {
            intent.putExtra(
                "com.navercorp.gallerypicker.gallery.initial.bucket",
                GalleryBucket(bucketId, bucketName)
            )
            return this
        }

        public fun setMaxImageCount(imageCount: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.max.image.count", imageCount)
            return this
        }

        public fun setMaxVideoCount(videoCount: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.max.video.count", videoCount)
            return this
        }

        @JvmOverloads
        public fun setMediaType(
            mediaType: GalleryMediaType, excludeFileExtensions: Set<String> = setOf(),
        ): StartBuilder {
            // The extensions are copied into a new mutable set so the caller's set stays unchanged
            // when heic is added. For example, setOf("gif") becomes gif plus heic when beforePie
            // is true.
            val allExcludeFileExtensions = excludeFileExtensions.toMutableSet()
            if (beforePie) {
                allExcludeFileExtensions.add("heic")
            }

            // The full exclusion set is handed to mediaType before the type is stored in the
            // intent.
            mediaType.addFilterExtension(allExcludeFileExtensions)
            intent.putExtra("com.navercorp.gallerypicker.media.type", mediaType)
            return this
        }

        public fun setReplace(replace: Boolean): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.replace", replace)
            return this
        }

        public fun setSelectedPaths(paths: ArrayList<String>?): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.gallery.selected.paths", paths)
            return this
        }

        public fun setSortOrderValue(sortOrderValue: String): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.sortordervalue", sortOrderValue)
            return this
        }

        /**
         * The launch is passed as the callback to PermissionUtil.runWithPermission with
         * WRITE_EXTERNAL_STORAGE, so whether and when startActivityForResult runs depends on that
         * call.
         */
        public fun start(activity: Activity, requestCode: Int) {
            PermissionUtil.runWithPermission(
                activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                {
                    activity.startActivityForResult(intent, requestCode)
                }
            )
        }

        public fun start(fragment: Fragment, requestCode: Int) {
            // A fragment with no context makes this return without launching and without any
            // error, so the caller gets no result for requestCode.
            val context = fragment.context ?: return
            PermissionUtil.runWithPermission(
                context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                {
                    fragment.startActivityForResult(intent, requestCode)
                }
            )
        }
    }
}
