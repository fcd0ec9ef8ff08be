/*
 * Holds the class-name string that stands for DocumentViewerViewModel as the lazy map key of
 * BindsModule.binds. The annotated field ties that string to the real type.
 */
package com.naver.android.ndrive.ui.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DocumentViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static DocumentViewerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.naver.android.ndrive.ui.viewer.DocumentViewerViewModel";
}
