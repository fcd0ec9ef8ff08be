/*
 * A sticker placed over a face region, chosen by a row/column pair and tagged with a mosaic menu
 * type that starts as FACE_DETECTION.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.graphics.Rect;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

public class FaceDetectionStickerParticle extends Particle {
    @NonNull
    private final Pair<Integer, Integer> rowAndCols;

    @NonNull
    private MosaicMenuType type = MosaicMenuType.FACE_DETECTION;

    public FaceDetectionStickerParticle(@NonNull Rect rect, @NonNull Pair<Integer, Integer> rowAndCols) {
        super(rect);
        this.rowAndCols = rowAndCols;
    }

    @NonNull
    @Override
    public Particle copy() {
        // The region is copied into a new Rect so the two particles can move independently. The
        // row/column pair can be shared because android.util.Pair has final fields. Both rotation
        // angles are set after construction, since the constructor does not take them.
        final FaceDetectionStickerParticle particle = new FaceDetectionStickerParticle(new Rect(getRegion()),
                rowAndCols);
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
