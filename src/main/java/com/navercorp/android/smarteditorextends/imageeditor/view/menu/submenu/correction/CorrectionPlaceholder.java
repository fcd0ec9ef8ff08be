/*
 * Declares an empty final class that has no fields or methods.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction;

public final class CorrectionPlaceholder {}
