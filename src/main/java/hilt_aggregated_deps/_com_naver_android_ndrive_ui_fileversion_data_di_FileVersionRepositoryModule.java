package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that FileVersionRepositoryModule is installed in SingletonComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.naver.android.ndrive.ui.fileversion.data.di.FileVersionRepositoryModule"
)
public class _com_naver_android_ndrive_ui_fileversion_data_di_FileVersionRepositoryModule {
}
