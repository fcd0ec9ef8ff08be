/*
 * Shows the popup as a dropdown anchored to the given view, shifted by the given offsets.
 */
package com.navercorp.nid.utils

import android.view.View
import android.widget.PopupWindow
import androidx.annotation.Keep

@Keep
fun PopupWindow.show(anchor: View, xOff: Int, yOff: Int) {
    this.showAsDropDown(anchor, xOff, yOff)
}
