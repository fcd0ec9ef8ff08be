/*
 * Holds one identity provider's icon resource, display name and click listener.
 */
package com.navercorp.nid.idp

import android.view.View

import androidx.annotation.Keep

@Keep
@Deprecated("This class was deprecated.", ReplaceWith("NidIDP"))
data class IDPInfo(
    val iconId: Int,
    val name: String,
    val clickListener: View.OnClickListener
)
