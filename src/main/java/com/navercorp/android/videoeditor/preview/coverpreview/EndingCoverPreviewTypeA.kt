/*
 * Ending cover preview that supplies its layout resource and otherwise relies on
 * AbstractCoverPreview.
 */
package com.navercorp.android.videoeditor.preview.coverpreview

import android.view.ViewGroup
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleType
import com.navercorp.android.videoeditor.model.type.RatioType

internal class EndingCoverPreviewTypeA(
    parent: ViewGroup,
    coverStyleType: CoverStyleType
) : AbstractCoverPreview(parent, coverStyleType) {

    override val layoutResId: Int
        get() = R.layout.ending_cover_preview_type_a

    /**
     * Left empty, so this preview keeps the layout's own sizes for every ratio.
     */
    override fun updateLayout(ratio: RatioType) {
    }
}
