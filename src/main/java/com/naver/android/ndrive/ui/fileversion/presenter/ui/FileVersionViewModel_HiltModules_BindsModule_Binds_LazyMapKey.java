/*
 * Holds the class name used as the lazy key for the BindsModule map entry, plus a typed field
 * referencing FileVersionViewModel.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class FileVersionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static FileVersionViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified name exactly, or the key will not resolve.
   */
  public static String lazyClassKeyName = "com.naver.android.ndrive.ui.fileversion.presenter.ui.FileVersionViewModel";
}
