/*
 * The five kinds of picture adjustment an edit can carry; the constants hold no data.
 */
package com.navercorp.android.videoeditor.model.type;

public enum AdjustType {
    BRIGHTNESS,
    CONTRAST,
    SATURATION,
    SHARPNESS,
    COLOR_TEMPER;
}
