/*
 * Extends the text sign contract with a scale factor, its bundle key, a default of 1, and copying
 * from another scaleable sign.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

public interface ScaleableTextSign extends TextSign {

    String KEY_SCALE = "scale";
    float DEFAULT_SCALE = 1f;

    float getScale();
    void setScale(float scale);

    void readFromScaleableTextSign(ScaleableTextSign valueObject);
}
