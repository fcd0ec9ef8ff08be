/*
 * Network error view that inflates view_network_error into itself and forwards clicks on its retry
 * button to the given listener.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import co.vellezo.offerwall.R

class DefaultNetworkErrorView : BaseNetworkErrorView {
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_network_error, this, true)
    /**
     * requireViewById throws if the layout lacks btn_retry, so construction fails instead of
     * leaving a null button.
     */
    private val btnRetry: ImageButton = contentView.requireViewById(R.id.btn_retry)

    constructor(context: Context) : super(context)

    override fun setOnRetryListener(onRetryListener: OnRetryListener) {
        // Each call replaces the earlier click listener, so only the last listener is notified.
        btnRetry.setOnClickListener {
            onRetryListener.onRetry()
        }
    }
}
