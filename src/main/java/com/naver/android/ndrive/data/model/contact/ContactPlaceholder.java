/*
 * Declares a final class with no fields or methods.
 */
package com.naver.android.ndrive.data.model.contact;

public final class ContactPlaceholder {
}
