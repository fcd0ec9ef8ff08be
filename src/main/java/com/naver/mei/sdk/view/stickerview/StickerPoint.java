package com.naver.mei.sdk.view.stickerview;

/**
 * A mutable pixel position of a sticker or one of its corner controls.
 */
class StickerPoint {
    int x;
    int y;

    StickerPoint(int x, int y) {
        update(x, y);
    }

    void update(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
