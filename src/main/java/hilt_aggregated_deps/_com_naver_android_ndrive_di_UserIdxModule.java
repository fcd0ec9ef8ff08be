package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that UserIdxModule is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.naver.android.ndrive.di.UserIdxModule"
)
public class _com_naver_android_ndrive_di_UserIdxModule {
}
