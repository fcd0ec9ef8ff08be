/*
 * Abstract callback that subclasses implement to receive a non-null click code.
 */
package com.navercorp.android.smarteditorextends.imageeditor.configs;

import org.jetbrains.annotations.NotNull;

public abstract class VfxImageEditorConfig {
    public abstract void sendNclicks(@NotNull String clickCode);
}
