/*
 * Wraps a list of purchase entries, each an IabParameter.
 */
package com.naver.android.ndrive.model.billing

data class Subscriptions(

    val subscriptions: List<IabParameter>
)
