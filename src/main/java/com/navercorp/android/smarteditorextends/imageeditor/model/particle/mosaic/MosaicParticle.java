/*
 * A region covered by mosaic, holding an intensity level and a mosaic menu type that can be
 * changed. Callers can update the type through MosaicMenuTypeUpdatable.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic.MosaicMenuType;

public class MosaicParticle extends Particle implements MosaicMenuTypeUpdatable {

    private MosaicMenuType menuType;
    private int intensityLevel;

    public MosaicParticle(int intensityLevel, MosaicMenuType menuType, Rect rect) {
        super(rect);
        this.menuType = menuType;
        this.intensityLevel = intensityLevel;
    }

    @Override
    public Particle copy() {
        // The copy gets a new Rect built from the region, along with the current intensity and
        // type. The two rotation angles are copied afterwards, because the constructor does not
        // take them.
        Particle particle = new MosaicParticle(getIntensityLevel(), getType(), new Rect(getRegion()));
        particle.setImageRotateDegree(getImageRotateDegree());
        particle.setViewRotateDegree(getViewRotateDegree());
        return particle;
    }

    public int getIntensityLevel() {
        return intensityLevel;
    }

    @NonNull
    @Override
    public MosaicMenuType getType() {
        return menuType;
    }

    public void setIntensityLevel(int intensityLevel) {
        this.intensityLevel = intensityLevel;
    }

    @NonNull
    @Override
    public void setType(MosaicMenuType type) {
        this.menuType = type;
    }
}
