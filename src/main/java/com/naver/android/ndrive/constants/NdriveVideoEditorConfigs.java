/*
 * Makes the video editor write its output to DCIM, in the folder named by
 * NDriveConstants.STORAGE_EDITOR_FOLDER_NAME.
 */
package com.naver.android.ndrive.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.videoeditor.configs.VideoEditorConfigs;
import com.navercorp.android.videosdklib.model.Directory;
import com.navercorp.android.videosdklib.model.VideoOutputDir;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NdriveVideoEditorConfigs extends VideoEditorConfigs {
    public static final int $stable = 8;

    @NotNull
    @Override
    public VideoOutputDir getOutputDir() {
        // A new VideoOutputDir is built on each call.
        return new VideoOutputDir(Directory.DCIM, NDriveConstants.STORAGE_EDITOR_FOLDER_NAME);
    }
}
