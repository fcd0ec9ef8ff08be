/*
 * Returns the display height in pixels, read from the resources of the activity's root view.
 */
package com.navercorp.nid.login.normal

private class DisplayHeightProvider(
    private val activity: NidLoginActivity
) : Function0<Int> {
    override fun invoke(): Int {
        return activity.binding.root.context.resources.displayMetrics.heightPixels
    }
}
