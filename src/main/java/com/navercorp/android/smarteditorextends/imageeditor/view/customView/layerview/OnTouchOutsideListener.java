package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

/**
 * Single-method callback that takes no arguments, invoked through onTouchOutside.
 */
public interface OnTouchOutsideListener {
    void onTouchOutside();
}
