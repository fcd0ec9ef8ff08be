/*
 * Callback pair that tells a listener when a view gains or loses focus.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign;

public interface OnFocusListener {

    void onViewFocused();

    void onViewUnfocused();

}
