package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that SplashActivity_GeneratedInjector is installed in ActivityComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.nhn.android.ndrive.ui.SplashActivity_GeneratedInjector"
)
public class _com_nhn_android_ndrive_ui_SplashActivity_GeneratedInjector {
}
