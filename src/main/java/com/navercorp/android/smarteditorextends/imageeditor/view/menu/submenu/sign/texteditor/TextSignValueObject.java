/*
 * A mutable holder of text sign attributes plus a scale factor. It can start empty, be read from a
 * Bundle, or be copied from another sign. toBundle writes all six fields under the interface keys,
 * so fromBundle on its output restores the same values.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

import android.os.Bundle;

import androidx.annotation.ColorInt;

public class TextSignValueObject implements ScaleableTextSign {

    private boolean bold;
    private boolean underline;
    private String text;
    private int textColor;
    private int bgColor;
    private float scale;

    /**
     * The fields keep their Java defaults: null text, colors 0 and scale 0.
     */
    public TextSignValueObject() {}

    public TextSignValueObject(Bundle data) {
        fromBundle(data);
    }

    /**
     * A TextSign has no scale, so scale stays 0 here. An argument whose static type is
     * ScaleableTextSign picks the more specific constructor below instead.
     */
    public TextSignValueObject(TextSign textSign) {
        readFromTextSign(textSign);
    }

    public TextSignValueObject(ScaleableTextSign scaleableTextSign) {
        readFromScaleableTextSign(scaleableTextSign);
    }

    /**
     * Keys that are missing fall back to the interface defaults, except text, which becomes null.
     */
    public void fromBundle(Bundle bundle) {
        text = bundle.getString(KEY_TEXT);
        bold = bundle.getBoolean(KEY_BOLD, false);
        underline = bundle.getBoolean(KEY_UNDERLINE, false);
        textColor = bundle.getInt(KEY_TEXT_COLOR, TextSign.DEFAULT_TEXT_SIGN_COLOR);
        bgColor = bundle.getInt(KEY_BG_COLOR, TextSign.DEFAULT_TEXT_SIGN_BG_COLOR);
        scale = bundle.getFloat(KEY_SCALE, ScaleableTextSign.DEFAULT_SCALE);
    }

    @Override
    public float getScale() {
        return scale;
    }

    public int getSignBackgroundColor() {
        return bgColor;
    }

    public String getSignText() {
        return text;
    }

    @Override
    public int getSignTextColor() {
        return textColor;
    }

    @Override
    public boolean isBold() {
        return bold;
    }

    @Override
    public boolean isUnderlined() {
        return underline;
    }

    @Override
    public void readFromScaleableTextSign(ScaleableTextSign valueObject) {
        // Reuses the base copy for the text attributes, then takes the scale.
        readFromTextSign(valueObject);
        scale = valueObject.getScale();
    }

    @Override
    public void readFromTextSign(TextSign valueObject) {
        text = valueObject.getSignText();
        bold = valueObject.isBold();
        underline = valueObject.isUnderlined();
        textColor = valueObject.getSignTextColor();
        bgColor = valueObject.getSignBackgroundColor();
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setSignBackgroundColor(@ColorInt int backgroundColor) {
        bgColor = backgroundColor;
    }

    public void setSignText(String text) {
        this.text = text;
    }

    @Override
    public void setSignTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * A new Bundle is built on each call, so later changes to this object do not reach Bundles
     * returned earlier.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putBoolean(KEY_BOLD, bold);
        bundle.putBoolean(KEY_UNDERLINE, underline);
        bundle.putInt(KEY_TEXT_COLOR, textColor);
        bundle.putInt(KEY_BG_COLOR, bgColor);
        bundle.putFloat(KEY_SCALE, scale);
        return bundle;
    }
}
