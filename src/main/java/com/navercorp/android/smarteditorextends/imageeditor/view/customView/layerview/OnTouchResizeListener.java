package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

/**
 * Notified when a drag on the layer's resize button begins.
 */
public interface OnTouchResizeListener {
    void onTouchedDown();
}
