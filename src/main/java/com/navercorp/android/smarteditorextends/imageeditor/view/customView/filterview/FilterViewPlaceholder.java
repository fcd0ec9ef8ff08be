/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

public final class FilterViewPlaceholder {
}
