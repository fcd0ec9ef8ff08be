/*
 * Holds the argument key string that findEditorKey also matches literally.
 */
package com.navercorp.android.smarteditor.commons;

import org.jetbrains.annotations.NotNull;

public final class SEIntentConstant {
   @NotNull
   public static final String SE_EDITOR_KEY = "se_editor_key";
}
