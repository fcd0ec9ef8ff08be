/*
 * Contract a preview screen uses with its host: paged preview items, a current position, toggle
 * and back callbacks, and a shared-element animation switch.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import androidx.paging.PagingData
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview
import kotlinx.coroutines.flow.Flow

interface PreviewIntermediary {
    var previewItemPosition: Int

    fun previewMediaFlow(): Flow<PagingData<SelectablePreview>>

    fun onPreviewToggled(selectablePreview: SelectablePreview)

    /**
     * Back press does nothing by default, so implementers override it only when they need to.
     */
    fun onPreviewBackPressed() = Unit
    fun getEnableSharedElementAnimation(): Boolean
}
