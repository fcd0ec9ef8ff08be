/*
 * Declares an empty final class with no fields or methods.
 */
package com.naver.android.ndrive.ui.fileversion.data.source;

public final class FileVersionPagingSourceKt {
}
