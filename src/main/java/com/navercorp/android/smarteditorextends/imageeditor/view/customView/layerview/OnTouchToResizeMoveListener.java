package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

/**
 * Receives the container edges and combined rotation after each move, resize or rotation.
 */
public interface OnTouchToResizeMoveListener {
    void onChanged(int l, int t, int r, int b, float rotation);
}
