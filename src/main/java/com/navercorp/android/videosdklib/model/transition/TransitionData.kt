/*
 * Parcelable holder for a transition's type and duration, defaulting to no transition and zero
 * duration.
 */
package com.navercorp.android.videosdklib.model.transition

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TransitionData(
    var transitionType: TransitionType = TransitionType.NONE,
    var duration: Long = 0L
) : Parcelable
