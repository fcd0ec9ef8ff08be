/*
 * A sticker placed in a region and chosen by a row/column pair, tagged with a mosaic menu type
 * that defaults to STYLE.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.graphics.Rect;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

public class MultipleStickerParticle extends Particle {
    @NonNull
    private final Pair<Integer, Integer> rowAndCols;

    /**
     * Starts as STYLE, and only setType changes it.
     */
    @NonNull
    private MosaicMenuType type = MosaicMenuType.STYLE;

    public MultipleStickerParticle(@NonNull final Rect rect, @NonNull final Pair<Integer, Integer> rowAndCols) {
        super(rect);
        this.rowAndCols = rowAndCols;
    }

    @NonNull
    @Override
    public Particle copy() {
        // The region is copied into a new Rect, while the row/column Pair is shared because its
        // fields are final. The rotation angles are set separately.
        final MultipleStickerParticle particle = new MultipleStickerParticle(new Rect(getRegion()), rowAndCols);
        particle.setImageRotateDegree(getImageRotateDegree());
        particle.setViewRotateDegree(getViewRotateDegree());
        return particle;
    }

    @NonNull
    public Pair<Integer, Integer> getRowAndCols() {
        return rowAndCols;
    }

    @NonNull
    public MosaicMenuType getType() {
        return type;
    }

    public void setType(@NonNull MosaicMenuType type) {
        this.type = type;
    }
}
