/*
 * Browser toolbar with back, forward, refresh and exit buttons, each passing its click to an
 * optional Callback. Clicks made before setCallback do nothing, because each handler uses a safe
 * call. The forward button is rotated 180 degrees when the view is created. showOnlyExitButton
 * uses INVISIBLE, so the hidden buttons still keep their layout space.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.login.databinding.NidWebBrowserNavigationViewBinding

internal class NidWebBrowserNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: NidWebBrowserNavigationViewBinding

    init {
        binding = NidWebBrowserNavigationViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.back.setOnClickListener { onBackClick() }
        binding.forward.apply {
            rotation = 180F
        }
        binding.forward.setOnClickListener { onForwardClick() }
        binding.refresh.setOnClickListener { onRefreshClick() }
        binding.exit.setOnClickListener { onExitClick() }
    }

    private fun onBackClick() {
        callback?.onBack()
    }

    private fun onForwardClick() {
        callback?.onForward()
    }

    private fun onRefreshClick() {
        callback?.onRefresh()
    }

    private fun onExitClick() {
        callback?.onExit()
    }

    /**
     * Stays null until setCallback is called, and each later call replaces the previous callback.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    @Keep
    fun showOnlyExitButton() {
        binding.back.visibility = INVISIBLE
        binding.forward.visibility = INVISIBLE
        binding.refresh.visibility = INVISIBLE
        binding.exit.visibility = VISIBLE
    }

    internal interface Callback {
        fun onBack()
        fun onForward()
        fun onRefresh()
        fun onExit()
    }
}
