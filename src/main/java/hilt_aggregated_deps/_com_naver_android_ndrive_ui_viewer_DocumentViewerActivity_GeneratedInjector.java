package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that DocumentViewerActivity_GeneratedInjector is installed in ActivityComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.naver.android.ndrive.ui.viewer.DocumentViewerActivity_GeneratedInjector"
)
public class _com_naver_android_ndrive_ui_viewer_DocumentViewerActivity_GeneratedInjector {
}
