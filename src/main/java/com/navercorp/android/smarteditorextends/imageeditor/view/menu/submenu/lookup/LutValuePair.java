/*
 * Pairs an int with a LUT name string. getIntensity returns the int passed as position to the
 * constructor, and getLutName returns the string.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.util.Pair;

import androidx.annotation.NonNull;

public class LutValuePair extends Pair<Integer, String> {
    public LutValuePair(
            @NonNull int position,
            @NonNull String item
    ) {
        super(position, item);
    }

    public int getIntensity() {
        return first;
    }

    @NonNull
    public String getLutName() {
        return second;
    }
}
