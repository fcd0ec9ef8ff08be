/*
 * Wraps a single boolean, isPasskeyNudgeTarget, as an immutable value.
 */
package com.navercorp.nid.login.passkey.domain.vo

data class PasskeyEligibility(
    val isPasskeyNudgeTarget: Boolean,
)
