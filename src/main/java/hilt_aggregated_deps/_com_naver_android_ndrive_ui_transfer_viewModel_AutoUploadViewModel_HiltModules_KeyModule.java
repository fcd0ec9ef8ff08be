package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that AutoUploadViewModel_HiltModules.KeyModule is installed in ActivityRetainedComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.naver.android.ndrive.ui.transfer.viewModel.AutoUploadViewModel_HiltModules.KeyModule"
)
public class _com_naver_android_ndrive_ui_transfer_viewModel_AutoUploadViewModel_HiltModules_KeyModule {
}
