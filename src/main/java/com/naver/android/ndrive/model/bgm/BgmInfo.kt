/*
 * Describes one background music track, identified by its provider and id.
 */
package com.naver.android.ndrive.model.bgm

data class BgmInfo(
    val provider: String,
    val id: String,
    val title: String,
    val artist: String?,
    val duration: Long,
    val infoUrl: String?
) {
    val text: String
        get() {
            // The title is shown alone when the artist is null or empty; otherwise the result
            // looks like "Song - Band".
            return if (artist.isNullOrEmpty()) {
                title
            } else {
                "$title - $artist"
            }
        }
}
