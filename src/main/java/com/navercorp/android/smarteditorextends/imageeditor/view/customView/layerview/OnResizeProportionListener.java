package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

/**
 * Single-method callback that receives a float ratio through onResized.
 */
public interface OnResizeProportionListener {
    void onResized(float ratio);
}
