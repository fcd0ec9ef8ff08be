package com.navercorp.nid.idp.domain.vo

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

/** What a provider's login button shows: its type, its round icon and the name read out for it. */
@Keep
data class NidIDP(
    val type: NidIDPType,
    @DrawableRes val iconResourceIdForRoundedButton: Int,
    @StringRes val iconDescription: Int,
)
