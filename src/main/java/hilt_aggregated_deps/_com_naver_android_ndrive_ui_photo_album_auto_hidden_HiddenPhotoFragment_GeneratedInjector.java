package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that HiddenPhotoFragment_GeneratedInjector is installed in FragmentComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoFragment_GeneratedInjector"
)
public class _com_naver_android_ndrive_ui_photo_album_auto_hidden_HiddenPhotoFragment_GeneratedInjector {
}
