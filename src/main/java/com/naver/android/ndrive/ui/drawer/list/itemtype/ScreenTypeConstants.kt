/*
 * Maps a drawer screen id string to its screen type's class name; ids other than the four listed
 * yield the unknown type's class name.
 */
package com.naver.android.ndrive.ui.drawer.list.itemtype

fun String.toScreenClassName(): String {
    return when (this) {
        DrawerScreenType.MOMENT.id -> DrawerScreenType.MOMENT.className
        DrawerScreenType.PHOTO.id -> DrawerScreenType.PHOTO.className
        DrawerScreenType.FILE.id -> DrawerScreenType.FILE.className
        DrawerScreenType.SHARE_FILE.id -> DrawerScreenType.SHARE_FILE.className
        else -> DrawerScreenType.UNKNOWN.className
    }
}
