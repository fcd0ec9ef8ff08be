/*
 * Shows a limited-media-access banner: a guide text, a bordered change button and a divider under
 * them. Tapping the button opens a list dialog with one row per PermissionSettingsDialogOption
 * entry. Choosing SelectMore re-runs the system permission request for the given media type on API
 * 34 and above, while choosing Settings opens this app's details screen in system settings. The
 * permission launcher calls onPermissionResult once the request returns, without reading the grant
 * map, so the caller gets the same signal whatever the user chose. getRequiredPermissions decides
 * which permissions that request contains.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.ArrayAdapter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.compose.isEditorInDarkTheme
import com.navercorp.android.smarteditor.commons.compose.style.SEColors
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.model.PermissionSettingsDialogOption

/**
 * Emits a single row of guide text and button, then a full-width divider; mediaType only affects
 * which permissions SelectMore asks for.
 */
@Composable
internal fun PartialPermissions(
    mediaType: MediaType,
    onPermissionResult: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .height(74.dp)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 25.dp,
                    ),
            horizontalArrangement = Arrangement.spacedBy(26.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProvideSETextStyle(
                TextStyle(
                    fontSize = 13.sp,
                    color =
                        if (isEditorInDarkTheme()) {
                            SEColors.screechingWhite
                        } else {
                            SEColors.cursedGrey
                        },
                    lineHeight = 20.sp,
                ),
            ) {
                // weight(1f) gives the text all width left after the button and the 26dp gap, so a
                // long guide wraps onto more lines instead of pushing the button out of the
                // 74dp-high row.
                Text(
                    modifier =
                        Modifier
                            .weight(1f),
                    text = stringResource(R.string.gp_text_limited_access_guide),
                )
            }
            val context = LocalContext.current
            // The launcher has to be registered during composition, which is why it is created
            // here rather than inside the dialog callback that later calls launch.
            val permissionResult =
                rememberLauncherForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions(),
                ) {
                    // The granted/denied map is ignored; the caller is only told that the request
                    // finished.
                    onPermissionResult()
                }
            // remember has no keys, so this lambda is built once and keeps the context, mediaType
            // and launcher captured on the first composition.
            val handleRequestPermissionDialog =
                remember {
                    {
                        showPermissionSettingsDialog(context) { option ->
                            when (option) {
                                PermissionSettingsDialogOption.SelectMore -> {
                                    // getRequiredPermissions needs API 34 because
                                    // READ_MEDIA_VISUAL_USER_SELECTED exists only from there;
                                    // below it, choosing SelectMore just closes the dialog and
                                    // nothing is requested.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                        val requiredPermissions = getRequiredPermissions(mediaType).toTypedArray()
                                        permissionResult.launch(requiredPermissions)
                                    }
                                }
                                // Any other option needs no action here, because picking a list
                                // item already dismisses the dialog.
                                PermissionSettingsDialogOption.Settings -> openAppSettings(context)
                                else -> { }
                            }
                        }
                    }
                }
            Box(
                modifier =
                    Modifier
                        .rippleClickable(rippleEnabled = true, onClick = handleRequestPermissionDialog)
                        .border(
                            BorderStroke(
                                width = 1.dp,
                                color =
                                    if (isEditorInDarkTheme()) {
                                        SEColors.cursedGrey
                                    } else {
                                        SEColors.cottonGrey
                                    },
                            ),
                        ).padding(
                            horizontal = 12.dp,
                            vertical = 8.dp,
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                ProvideSETextStyle(
                    TextStyle(
                        fontSize = 14.sp,
                        color =
                            if (isEditorInDarkTheme()) {
                                SEColors.screechingWhite
                            } else {
                                SEColors.cursedGrey
                            },
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.gp_text_limited_access_change_button),
                    )
                }
            }
        }
        Divider(
            color =
                if (isEditorInDarkTheme()) {
                    SEColors.midnightGrey
                } else {
                    SEColors.foggyMountain
                },
        )
    }
}

/**
 * Builds the permission list for a request. READ_MEDIA_VISUAL_USER_SELECTED is always the first
 * entry, and the media permissions follow it: IMAGE gives [VISUAL_USER_SELECTED, IMAGES], VIDEO
 * gives [VISUAL_USER_SELECTED, VIDEO], and every other type gives all three.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
internal fun getRequiredPermissions(type: MediaType): ArrayList<String> {
    val requiredPermissions = arrayListOf(READ_MEDIA_VISUAL_USER_SELECTED)
    when (type) {
        MediaType.IMAGE -> {
            requiredPermissions.add(READ_MEDIA_IMAGES)
        }
        MediaType.VIDEO -> {
            requiredPermissions.add(READ_MEDIA_VIDEO)
        }
        else -> {
            // Every MediaType other than IMAGE and VIDEO asks for both image and video access.
            requiredPermissions += arrayListOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        }
    }
    return requiredPermissions
}

/**
 * Opens the system details page for this app, where the user can change media access; nothing here
 * waits for a result, so returning from settings does not call onPermissionResult.
 */
internal fun openAppSettings(context: Context) {
    val intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package scheme with this app's package name makes the intent open this app's
            // page rather than a generic list.
            data = Uri.fromParts("package", context.packageName, null)
        }
    context.startActivity(intent)
}

/**
 * Shows a plain list dialog and hands the tapped option to onResult; dismissing it without a
 * choice never calls onResult.
 */
private fun showPermissionSettingsDialog(context: Context, onResult: (PermissionSettingsDialogOption) -> Unit) {
    val dialogOptions = PermissionSettingsDialogOption.entries
    // Labels are mapped in entries order, so the position the adapter reports lines up with
    // dialogOptions.
    val items: List<String> = dialogOptions.map { option -> context.getString(option.displayName) }
    val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
    // The click index is the row position in the adapter, which is why dialogOptions[which] finds
    // the matching option; tapping the second row selects the second declared entry.
    val dialog =
        AlertDialog.Builder(context)
            .setAdapter(adapter) { _, which ->
                val selectedOption = dialogOptions[which]
                onResult(selectedOption)
            }.create()
    dialog.show()
}
