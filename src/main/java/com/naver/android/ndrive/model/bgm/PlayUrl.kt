/*
 * Holds a playable url for a track id, with a playtime interval and parameter map; the provider is
 * mutable and starts as null.
 */
package com.naver.android.ndrive.model.bgm

data class PlayUrl(
    val id: String,
    val duration: Long,
    val url: String,
    val playtimeInterval: Long,
    val playtimeParam: Map<String, String>,
    var provider: String? = null
)
