/*
 * Two-state status for editor player data: an update or a release.
 */
package com.navercorp.android.videosdklib.player;

public enum EditorPlayerDataUpdateStatus {
    UPDATE,
    RELEASE,
}
