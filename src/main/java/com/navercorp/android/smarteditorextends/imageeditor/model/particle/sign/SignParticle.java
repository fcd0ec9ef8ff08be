package com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign;

import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint;

/**
 * protocol methods: {@link ParticleWithDatumPoint}, {@link #toBitmap()},
 * {@link #getWidthWithoutResizing()} and {@link #getHeightWithoutResizing()}
 * need be added.
 *
 * attributes: {@link #scaleByResize}
 *
 */
public abstract class SignParticle extends ParticleWithDatumPoint {

  /**
   * an attribute that indicates scale by resizing.
   *
   * precondition: if you don't do anything, this value is 1.f.
   */
  private float scaleByResize = 1.f;

  /**
   * Unscaled height. The displayed height is this value times the scale by resize.
   */
  abstract public int getHeightWithoutResizing();

  public float getScaleByResize() {
    return this.scaleByResize;
  }

  abstract public int getWidthWithoutResizing();

  /**
   * sets the scale applied by resizing.
   *
   * @param scaleByResize scale relative to the size without resizing
   */
  public void setScaleByResize(float scaleByResize) {
    // No range is checked here. A value of 1 means the sign's original size.
    this.scaleByResize = scaleByResize;
  }

  /**
   * transform a sign data to bitmap.
   *
   * @return bitmap associated with underlying sign data.
   */
  abstract public Bitmap toBitmap();

}
