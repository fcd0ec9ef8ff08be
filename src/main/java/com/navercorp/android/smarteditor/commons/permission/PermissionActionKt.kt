/*
 * Maps permission names to string resources naming the permission's kind for the denial message;
 * all storage-related permissions share one storage text, and the media-image and media-video
 * permissions are listed only from SDK 33 on.
 */
package com.navercorp.android.smarteditor.commons.permission

import android.Manifest
import android.os.Build
import com.navercorp.android.smarteditor.commons.R

/**
 * Computed once on first access and then cached for the process.
 */
internal val permissionMessages: Map<String, Int> by lazy {
    val sdkInt = Build.VERSION.SDK_INT
    (if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
        mapOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE to R.string.se_popup_message_permission_item_storage,
            Manifest.permission.READ_EXTERNAL_STORAGE to R.string.se_popup_message_permission_item_storage,
        )
    } else {
        // The general entries are merged on top with plus, where right-side values win on equal
        // keys; READ_PHONE_STATE is listed twice with the same resource, and mapOf keeps the last.
        mapOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE to R.string.se_popup_message_permission_item_storage,
            Manifest.permission.READ_EXTERNAL_STORAGE to R.string.se_popup_message_permission_item_storage,

            Manifest.permission.READ_MEDIA_IMAGES to R.string.se_popup_message_permission_item_storage,
            Manifest.permission.READ_MEDIA_VIDEO to R.string.se_popup_message_permission_item_storage,
        )
    }) + mapOf(
        Manifest.permission.READ_PHONE_STATE to R.string.se_popup_message_permission_item_phone,


        Manifest.permission.CAMERA to R.string.se_popup_message_permission_item_camera,


        Manifest.permission.ACCESS_COARSE_LOCATION to R.string.se_popup_message_permission_item_location,
        Manifest.permission.ACCESS_FINE_LOCATION to R.string.se_popup_message_permission_item_location,


        Manifest.permission.READ_PHONE_STATE to R.string.se_popup_message_permission_item_phone,
        Manifest.permission.CALL_PHONE to R.string.se_popup_message_permission_item_phone,

        Manifest.permission.READ_CONTACTS to R.string.se_popup_message_permission_item_contacts,
        Manifest.permission.WRITE_CONTACTS to R.string.se_popup_message_permission_item_contacts,

        Manifest.permission.RECORD_AUDIO to R.string.se_popup_message_permission_item_mic,
    )
}
