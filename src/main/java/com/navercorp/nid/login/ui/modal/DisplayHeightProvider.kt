/*
 * Reads the display height in pixels from the root view's resources on each invocation.
 */
package com.navercorp.nid.login.ui.modal

/**
 * 현재 디스플레이 높이를 지연 제공한다.
 */
internal class DisplayHeightProvider(
    private val view: NidLoginModalView,
) : () -> Int {

    override fun invoke(): Int =
        view.binding.root.context.resources.displayMetrics.heightPixels
}
