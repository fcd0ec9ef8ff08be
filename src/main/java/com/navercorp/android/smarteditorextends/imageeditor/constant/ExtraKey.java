/*
 * Constant string keys for the image path, image position and editor menu values.
 */
package com.navercorp.android.smarteditorextends.imageeditor.constant;

public class ExtraKey {
    public static final String IMAGE_PATH = "image.path";

    public static final String IMAGE_POSITION = "image.position";
    public static final String EDITOR_MENU = "editor.menu";
}
