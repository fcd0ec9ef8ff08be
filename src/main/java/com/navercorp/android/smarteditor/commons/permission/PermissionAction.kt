/*
 * Wraps a callback that reacts to the permissions still denied after a request: the default action
 * toasts a message naming the first denied permission, while the invoke factory sends an empty set
 * to a success callback and a non-empty set to an optional failure callback.
 */
package com.navercorp.android.smarteditor.commons.permission

import android.content.Context
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.extfunc.toast

sealed class PermissionAction(
    val runWithDeniedPermissions: (context: Context, deniedPermissions: Set<String>) -> Unit
) {
    /**
     * Private, so custom actions come only from the companion's invoke.
     */
    private class CustomPermissionAction(
        runWithDeniedPermissions: (context: Context, deniedPermissions: Set<String>) -> Unit
    ) : PermissionAction(runWithDeniedPermissions)

    /**
     * An empty denied set does nothing, and a permission missing from permissionMessages gives an
     * empty item string.
     */
    private data object DefaultPermissionAction : PermissionAction(
        runWithDeniedPermissions = { context, deniedPermissions ->
            deniedPermissions
                .firstOrNull()
                ?.let { deniedPermission ->
                    val itemString = permissionMessages[deniedPermission]
                        ?.let { context.getString(it) }
                        .orEmpty()

                    context.toast(
                        context.getString(
                            R.string.se_popup_message_permission_request,
                            itemString,
                            itemString,
                        )
                    )
                }
        }
    )

    companion object {
        val defaultAction: PermissionAction = DefaultPermissionAction

        operator fun invoke(
            claimSuccess: () -> Unit,
            claimFail: ((Set<String>) -> Unit)?
        ): PermissionAction {
            // The context argument is ignored, and a null claimFail drops denials silently.
            return CustomPermissionAction { _, deniedPermissions ->
                if (deniedPermissions.isEmpty()) {
                    claimSuccess()
                } else {
                    claimFail?.invoke(deniedPermissions)
                }
            }
        }
    }
}
