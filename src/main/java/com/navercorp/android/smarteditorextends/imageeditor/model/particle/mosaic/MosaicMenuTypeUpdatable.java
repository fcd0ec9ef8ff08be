/*
 * Lets a particle report and change the mosaic menu type it is tied to. MosaicParticle implements
 * it.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

public interface MosaicMenuTypeUpdatable {
    @NonNull
    MosaicMenuType getType();

    void setType(@NonNull final MosaicMenuType type);
}
