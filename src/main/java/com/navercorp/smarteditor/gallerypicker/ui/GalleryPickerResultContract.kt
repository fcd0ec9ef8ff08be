package com.navercorp.smarteditor.gallerypicker.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import com.navercorp.android.smarteditor.commons.permission.DefaultPermissions
import com.navercorp.android.smarteditor.commons.permission.SEPermissionHelper

/**
 * Launch the activity for result only if we have the storage permissions.
 */
fun ActivityResultLauncher<GalleryPickerResultContract.Param>.launchWithStoragePermission(
    context: Context,
    lifecycle: Lifecycle? = null,
    includeImage: Boolean = false,
    includeVideo: Boolean = true,
    param: GalleryPickerResultContract.Param,
    function: (() -> Unit)? = null,
) {
    // The launch and the optional callback run only inside the permission block, so neither runs
    // unless the storage permissions for the requested media types are available.
    SEPermissionHelper.runWithPermission(
        permissions = DefaultPermissions.getStoragePermissions(context, includeImage, includeVideo),
        lifecycle = lifecycle,
    ) {
        // The callback runs right after launch() returns, not when the picker returns a result.
        launch(param)
        function?.invoke()
    }
}
