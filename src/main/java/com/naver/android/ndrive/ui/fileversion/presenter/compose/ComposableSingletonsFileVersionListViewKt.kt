/*
 * Three @Preview entries that render the same thing. Each one puts a top-aligned, start-arranged
 * Row inside a Surface, and the Row holds one FileVersionItemView. The item view gets its date and
 * nickname from _PreviewTools. The entries differ only in the names of their helper functions.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.naver.android.ndrive.design.debug._PreviewTools

@Composable
@Preview
private fun previewListItemSurface() {
    Surface { previewRowContent() }
}

@Composable
private fun previewRowContent() {
    // The Row holds one child, so its arrangement and alignment only fix that item at the top-left
    // of the Surface.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // 리스트 아이템
        FileVersionItemView(
            _PreviewTools._date,
            _PreviewTools._nickname
        )
    }
}

@Composable
@Preview
private fun previewListRowSurface() {
    Surface { previewNestedRowContent() }
}

@Composable
private fun previewNestedRowContent() {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // 리스트 아이템
        FileVersionItemView(
            _PreviewTools._date,
            _PreviewTools._nickname
        )
    }
}

/**
 * The row here is built the same way as in the two entries above, so this preview should look the
 * same as theirs.
 */
@Composable
@Preview
private fun previewNestedRowSurface() {
    Surface {
        // row 아이템
        previewListItemRow()
    }
}

@Composable
private fun previewListItemRow() {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // 리스트 아이템
        FileVersionItemView(
            _PreviewTools._date,
            _PreviewTools._nickname
        )
    }
}
