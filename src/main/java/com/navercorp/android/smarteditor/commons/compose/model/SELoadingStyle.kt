/*
 * Names the drawable resource shown as the loading indicator, which by default is the library's
 * bundled loading GIF.
 */
package com.navercorp.android.smarteditor.commons.compose.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

import com.navercorp.android.smarteditor.commons.R

@Immutable
data class SELoadingStyle(
    @DrawableRes
    val loadingIcon: Int = R.drawable.se_loading_gif,
) {
    companion object {
        val default = SELoadingStyle()
    }
}
