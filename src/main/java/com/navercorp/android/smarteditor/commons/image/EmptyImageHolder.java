/*
 * Declares a final class with no fields or methods of its own.
 */
package com.navercorp.android.smarteditor.commons.image;

public final class EmptyImageHolder {
}
