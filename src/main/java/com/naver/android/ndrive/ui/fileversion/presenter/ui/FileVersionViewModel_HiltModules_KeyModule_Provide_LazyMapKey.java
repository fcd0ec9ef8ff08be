/*
 * Holds the class name used as the lazy key for the KeyModule set entry, with a typed field
 * referencing FileVersionViewModel.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class FileVersionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static FileVersionViewModel keepFieldType;

  /**
   * Must equal the BindsModule key string so the map entry and the key-set entry name the same
   * class.
   */
  public static String lazyClassKeyName = "com.naver.android.ndrive.ui.fileversion.presenter.ui.FileVersionViewModel";
}
