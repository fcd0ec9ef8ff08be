// Stand-in for MPAndroidChart's PieData (v3), which no registry here serves: the data set a
// PieChart draws. Holds only what the project and the stand-in chart use.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** The stand-in chart draws no value labels, so there is nothing to turn on or off. */
    public void setDrawValues(boolean enabled) {
    }
}
