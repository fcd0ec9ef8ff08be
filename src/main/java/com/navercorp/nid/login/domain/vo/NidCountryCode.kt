/*
 * Pairs a country with its code; only isSelected is mutable, so it can be toggled in place.
 */
package com.navercorp.nid.login.domain.vo

data class NidCountryCode(val country: String, val code: String, var isSelected: Boolean)
