/*
 * Holds the class name string that keys the KeyModule key-set entry, together with a field typed
 * as ManualUploadListViewModel that ties the string to that class.
 */
package com.naver.android.ndrive.ui.transfer.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ManualUploadListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static ManualUploadListViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.naver.android.ndrive.ui.transfer.viewModel.ManualUploadListViewModel";
}
