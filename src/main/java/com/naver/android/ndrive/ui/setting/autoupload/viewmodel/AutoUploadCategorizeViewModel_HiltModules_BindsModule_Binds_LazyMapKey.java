/*
 * Class-name string used as the lazy map key for BindsModule.binds, paired with a field of the
 * view model's type marked @KeepFieldType so that type is kept alongside the name.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AutoUploadCategorizeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadCategorizeViewModel";

  @KeepFieldType
  static AutoUploadCategorizeViewModel keepFieldType;
}
