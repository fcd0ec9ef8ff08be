/*
 * Holds a user's profile fields, most nullable; only effectiveId and naverFullId can be
 * reassigned.
 */
package com.navercorp.nid.login.domain.vo

/**
 * isGroup is a nullable String, unlike the Boolean flags; the deprecated fields have defaults, so
 * callers may omit them.
 */
data class NidUserInfo(
    val id: String?,
    val idNo: String?,
    val idType: String?,
    val isJunior: Boolean,
    val privateSign: String?,
    val birthday: String?,
    val isAdult: Boolean,
    val confidentialId: String?,
    val isRealName: Boolean,
    val isGroup: String?,
    val isSameLoginEnv: Boolean,
    var effectiveId: String,
    var naverFullId: String,
    @Deprecated("This property is no longer supported.")
    val isNbpTerms: Boolean = false,
    @Deprecated("This property is no longer supported.")
    val me2DayId: String? = null
)
