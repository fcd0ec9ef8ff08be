package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that EventTrackerModule is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.naver.android.mybox.tracker.di.EventTrackerModule"
)
public class _com_naver_android_mybox_tracker_di_EventTrackerModule {
}
