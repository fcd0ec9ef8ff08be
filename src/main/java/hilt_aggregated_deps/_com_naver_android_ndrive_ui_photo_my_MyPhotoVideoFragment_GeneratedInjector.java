package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Hilt's record that MyPhotoVideoFragment_GeneratedInjector is installed in FragmentComponent; NaverNDriveApplication_ComponentTreeDeps names it.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.naver.android.ndrive.ui.photo.my.MyPhotoVideoFragment_GeneratedInjector"
)
public class _com_naver_android_ndrive_ui_photo_my_MyPhotoVideoFragment_GeneratedInjector {
}
