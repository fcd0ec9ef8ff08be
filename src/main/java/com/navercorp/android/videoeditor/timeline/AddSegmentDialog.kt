/*
 * Shows a cancelable, untitled pop-up for adding a segment beside a timeline add control. The
 * pop-up is placed over the clicked control and just above the timeline list. Its cover button
 * adds a title cover after a left-add click and an ending cover otherwise, and its video button
 * forwards the clicked control type. Layout, placement and listeners are all set up in init, so
 * `controlClicked` must already hold a value when the dialog is constructed.
 */
package com.navercorp.android.videoeditor.timeline

import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.Window
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.timeline.itemdecoration.get
import com.navercorp.android.videoeditor.utils.getPixelSize
import com.navercorp.android.videoeditor.utils.ScreenSizeKt.getScreenWidth

internal class AddSegmentDialog(
    context: Context,
    private val timelineLayoutViewModel: TimelineLayoutViewModel,
    private val timelineList: RecyclerView,
    private val clickListener: TimelineLayout.OnVideoItemClickListener
) : Dialog(context, true, null as DialogInterface.OnCancelListener?) {

    init {
        setupWindow()
    }

    /**
     * Centers the dialog on the clicked control and keeps it on screen. With a width of 300
     * (center 150) and a screen 1080 wide, a control centered at 100 gives 0 and skips the margin.
     * A control at 1000 passes 930, so it gives 780 minus the margin. A control at 500 gives 350
     * minus the margin.
     */
    private fun calcDialogX(controlType: TimelineControlType): Int {
        val dialogWidth = context.resources.getDimension(R.dimen.add_segment_dialog_width)
        val dialogCenterX = dialogWidth / 2
        val controlCenterX = timelineLayoutViewModel.controlRectArray[controlType].centerX()
        val defaultMargin = context.resources.getDimension(R.dimen.add_segment_default_vertical_margin)
        if (controlCenterX < dialogCenterX) {
            return 0
        }
        val dialogX = when {
            controlCenterX > getScreenWidth() - dialogCenterX -> getScreenWidth() - dialogWidth
            else -> controlCenterX - dialogCenterX
        }
        return (dialogX - defaultMargin).toInt()
    }

    /**
     * Uses the list's on-screen top so the dialog sits above it. For example, a top of 1200, a
     * height of 200, a margin of 20 and a default margin of 10 give 970.
     */
    private fun calcDialogY(): Int {
        val timelineListRect = Rect()
        timelineList.getGlobalVisibleRect(timelineListRect)
        val timelineListTop = timelineListRect.top
        val dialogHeight = getPixelSize(context, R.dimen.add_segment_dialog_height)
        val dialogMarginBottom = getPixelSize(context, R.dimen.add_segment_dialog_margin)
        val defaultMargin = getPixelSize(context, R.dimen.add_segment_default_vertical_margin)
        return timelineListTop - dialogHeight - dialogMarginBottom - defaultMargin
    }

    private fun setupWindow() {
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_add_segment_dialog)

        window?.attributes?.apply {
            dimAmount = 0f
            // With START and TOP gravity, x and y are offsets from the screen's top-left corner,
            // matching how calcDialogX and calcDialogY measure.
            gravity = Gravity.START or Gravity.TOP
            x = calcDialogX(timelineLayoutViewModel.controlClicked.value!!)
            y = calcDialogY()
        }

        updateCoverButtonText()
        bindClickListeners()
    }

    private fun isLeftAddClicked() =
        timelineLayoutViewModel.controlClicked.value == TimelineControlType.LEFT_ADD_BTN

    /**
     * Uses the same left/right test as the click handler, so the label always matches the action
     * taken.
     */
    private fun updateCoverButtonText() {
        findViewById<Button>(R.id.addCoverBtn)!!.text = context.resources.getText(
            if (isLeftAddClicked()) {
                R.string.dialog_add_title_cover
            } else {
                R.string.dialog_add_ending_cover
            }
        )
    }

    private fun bindClickListeners() {
        findViewById<Button>(R.id.addCoverBtn)!!.apply {
            setOnClickListener {
                if (isLeftAddClicked()) {
                    clickListener.onAddTitleCoverClicked()
                } else {
                    clickListener.onAddEndingCoverClicked()
                }
                // Each button closes the dialog after notifying the listener.
                dismiss()
            }
        }

        findViewById<Button>(R.id.addVideoBtn)!!.apply {
            setOnClickListener {
                clickListener.onAddVideoClicked(timelineLayoutViewModel.controlClicked.value!!)
                dismiss()
            }
        }
    }
}
