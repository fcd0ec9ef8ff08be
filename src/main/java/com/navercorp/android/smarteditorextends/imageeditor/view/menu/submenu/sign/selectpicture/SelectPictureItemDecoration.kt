package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils

/**
 * Even gaps between the cells of a grid of spanCount columns: each cell gives up its share of the
 * gaps on its sides, so the columns stay equally wide, and every row but the first has a gap above.
 */
class SelectPictureItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val spacing = ScreenUtils.dpToPixel(2f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return
        }
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.top = if (position >= spanCount) spacing else 0
    }
}
