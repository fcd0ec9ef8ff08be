/*
 * Immutable vault settings: two status strings, of which only availableStatus may be null, and two
 * boolean flags.
 */
package com.naver.android.ndrive.data.preferences

data class VaultPreferences(
    val availableStatus: String?,
    val restrictionStatus: String,
    val enabled: Boolean,
    val biometricEnabled: Boolean,
)
