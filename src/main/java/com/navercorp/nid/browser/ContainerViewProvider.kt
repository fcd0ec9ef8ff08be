/*
 * Looks up the view with id container in base on each call; findViewById gives null when it is
 * absent.
 */
package com.navercorp.nid.browser

import android.view.ViewGroup
import com.navercorp.nid.login.R

internal class ContainerViewProvider(val base: XwhaleWebViewBase) : () -> ViewGroup? {
    override fun invoke(): ViewGroup? {
        return base.findViewById(R.id.container)
    }
}
