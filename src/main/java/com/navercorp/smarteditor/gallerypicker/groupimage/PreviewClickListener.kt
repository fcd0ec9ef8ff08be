/*
 * Forwards a preview-button tap to the GroupImageView's previewClickListener with the cell's index
 * looked up at click time, and only when that cell's item reports a valid path.
 */
package com.navercorp.smarteditor.gallerypicker.groupimage

import android.view.View

internal class PreviewClickListener(private val cellView: GroupImageCellView, private val groupImageView: GroupImageView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val index = groupImageView.findChildIndex(cellView)
        if (groupImageView.cellItemList[index].isValidPath()) {
            groupImageView.previewClickListener?.onPreviewClicked(index)
        }
    }

}
