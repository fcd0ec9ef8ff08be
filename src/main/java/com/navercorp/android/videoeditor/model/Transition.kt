/*
 * Describes a transition by its type, duration type, max and a changedByUser flag; Parcelize
 * generates the parceling from these constructor properties.
 */
package com.navercorp.android.videoeditor.model

import android.os.Parcelable
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Transition(
    var type: TransitionType,
    var durationType: TransitionDurationType,
    var max: Long = 3000L,
    var changedByUser: Boolean = false,
) : Parcelable {

    /**
     * Excluded from parceling, equals, hashCode and copy(), so it is -1L again after unparceling
     * or copying.
     */
    @IgnoredOnParcel
    var segmentEndTime: Long = -1L

}
