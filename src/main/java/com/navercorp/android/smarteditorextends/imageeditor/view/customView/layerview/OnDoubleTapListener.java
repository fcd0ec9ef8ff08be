package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

/**
 * Receives the container's left, top, right and bottom after a double tap.
 */
public interface OnDoubleTapListener {
    void onDoubleTap(int l, int t, int r, int b);
}
