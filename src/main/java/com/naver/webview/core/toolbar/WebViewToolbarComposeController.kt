/*
 * Shows a WebView with a toolbar in a Compose layout and connects imperative callers to it. Setter
 * methods write Compose MutableState fields that the composition reads, so each write recomposes
 * WebViewWithToolbarLayout with the new navigation, progress and refresh values. Toolbar clicks go
 * the other way: the layout calls fixed lambdas that look up the current listener field only when
 * clicked. Listeners can therefore be set, replaced or cleared at any time after the view is
 * composed, and destroy leaves every toolbar button doing nothing.
 */
package com.naver.webview.core.toolbar

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.naver.webview.core.delegate.WebViewWithToolbarLayout

/**
 * Toolbar controller whose root view is a `Compose` layout showing the [WebView] together with its toolbar.
 */
class WebViewToolbarComposeController(
    private val context: Context,
    private val webView: WebView,
) {

    /**
     * rootView is initialized before the listener and state fields declared below. This works
     * because the content lambda runs only when the ComposeView composes after it is attached to a
     * window, which happens after construction has finished.
     */
    val rootView: View = ComposeView(context).apply {
        // The composition is disposed whenever the view leaves its window. All state lives in the
        // controller's fields rather than in the composition, so reattaching recomposes with the
        // latest values.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow,
        )

        setContent {
            this@WebViewToolbarComposeController.WebViewLayoutContent()
        }
    }

    /**
     * Each click listener is null until it is set. A null listener makes the matching invokeXClick
     * do nothing.
     */
    private var onBackClickListener: (() -> Unit)? = null

    private var onForwardClickListener: (() -> Unit)? = null

    private var onRefreshClickListener: (() -> Unit)? = null

    private var onShareClickListener: (() -> Unit)? = null

    private var onCloseClickListener: (() -> Unit)? = null

    /**
     * Defaults before any update: back and forward disabled, not refreshing, progress 0 and the
     * progress bar shown.
     */
    private var canGoBackState: MutableState<Boolean> = mutableStateOf(false)
    private var canGoForwardState: MutableState<Boolean> = mutableStateOf(false)
    private var isRefreshingState: MutableState<Boolean> = mutableStateOf(false)
    private var progressState: MutableState<Float> = mutableStateOf(0.0f)
    private var showProgressBarState: MutableState<Boolean> = mutableStateOf(true)

    fun setOnBackClickListener(listener: () -> Unit) {
        onBackClickListener = listener
    }

    fun setOnCloseClickListener(listener: () -> Unit) {
        onCloseClickListener = listener
    }

    fun setOnForwardClickListener(listener: () -> Unit) {
        onForwardClickListener = listener
    }

    fun setOnRefreshClickListener(listener: () -> Unit) {
        onRefreshClickListener = listener
    }

    fun setOnShareClickListener(listener: () -> Unit) {
        onShareClickListener = listener
    }

    /**
     * These Runnable overloads suit callers that pass a Runnable. Each one shares its field with
     * the lambda overload, so whichever setter runs last replaces the earlier listener.
     */
    fun setOnBackClickListener(listener: Runnable) {
        onBackClickListener = { runBackListener(listener) }
    }

    fun setOnCloseClickListener(listener: Runnable) {
        onCloseClickListener = { runCloseListener(listener) }
    }

    fun setOnForwardClickListener(listener: Runnable) {
        onForwardClickListener = { runForwardListener(listener) }
    }

    fun setOnRefreshClickListener(listener: Runnable) {
        onRefreshClickListener = { runRefreshListener(listener) }
    }

    fun setOnShareClickListener(listener: Runnable) {
        onShareClickListener = { runShareListener(listener) }
    }

    @Composable
    private fun WebViewLayoutContent() {
        // remember returns the same MutableState object that the controller's setters write to.
        // The readX calls below read .value during composition, so Compose tracks these states and
        // recomposes when a setter changes them.
        val canGoBackState = remember { this.canGoBackState }
        val canGoForwardState = remember { this.canGoForwardState }
        val isRefreshingState = remember { this.isRefreshingState }
        val progressState = remember { this.progressState }
        val showProgressBarState = remember { this.showProgressBarState }
        val showProgressBar = readShowProgressBar(showProgressBarState)
        val progress = readProgress(progressState)
        val canGoBack = readCanGoBack(canGoBackState)
        val canGoForward = readCanGoForward(canGoForwardState)
        val isRefreshing = readIsRefreshing(isRefreshingState)
        // Keying remember on the controller keeps the lambda identity stable across
        // recompositions. Because the listener field is read at click time, setOnBackClickListener
        // works even after composition and needs no recomposition.
        val onBackClick = remember(this) { { invokeBackClick(this) } }
        val onForwardClick = remember(this) { { invokeForwardClick(this) } }
        val onRefreshClick = remember(this) { { invokeRefreshClick(this) } }
        val onShareClick = remember(this) { { invokeShareClick(this) } }
        val onCloseClick = remember(this) { { invokeCloseClick(this) } }
        WebViewWithToolbarLayout(
            webView,
            showProgressBar = showProgressBar,
            progress = progress,
            canGoBack = canGoBack,
            canGoForward = canGoForward,
            isRefreshing = isRefreshing,
            onBackClick = onBackClick,
            onForwardClick = onForwardClick,
            onRefreshClick = onRefreshClick,
            onShareClick = onShareClick,
            onCloseClick = onCloseClick,
        )
    }

    private fun runShareListener(runnable: Runnable) {
        runnable.run()
    }

    private fun runForwardListener(runnable: Runnable) {
        runnable.run()
    }

    private fun runRefreshListener(runnable: Runnable) {
        runnable.run()
    }

    private fun runBackListener(runnable: Runnable) {
        runnable.run()
    }

    private fun readCanGoBack(canGoBackState: MutableState<Boolean>): Boolean {
        return canGoBackState.value
    }

    /**
     * The safe call turns the click into a no-op when no listener is set or after destroy has
     * cleared it.
     */
    private fun invokeBackClick(controller: WebViewToolbarComposeController) {
        controller.onBackClickListener?.invoke()
    }

    private fun invokeForwardClick(controller: WebViewToolbarComposeController) {
        controller.onForwardClickListener?.invoke()
    }

    private fun invokeRefreshClick(controller: WebViewToolbarComposeController) {
        controller.onRefreshClickListener?.invoke()
    }

    private fun invokeShareClick(controller: WebViewToolbarComposeController) {
        controller.onShareClickListener?.invoke()
    }

    private fun invokeCloseClick(controller: WebViewToolbarComposeController) {
        controller.onCloseClickListener?.invoke()
    }

    private fun readCanGoForward(canGoForwardState: MutableState<Boolean>): Boolean {
        return canGoForwardState.value
    }

    private fun readIsRefreshing(isRefreshingState: MutableState<Boolean>): Boolean {
        return isRefreshingState.value
    }

    private fun runCloseListener(runnable: Runnable) {
        runnable.run()
    }

    private fun readProgress(progressState: MutableState<Float>): Float {
        return progressState.value
    }

    private fun readShowProgressBar(showProgressBarState: MutableState<Boolean>): Boolean {
        return showProgressBarState.value
    }

    /**
     * Only the listeners are cleared. The state fields and rootView stay as they are, so the
     * layout keeps showing but its buttons do nothing until new listeners are set.
     */
    fun destroy() {
        onBackClickListener = null
        onForwardClickListener = null
        onRefreshClickListener = null
        onShareClickListener = null
        onCloseClickListener = null
    }

    /**
     * Only visibility changes here. The stored progress value is kept and shown again if the bar
     * is turned back on.
     */
    fun setProgressBarVisible(value: Boolean) {
        this.showProgressBarState.value = value
    }

    fun setRefreshing(value: Boolean) {
        this.isRefreshingState.value = value
    }

    /**
     * The value is ignored and no state is written, so calling this never triggers recomposition.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "The toolbar is now always visible"
    )
    // NOTE: This does not affect the actual visibility of the View.
    fun setVisible(value: Boolean) {
        // no-op
    }

    /**
     * The values are stored exactly as given and are not checked against the WebView's own
     * history.
     */
    fun updateNavigationButtons(canGoBack: Boolean, canGoForward: Boolean) {
        this.canGoBackState.value = canGoBack
        this.canGoForwardState.value = canGoForward
    }

    /**
     * The progress value is passed to the layout without clamping, so any range it needs is not
     * enforced here.
     */
    fun updateProgress(progress: Float) {
        this.progressState.value = progress
    }
}
