/*
 * Empty final class with no fields or methods, holding no state.
 */
package com.naver.android.ndrive.data.model.folder;

public final class FolderPlaceholder {
}
