/*
 * A sign drawn from an image file. Its width, height and bitmap all come from sampling that file
 * through ImageUtils against the same 400 by 200 target. Each size query reads the file again, and
 * copy carries over only the image path and the location with its criteria.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign;

import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.ParticleWithDatumPoint;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils;

import java.io.FileNotFoundException;

public class ImageSignParticle extends SignParticle {
    /**
     * Measuring and decoding use this same target size.
     */
    private static final int SAMPLE_WIDTH = 400;
    private static final int SAMPLE_HEIGHT = 200;
    /**
     * These hold the last measured size. When the file cannot be opened they are returned as a
     * fallback, and they stay 0 until a measurement succeeds.
     */
    private int width;
    private int height;
    private String imagePath;

    public ImageSignParticle(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public ParticleWithDatumPoint copy() {
        final ImageSignParticle particle = new ImageSignParticle(imagePath);
        particle.setLocation(getLocation(), getHorizontalCriterion(), getVerticalCriterion());
        return particle;
    }

    @Override
    public int getHeight() {
        return getHeightWithoutResizing();
    }

    @Override
    public int getHeightWithoutResizing() {
        try {
            // Each call measures the file again. If the file is missing, the stack trace is
            // printed and the height from the last successful call, or 0, is returned.
            height = ImageUtils.sampledImageOutRect(imagePath , SAMPLE_WIDTH, SAMPLE_HEIGHT).height();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return height;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int getWidth() {
        return getWidthWithoutResizing();
    }

    @Override
    public int getWidthWithoutResizing() {
        try {
            // Same fallback as the height: a missing file returns the last measured width, or 0.
            width = ImageUtils.sampledImageOutRect(imagePath, SAMPLE_WIDTH, SAMPLE_HEIGHT).width();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return width;
    }

    public void setImage(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public Bitmap toBitmap() {
        try {
            // Returns null when the file cannot be found, so callers have to handle a missing
            // bitmap.
            return ImageUtils.decodeSampledBitmap(imagePath, SAMPLE_WIDTH, SAMPLE_HEIGHT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
