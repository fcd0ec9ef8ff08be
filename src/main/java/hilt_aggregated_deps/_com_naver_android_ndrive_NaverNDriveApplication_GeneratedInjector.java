package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that NaverNDriveApplication_GeneratedInjector is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.naver.android.ndrive.NaverNDriveApplication_GeneratedInjector"
)
public class _com_naver_android_ndrive_NaverNDriveApplication_GeneratedInjector {
}
