package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

/**
 * Notified when a drag on the layer's rotation button begins.
 */
public interface OnTouchRotationListener {
    void onTouchedDown();
}
