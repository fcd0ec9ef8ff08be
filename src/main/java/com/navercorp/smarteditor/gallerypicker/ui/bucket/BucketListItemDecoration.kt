/*
 * Draws a 1dp horizontal line under every visible row, spanning the RecyclerView's left to right
 * edges. The line is drawn over the rows. Each line is light except at two positions, the last
 * header row and the last row of the first group. Both positions depend on media type and on
 * whether SNS is supported.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bucket

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerScreenUtils

class BucketListItemDecoration(
    private val galleryMediaType: GalleryMediaType,
    private val isSnsSupported: Boolean,
): RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint = Paint()
    private val dividerHeight: Int = GalleryPickerScreenUtils.dpToPixel(1f)
    /**
     * Light is the normal divider, and dark marks the end of a group.
     */
    private val lightColor = Color.parseColor("#f8f8f8")
    private val darkColor = Color.parseColor("#dddddd")

    init {
        dividerPaint.strokeWidth = dividerHeight.toFloat()
    }

    /**
     * Assumes RecyclerView.LayoutParams; the line sits below the child's bottom margin.
     */
    private fun drawBottomDivider(child: View, c: Canvas?, startXValue: Int, stopXValue: Int) {
        val bottomMarginLayoutParams = child.layoutParams as RecyclerView.LayoutParams
        val yValue = (child.bottom + bottomMarginLayoutParams.bottomMargin).toFloat()
        c?.drawLine(startXValue.toFloat(), yValue, stopXValue.toFloat(), yValue, dividerPaint)
    }

    /**
     * Not PHOTO or VIDEO: headers plus two more rows, e.g. 4 with SNS and 3 without; PHOTO and
     * VIDEO give 0.
     */
    private fun getExcludedItemCount(): Int {
        return when (galleryMediaType) {
            GalleryMediaType.PHOTO -> 0
            GalleryMediaType.VIDEO -> 0
            else -> getHeaderItemCount() + 2
        }
    }

    /**
     * Two header rows with SNS, one without.
     */
    private fun getHeaderItemCount(): Int {
        return if (isSnsSupported) 2 else 1
    }

    private fun updateDividerColor(parent: RecyclerView, child: View) {
        // Example with all media and SNS: header 2 and excluded 4, so rows 1 and 3 are dark;
        // without SNS, rows 0 and 2 are dark.
        dividerPaint.color = if (parent.getChildAdapterPosition(child) != getHeaderItemCount() - 1 &&
                parent.getChildAdapterPosition(child) != getExcludedItemCount() - 1) {
            lightColor
        } else {
            darkColor
        }
    }

    /**
     * Runs after the children are drawn, so dividers appear on top of row content.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val leftValue = parent.left
        val rightValue = parent.right
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // getChildAt can return null for an index outside the current children, so such slots
            // are skipped.
            if (child != null) {
                updateDividerColor(parent, child)
                drawBottomDivider(child, c, leftValue, rightValue)
            }
        }
    }
}
