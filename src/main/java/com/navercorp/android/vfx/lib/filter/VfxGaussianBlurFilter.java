/*
 * Blurs input sprite 0 with a separable Gaussian in four passes per drawFrame. A plain VfxFilter
 * resamples the input into passSprites[0], the 1D blur runs horizontally into passSprites[1] and
 * vertically back into passSprites[0], and the plain filter copies that result to the output.
 * setSigma computes the kernel ahead of time; sigma above limitOfSigma is capped in the kernel and
 * made up by shrinking the intermediates by sigmaRatio. The intermediates and both inner filters
 * are created and released inside each drawFrame.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxGaussianBlurFilter extends VfxBaseFilter {

    private static final int REFERENCE_WIDTH = 1920;
    private static final int REFERENCE_HEIGHT = 1080;
    private static final float[] HORIZONTAL_DIRECTION = new float[] {1.0f, 0.0f};
    private static final float[] VERTICAL_DIRECTION = new float[] {0.0f, 1.0f};

    /**
     * Combined weights and offsets from computeKernel, one entry per shader sample; entry 0 is the
     * centre tap at offset 0.
     */
    private float[] weights;
    private float[] offsets;
    private float sigma;
    private float clampedSigma;
    private float radius;
    private float sampleCount;
    private float normalizationScale;
    private float sigmaRatio;
    private float limitOfSigma = 6.0f;
    private boolean normalization;
    private VfxSprite[] passSprites = new VfxSprite[] {
            new VfxSprite(),
            new VfxSprite()
    };
    private VfxFilter passFilter = new VfxFilter();
    private VfxSymmetricDynamic1DFilter blurFilter = new VfxSymmetricDynamic1DFilter(0.0f, null, null, null);

    public VfxGaussianBlurFilter() {
        this(1.0f);
    }

    public VfxGaussianBlurFilter(float sigma) {
        this.filterName = "Gaussian";
        this.normalization = true;
        this.normalizationScale = 1.0f;
        setSigma(sigma);
    }


    /**
     * Example: sigma 12.7 with limit 6 floors to 12 and gives 2.0, halving the intermediate size;
     * a floored sigma at or below the limit gives 1.
     */
    private float computeSigmaRatio(float sigma, float maxSigma) {
        float floored = (float) Math.floor(sigma);
        return floored > maxSigma ? floored / maxSigma : 1.0f;
    }

    /**
     * Pairs adjacent taps so that 2*count-1 normalized weights become count samples: sample i+1
     * merges taps 2i+1 and 2i+2, with their summed weight at the weight-averaged distance. Example
     * sigma 1, count 2: weights 0.4026, 0.2442, 0.0545 give weight 0.2987 at offset (0.2442*1 +
     * 0.0545*2)/0.2987 ≈ 1.18.
     */
    private Pair<float[], float[]> computeKernel(float sampleCount, float sigma) {
        int count = (int) sampleCount;
        int n = (int) ((sampleCount * 2) - 1);

        float[] weights = computeGaussianWeights(n, sigma);
        float[] offsets = new float[(int) sampleCount];
        float[] combinedWeights = new float[(int) sampleCount];

        if (count <= 0) {
            return new Pair<float[], float[]>(offsets, combinedWeights);
        }


        float w0 = weights[0];
        combinedWeights[0] = w0;
        for (int i = 0; i < count - 1; ++i) {
            float w1 = weights[2 * i + 1];
            float w2 = weights[2 * i + 2];
            float tMinus1 = 2 * i + 1.0f;
            float t = tMinus1 + 1.0f;

            combinedWeights[i + 1] = w1 + w2;
            offsets[i + 1] = (w1 * tMinus1 + w2 * t) / combinedWeights[i + 1];
        }

        return new Pair<>(offsets, combinedWeights);
    }

    /**
     * Floors, then caps: 3.4 gives 3, and 12.7 with limit 6 gives 6.
     */
    private float clampSigma(float sigma, float maxSigma) {
        float floored = (float)Math.floor(sigma);
        return floored > maxSigma ? maxSigma : floored;
    }

    /**
     * An even radius is first raised by one; radius 3 gives floor(3/2)+1 = 2 samples, and radius
     * 15 gives 8.
     */
    private float computeSampleCount(float radius) {
        return (float) Math.floor((radius + ((int)radius % 2 > 0 ? 0.0f : 1.0f)) / 2.0f) + 1.0f;
    }

    /**
     * r1 is the distance at which the Gaussian density of this sigma falls to 0.001953125, floored
     * and then made odd. Example: sigma 1 gives about 3.26, so 3; sigma 6 gives about 15.94, so
     * 15.
     */
    private float computeRadius(float sigma) {
        float r1 = (float) Math.floor(
                Math.sqrt(-2.0f * Math.pow(sigma, 2.0f) * Math.log(0.001953125f * Math.sqrt(2.0f * Math.PI * Math.pow(sigma, 2.0f))))
        );
        return r1 + ((int)r1 % 2 > 0 ? 0.0f : 1.0f);
    }

    /**
     * Each non-centre tap counts twice in the sum, so the mirrored kernel sums to 1; for sigma 1
     * and three taps the raw sum is 0.3989 + 2*0.2420 + 2*0.0540 ≈ 0.9909.
     */
    private float[] computeGaussianWeights(float radius, float sigma) {
        float[] weights = new float[(int)radius];
        float sum = 0.0f;

        for (int i = 0; i < radius; ++i) {
            weights[i] = (float)(1.0 / Math.sqrt(2.0 * Math.PI * Math.pow(sigma, 2.0)) * Math.exp(-Math.pow(i, 2.0) / (2.0 * Math.pow(sigma, 2.0))));
            sum += i == 0 ? weights[i] : 2.0f * weights[i];
        }

        for (int i = 0; i < radius; ++i) {
            weights[i] /= sum;
        }

        return weights;
    }

    @Override
    public void drawFrame(@Nullable VfxSprite outputSprite, @NonNull Map<Integer, VfxSprite> sprites, @NonNull VfxVBuffer vBuffer, @NonNull Rect outputRect) {
        super.drawFrame(outputSprite, sprites, vBuffer, outputRect);

        // Input sprite 0 and outputSprite are dereferenced without checks, so both must be
        // present.
        VfxSprite sprite0 = sprites.get(0);

        if (this.normalization) {
            // The long side is compared with 1920 and the short side with 1080, and the smaller
            // ratio wins, so orientation does not matter: 3840x2160 gives 2.0.
            float scaleX = Math.max(sprite0.getWidth(), sprite0.getHeight()) / (float) REFERENCE_WIDTH;
            float scaleY = Math.min(sprite0.getWidth(), sprite0.getHeight()) / (float) REFERENCE_HEIGHT;

            this.normalizationScale = Math.min(scaleX, scaleY);
        } else {
            this.normalizationScale = 1.0f;
        }

        // Example: 3840x2160 with sigma 12.7 and limit 6 gives 3840/(2*2) = 960 by 540; a 960x540
        // input with ratio 1 is blurred at 1920x1080.
        int targetWidth = (int) Math.max(5.0f, sprite0.getWidth() / (this.sigmaRatio * this.normalizationScale));
        int targetHeight = (int) Math.max(5.0f, sprite0.getHeight() / (this.sigmaRatio * this.normalizationScale));

        passSprites[0].create(context, targetWidth, targetHeight);
        passSprites[1].create(context, targetWidth, targetHeight);

        passFilter.create(context);
        passFilter.drawFrame(passSprites[0], sprites, passSprites[0].getRoi());

        {
            blurFilter.updateParams(this.sampleCount, this.weights, this.offsets, HORIZONTAL_DIRECTION);
            blurFilter.create(context);
            blurFilter.drawFrame(passSprites[1], passSprites[0], passSprites[1].getRoi());
            blurFilter.prepareRelease();
            blurFilter.release();
        }

        {
            // The vertical pass reads the horizontal result and writes back into passSprites[0],
            // which the final copy reads.
            blurFilter.updateParams(this.sampleCount, this.weights, this.offsets, VERTICAL_DIRECTION);
            blurFilter.create(context);
            blurFilter.drawFrame(passSprites[0], passSprites[1], passSprites[1].getRoi());
            blurFilter.prepareRelease();
            blurFilter.release();
        }

        passFilter.drawFrame(outputSprite, passSprites[0], outputSprite.getRoi());
        passFilter.prepareRelease();
        passFilter.release();

        passSprites[0].release();
        passSprites[1].release();
    }

    public float[] getChannels() {
        return blurFilter.getChannels();
    }

    public float getLimitOfSigma() {
        return limitOfSigma;
    }

    public boolean getNormalization() {
        return normalization;
    }

    public float getRadius() {
        return radius;
    }

    public void setChannels(float r, float g, float b, float a) {
        blurFilter.setChannels(r, g, b, a);
    }

    public void setLimitOfSigma(float limit) {
        this.limitOfSigma = limit;
        // This recomputes the kernel from the sigma given earlier.
        setSigma(this.sigma);
    }

    public void setNormalization(boolean normalization) {
        this.normalization = normalization;
    }

    /**
     * The raw sigma is kept so setLimitOfSigma can rebuild from it; the limit's field initializer
     * runs before constructors, so the constructor's call already uses 6.
     */
    public void setSigma(float sigma) {
        this.sigma = sigma;
        float effectiveSigma = sigma < 1.0f ? 1.0f : sigma;

        this.clampedSigma = clampSigma(effectiveSigma, this.limitOfSigma);
        this.sigmaRatio = computeSigmaRatio(effectiveSigma, this.limitOfSigma);
        this.radius = computeRadius(this.clampedSigma);
        this.sampleCount = computeSampleCount(this.radius);

        Pair<float[], float[]> kernel = computeKernel(this.sampleCount, this.clampedSigma);
        this.offsets = kernel.first;
        this.weights = kernel.second;
    }
}
