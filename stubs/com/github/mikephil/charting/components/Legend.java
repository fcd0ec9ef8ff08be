// Stand-in for MPAndroidChart's Legend (v3), which no registry here serves. The stand-in PieChart
// draws no legend, so turning it on or off changes nothing. Holds only what the project calls.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
