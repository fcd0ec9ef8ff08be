/*
 * Callback run when a touch lifts on the layer's close button.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

public interface OnClickCloseListener {
    void onClose();
}
