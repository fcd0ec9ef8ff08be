/*
 * Text sticker whose content view is an EditText. Losing focus hides the soft keyboard and shows
 * only the sticker, while gaining focus shows the whole sticker. Each attach to a window installs
 * a text watcher with a width cap taken from the parent.
 */
package com.naver.mei.sdk.view.stickerview;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.naver.mei.sdk.R;
import com.naver.mei.sdk.core.utils.SoftKeyboardHelper;

public class TextStickerView extends StickerView {
    private StickerTextWatcher textWatcher;
    
    public TextStickerView(Context context) {
        super(context, R.layout.sticker_text_view);
        
        getEditText().setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                SoftKeyboardHelper.hideKeyboard(getContext(), view);
                showOnlySticker();
            } else {
                showWholeSticker();
            }
        });
    }
    
    public EditText getEditText() {
        // Assumes the sticker_text_view layout gives an EditText as the content view; any other
        // view type throws ClassCastException here.
        return (EditText) contentView;
    }
    
    public Editable getText() {
        return getEditText().getText();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // The width cap comes from the parent's width at attach time and does not follow later
        // parent resizes. Each attach replaces the previous watcher.
        int maxWidth = (int) (((ViewGroup) getParent()).getWidth() * maxEditTextWidthRatio);
        // Example: a parent 1080 pixels wide with a ratio of 0.8 gives a cap of 864 pixels. On the
        // first attach textWatcher is still null, so nothing is removed.
        getEditText().removeTextChangedListener(textWatcher);
        textWatcher = new StickerTextWatcher(this, maxWidth);
        getEditText().addTextChangedListener(textWatcher);
    }
    
    public void setMaxEditTextWidthRatio(float maxEditTextWidthRatio) {
        // The new ratio only reaches the watcher's pixel cap on the next attach, since
        // onAttachedToWindow is where that cap is computed.
        this.maxEditTextWidthRatio = maxEditTextWidthRatio;
        applyLayout();
    }
    
    public void setText(CharSequence text) {
        getEditText().setText(text);
    }
    
    public void setTextColor(int color) {
        getEditText().setTextColor(color);
    }
    
    public void setTextSize(float size) {
        getEditText().setTextSize(size);
    }
}
