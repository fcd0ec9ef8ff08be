/*
 * Lets an object expose and replace a nullable EditorKey through a getter and setter.
 */
package com.navercorp.android.smarteditor.commons;

import org.jetbrains.annotations.Nullable;

public interface EditorKeyContainer {
    @Nullable
    EditorKey getEditorKey();

    void setEditorKey(@Nullable EditorKey editorKey);
}
