package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that SchemePhotoAttachActivity_GeneratedInjector is installed in ActivityComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.naver.android.ndrive.ui.scheme.SchemePhotoAttachActivity_GeneratedInjector"
)
public class _com_naver_android_ndrive_ui_scheme_SchemePhotoAttachActivity_GeneratedInjector {
}
