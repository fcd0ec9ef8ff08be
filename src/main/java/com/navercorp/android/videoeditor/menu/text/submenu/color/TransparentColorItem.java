/*
 * Palette entry for a transparent color; it adds nothing beyond ColorItem's selection flag.
 */
package com.navercorp.android.videoeditor.menu.text.submenu.color;

public final class TransparentColorItem extends ColorItem {
}
