package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that AutoUploadCategorizeViewModel_HiltModules.BindsModule is installed in ViewModelComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadCategorizeViewModel_HiltModules.BindsModule"
)
public class _com_naver_android_ndrive_ui_setting_autoupload_viewmodel_AutoUploadCategorizeViewModel_HiltModules_BindsModule {
}
