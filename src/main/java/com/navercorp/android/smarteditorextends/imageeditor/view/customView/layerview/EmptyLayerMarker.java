/*
 * Empty final class with no members; it holds no state.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview;

public final class EmptyLayerMarker {
}
