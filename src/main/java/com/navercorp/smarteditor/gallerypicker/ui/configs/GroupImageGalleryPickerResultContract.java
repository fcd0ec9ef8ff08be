/*
 * Builds the picker parameters for choosing one image for a group image and carries the set of
 * media paths already attached. Callers should set attachedMediaPaths before calling makeParam,
 * because makeParam reads the field at call time and passes it into MediaAttachRequirements.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.smarteditor.commons.model.SEExtension;
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations;
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster;
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaAttachRequirements;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public class GroupImageGalleryPickerResultContract extends GalleryPickerResultContract {

    /**
     * Starts as an empty set; the setter stores the given set reference as is, replacing the whole
     * field.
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

    /**
     * Passes dialogTitle into two title positions of Param, loads only MediaType.IMAGE and groups
     * only by Cluster.TIME. The size values are longs: 10L * 1024 * 1024 is 10,485,760 and 1024L *
     * 1024 * 1024 is 1,073,741,824. The Param keeps the set that was current when it was built, so
     * a later setAttachedMediaPaths call does not change a Param that already exists.
     */
    @NotNull
    public Param makeParam(@NotNull String dialogTitle,
                           @NotNull Set<SEExtension> allowedExtensions) {
        // Limits selection to a single image, passing the already attached paths so the
        // requirements can account for them; the other values are the Param defaults.
        return new GalleryPickerResultContract.Param(
                dialogTitle,
                1,
                SetsKt.emptySet(),
                SetsKt.setOf(Cluster.TIME),
                new GalleryLoaderConfigurations(MediaType.IMAGE),
                SetsKt.emptySet(),
                false,
                false,
                false,
                false,
                20,
                "SmartEditor",
                10L * 1024 * 1024,
                1024L * 1024 * 1024,
                1024L * 1024 * 1024,
                true,
                true,
                new MediaAttachRequirements(
                        false, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, getAttachedMediaPaths()
                ),
                dialogTitle,
                allowedExtensions
        );
    }
}
