/*
 * Callbacks for dragging after a long press, each move given the parent's horizontal scroll
 * offset.
 */
package com.navercorp.android.videoeditor.timeline.handle;

public interface OnLongPressMoveCallback {
    float getMoveX(int parentScrollX, float screenX);
    void onLongClicked();
    void changePosition(int parentScrollX, float x);
}
