/*
 * Defines the attributes of a text sign: text, bold, underline, text color and background color.
 * It declares getters, setters and a copy method for them. The bundle keys and defaults here are
 * the ones TextSignValueObject reads and writes, and the default colors give white text on a black
 * background.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public interface TextSign {

    String KEY_TEXT = "text";
    String KEY_BOLD = "bold";
    String KEY_UNDERLINE = "underline";
    String KEY_TEXT_COLOR = "textColor";
    String KEY_BG_COLOR = "bgColor";
    int DEFAULT_TEXT_SIZE = 12;
    @ColorInt int DEFAULT_TEXT_SIGN_COLOR = Color.WHITE;
    @ColorInt int DEFAULT_TEXT_SIGN_BG_COLOR = Color.BLACK;

    boolean isBold();
    boolean isUnderlined();
    String getSignText();
    void setSignText(String text);
    @ColorInt int getSignTextColor();
    @ColorInt int getSignBackgroundColor();
    void setBold(boolean bold);
    void setSignTextColor(@ColorInt int textColor);
    void setSignBackgroundColor(@ColorInt int backgroundColor);
    void setUnderline(boolean underline);


    /**
     * Copies every text attribute from the given sign into this one.
     */
    void readFromTextSign(TextSign valueObject);
}
