/*
 * Particle that carries only a region; copy() returns null, so any code that copies particles must
 * handle a null result.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle;

import android.graphics.Rect;

/**
 * 복사되지 않는 placeholder particle. copy()는 null을 반환함.
 */
public class DummyParticle extends Particle {

    public DummyParticle() {
        this(null);
    }

    public DummyParticle(Rect region) {
        super(region);
    }

    @Override
    public Particle copy() {
        return null;
    }
}
