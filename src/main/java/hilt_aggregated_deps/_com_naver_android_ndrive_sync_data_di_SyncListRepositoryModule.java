package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that SyncListRepositoryModule is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.naver.android.ndrive.sync.data.di.SyncListRepositoryModule"
)
public class _com_naver_android_ndrive_sync_data_di_SyncListRepositoryModule {
}
