package com.naver.mei.sdk.view.stickerview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Keeps a text sticker no wider than maxWidth while its text changes, and moves the corner controls
 * to the sticker's new size.
 */
class StickerTextWatcher implements TextWatcher {

    private final StickerView stickerView;
    private final int maxWidth;

    StickerTextWatcher(StickerView stickerView, int maxWidth) {
        this.stickerView = stickerView;
        this.maxWidth = maxWidth;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (maxWidth > 0 && stickerView.contentView instanceof TextView) {
            ((TextView) stickerView.contentView).setMaxWidth(maxWidth);
        }
        stickerView.placeControls();
    }
}
