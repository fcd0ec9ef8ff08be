/*
 * Shows a chosen subset of bottom buttons inside a container view. Every button view is inflated
 * once, hidden and tagged with its label when the binding is first used. addButtons compares the
 * requested buttons with the ones already shown, hiding those that dropped out before showing the
 * new ones. After each change the container height is recomputed, and the whole toolbar is hidden
 * once no button remains.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bottombuttons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.bottombuttons.model.BottomButton
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpBottomButtonsContainerBinding

internal class BottomButtonsManager(
    private val context: Context,
    private val container: ViewGroup,
    private val buttons: List<BottomButton>,
) {

    /**
     * These are the buttons that are currently visible, kept in the order they were shown.
     */
    private val currentButtons: MutableList<BottomButton> = mutableListOf()

    // All button views are created up front, hidden, and tagged with their label
    private val binding: SeGpBottomButtonsContainerBinding by lazy {
        val toolbar = SeGpBottomButtonsContainerBinding
            .inflate(LayoutInflater.from(context), container, true)
        buttons.map {
            val buttonView =  it.getView(context, toolbar.items)
            buttonView.tag = it.label
            buttonView.visibility = View.GONE
            buttonView
        }.forEach {
            toolbar.items.addView(it)
        }
        toolbar
    }

    private fun showButton(button: BottomButton) {
        // The view is found through the label tag that was attached when the binding was created.
        val itemView = binding.items.findViewWithTag<View>(button.label)
        itemView.isVisible = true
        currentButtons.add(button)
        updateContainerHeight()
        if (!isRootVisible) {
            setRootVisible(true)
        }
    }

    private val isRootVisible get() = binding.root.isVisible

    private fun hideButton(button: BottomButton) {
        val itemView = binding.items.findViewWithTag<View>(button.label)
        itemView.isVisible = false
        currentButtons.remove(button)
        updateContainerHeight()
        if(currentButtons.isEmpty()) {
            setRootVisible(false)
        }
    }

    // A null value toggles the current visibility
    private fun setRootVisible(show: Boolean? = null) {
        binding.root.isVisible = show ?: !isRootVisible
    }

    private fun updateContainerHeight() {
        container.updateLayoutParams {
            // In horizontal layout the height is always one row of buttons, whatever the count. In
            // vertical layout, three buttons give three button heights, two margins and two
            // dividers.
            height = when (binding.items.orientation) {
                LinearLayout.HORIZONTAL -> (context.resources.getDimension(R.dimen.se_gp_bottom_button_height) +
                        context.resources.getDimension(R.dimen.se_gp_bottom_buttons_margin) * 2).toInt()
                LinearLayout.VERTICAL -> (context.resources.getDimension(R.dimen.se_gp_bottom_button_height) * currentButtons.size +
                        context.resources.getDimension(R.dimen.se_gp_bottom_buttons_margin) * 2 +
                        context.resources.getDimension(R.dimen.se_gp_bottom_button_divider_size) * (currentButtons.size - 1)).toInt()
                else -> ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    fun addButtons(vararg button: BottomButton) {
        val toShow = button.toList() - currentButtons
        val toHide = currentButtons - button.toList()
        // Hiding runs first, so a full swap briefly empties currentButtons and hides the root.
        // showButton then makes the root visible again.
        toHide.forEach {
            hideButton(it)
        }

        toShow.forEach {
            showButton(it)
        }
    }

    fun hideBackgroundShadow() {
        binding.shadow.isGone = true
    }
}
