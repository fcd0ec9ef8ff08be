/*
 * Carries a playtime count for one track, with its provider, id, service type and extra
 * parameters.
 */
package com.naver.android.ndrive.model.bgm

data class Playtime(
    val playtime: Int,
    val provider: String,
    val id: String,
    val svctype: String,
    val playtimeParam: Map<String, String>
)
