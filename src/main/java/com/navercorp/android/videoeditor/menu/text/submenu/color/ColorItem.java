/*
 * Base class for color palette entries; each entry carries an observable selected flag that starts
 * false and can be bound from layouts.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.color;

import androidx.databinding.ObservableBoolean;

import org.jetbrains.annotations.NotNull;

public abstract class ColorItem {

    @NotNull
    private final ObservableBoolean selected = new ObservableBoolean(false);

    @NotNull
    public final ObservableBoolean getSelected() {
        return selected;
    }
}
