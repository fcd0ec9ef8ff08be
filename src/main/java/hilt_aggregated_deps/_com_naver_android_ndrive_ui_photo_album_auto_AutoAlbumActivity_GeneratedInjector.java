package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that AutoAlbumActivity_GeneratedInjector is installed in ActivityComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity_GeneratedInjector"
)
public class _com_naver_android_ndrive_ui_photo_album_auto_AutoAlbumActivity_GeneratedInjector {
}
