/*
 * Holds the fully qualified class name that serves as the lazy class key for the BindsModule map
 * entry, plus a field typed as the view model class.
 */
package com.naver.android.ndrive.ui.transfer.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AutoUploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static AutoUploadViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.naver.android.ndrive.ui.transfer.viewModel.AutoUploadViewModel";
}
