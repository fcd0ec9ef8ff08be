/*
 * Draws a horizontal divider the full width of the list under every visible row. It draws after
 * the rows, so each line sits on top of item content. For each child, the one shared paint is
 * recoloured and then used to draw. The row at adapter position masterBucketCount - 1 gets a
 * distinct bottom colour, and every other row gets the normal divider colour.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bucket.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils
import com.navercorp.smarteditor.gallerypicker.ui.R

internal class BucketListItemDecoration(
    private val context: Context,
    private val masterBucketCount: Int
) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint().apply {
        strokeWidth = ScreenUtils.dpToPx(1f).toFloat()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val startX = parent.left
        val endX = parent.right
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: continue

            updateDividerColor(parent, child)
            drawItemDivider(child, c, startX, endX)
        }
    }

    private fun updateDividerColor(parent: RecyclerView, child: View) {
        val adapterPosition = parent.getChildAdapterPosition(child)
        // With masterBucketCount 3, the row at position 2 gets the master colour. A child with no
        // adapter position reports -1, which matches only when masterBucketCount is 0.
        paint.color = if (adapterPosition == masterBucketCount - 1) {
            ContextCompat.getColor(context, R.color.se_gp_bucket_master_bucket_bottom_divider)
        } else {
            ContextCompat.getColor(context, R.color.se_gp_bucket_item_divider)
        }
    }

    private fun drawItemDivider(
        child: View,
        c: Canvas?,
        startX: Int,
        endX: Int
    ) {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams

        // The bottom margin is added so the line falls below the row's margin rather than at the
        // view's bottom edge.
        val y = child.bottom + layoutParams.bottomMargin
        c?.drawLine(startX.toFloat(), y.toFloat(), endX.toFloat(), y.toFloat(), paint)
    }
}
