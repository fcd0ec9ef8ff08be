/*
 * Holds the TopFolderViewModel class name as the string key for the KeyModule map entry, while the
 * typed field ties that string to the class for code shrinking.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class TopFolderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders.TopFolderViewModel";

  @KeepFieldType
  static TopFolderViewModel keepFieldType;
}
