package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.smarteditor.commons.model.SEExtension;
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaAttachRequirements;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Builds picker parameters for choosing images that are added to a group.
 */
@StabilityInferred(parameters = 0)
public class GroupImageGalleryPickerResultContract extends GalleryPickerResultContract {

    /**
     * Starts empty and is read each time makeParam runs, so set it before building the parameters.
     */
    @NotNull
    private Set<String> attachedMediaPaths = SetsKt.emptySet();

    @NotNull
    public Set<String> getAttachedMediaPaths() {
        return attachedMediaPaths;
    }

    public void setAttachedMediaPaths(@NotNull Set<String> attachedMediaPaths) {
        this.attachedMediaPaths = attachedMediaPaths;
    }

    @NotNull
    @Override
    public Param makeParam(@NotNull String dialogTitle,
                           @NotNull Set<SEExtension> allowedExtensions) {
        // Limits selection to a single image, passing the already attached paths so the
        // requirements can account for them.
        return new GalleryPickerResultContract.Param(
                dialogTitle,
                1,
                SetsKt.emptySet(),
                null,
                new GalleryLoaderConfigurations(MediaType.IMAGE, null, null, 6, null),
                SetsKt.emptySet(),
                false,
                false,
                false,
                false,
                0,
                null,
                0,
                0,
                0,
                false,
                false,
                new MediaAttachRequirements(
                        false, 0, 0, 0, 0, getAttachedMediaPaths(), 31, null
                ),
                null,
                allowedExtensions,
                // bit mask of the parameters left at their default values
                376200,
                null
        );
    }
}
