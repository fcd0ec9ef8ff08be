// Stand-in for MPAndroidChart's PieEntry (v3), which no registry here serves: one slice's value.
// The data the caller attaches is not read here. Holds only what the project and the stand-in chart
// use.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
