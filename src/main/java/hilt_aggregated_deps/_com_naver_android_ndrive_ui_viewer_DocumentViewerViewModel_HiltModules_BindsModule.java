package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that DocumentViewerViewModel_HiltModules.BindsModule is installed in ViewModelComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.naver.android.ndrive.ui.viewer.DocumentViewerViewModel_HiltModules.BindsModule"
)
public class _com_naver_android_ndrive_ui_viewer_DocumentViewerViewModel_HiltModules_BindsModule {
}
