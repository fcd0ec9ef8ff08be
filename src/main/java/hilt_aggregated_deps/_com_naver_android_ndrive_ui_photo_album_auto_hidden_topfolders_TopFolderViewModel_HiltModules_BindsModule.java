package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that TopFolderViewModel_HiltModules.BindsModule is installed in ViewModelComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders.TopFolderViewModel_HiltModules.BindsModule"
)
public class _com_naver_android_ndrive_ui_photo_album_auto_hidden_topfolders_TopFolderViewModel_HiltModules_BindsModule {
}
