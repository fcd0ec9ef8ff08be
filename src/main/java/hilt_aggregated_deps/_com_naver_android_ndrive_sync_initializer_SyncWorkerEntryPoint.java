package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that SyncWorkerEntryPoint is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.naver.android.ndrive.sync.initializer.SyncWorkerEntryPoint"
)
public class _com_naver_android_ndrive_sync_initializer_SyncWorkerEntryPoint {
}
