/*
 * Holds the class name string that keys the KeyModule key-set entry, together with a field typed
 * as DownloadListViewModel that ties the string to that class.
 */
package com.naver.android.ndrive.ui.transfer.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DownloadListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static DownloadListViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.naver.android.ndrive.ui.transfer.viewModel.DownloadListViewModel";
}
