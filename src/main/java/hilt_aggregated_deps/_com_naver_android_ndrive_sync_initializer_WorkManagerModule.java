package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that WorkManagerModule is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.naver.android.ndrive.sync.initializer.WorkManagerModule"
)
public class _com_naver_android_ndrive_sync_initializer_WorkManagerModule {
}
