package com.naver.android.ndrive.ui.setting;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SettingRecentFileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A reference to the annotated type, SettingRecentFileViewModel.
   */
  @KeepFieldType
  static SettingRecentFileViewModel keepFieldType;

  /**
   * The fully qualified class name used as the lazy class key.
   */
  public static String lazyClassKeyName = "com.naver.android.ndrive.ui.setting.SettingRecentFileViewModel";
}
