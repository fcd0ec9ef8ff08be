/*
 * Auto-balances colour by stretching each RGB channel between low and high percentile cut-offs.
 * drawFrame runs the whole pipeline each call. It downscales the source, renders red, green and
 * blue histograms into a 256x3 sprite and reads each one back. It then computes a 256-entry lookup
 * table on the CPU from cumulative histograms, uploads it to a 256x1 sprite, and lets an
 * equalization filter apply it to the full-size source. Sprites are recreated only when their size
 * no longer matches, and the readback buffers are allocated once. create must run before drawFrame
 * because it creates the child filters with the context.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.nio.ByteBuffer;
import java.util.Map;

public class VfxAutoColorBalanceFilterGPU extends VfxFilter {
    private final static int HISTOGRAM_SIZE = 256;
    private final static int CHANNEL_COUNT = 3;

    /**
     * Reference sizes used by updateScaledSize to pick one shrink ratio for both sides.
     */
    private final static int MAX_DIMENSION_REF = 512;
    private final static int MIN_DIMENSION_REF = 256;

    private int scaledWidth = 512;
    private int scaledHeight = 512;

    /**
     * Percentages clipped from the dark and bright ends of each channel's histogram, because the
     * LUT code divides them by 100; the setters clamp them to [0, 10].
     */
    private float minSector = 1.5f;
    private float maxSector = 1.5f;
    private float sensitivity = 1.0f;
    /**
     * When true, no LUT is computed: an error is logged and the previous lutBuffer contents are
     * uploaded again.
     */
    private boolean nativeSupport = false;

    private VfxHistogramGenerateFilter histogramFilter;
    private VfxFilter downscaleFilter;
    private VfxSprite downscaledSprite;
    private VfxSprite histogramSprite;
    private VfxEqualizationFilter equalizationFilter;
    private VfxSprite lutSprite;

    private ByteBuffer redHistogramBuffer;
    private ByteBuffer greenHistogramBuffer;
    private ByteBuffer blueHistogramBuffer;
    private ByteBuffer lutBuffer;

    public VfxAutoColorBalanceFilterGPU() {
        this(1.0f);
    }

    public VfxAutoColorBalanceFilterGPU(float sensitivity) {
        super();
        this.filterName = "AutoColorBalanceFilterGPU";

        this.histogramFilter = new VfxHistogramGenerateFilter();
        this.downscaledSprite = new VfxSprite();
        this.downscaleFilter = new VfxFilter();
        this.lutSprite = new VfxSprite();
        this.equalizationFilter = new VfxEqualizationFilter();
        this.histogramSprite = new VfxSprite();

        this.sensitivity = sensitivity;
    }

    /**
     * The smaller of the two ratios wins, keeping the aspect ratio. Example: 2048x1536 gives
     * ratios 4 and 6, so with sensitivity 1 the result is 512x384. For 1000x200 the ratios are
     * 1.95 and 0.78, giving 1280x256. Larger sensitivity shrinks further, and each side is held at
     * no less than 5.
     */
    private void updateScaledSize(@NonNull VfxSprite src) {
        final float maxSideRatio = Math.max(src.getWidth(), src.getHeight()) / (float)MAX_DIMENSION_REF;
        final float minSideRatio = Math.min(src.getWidth(), src.getHeight()) / (float)MIN_DIMENSION_REF;

        final float ratio = Math.min(maxSideRatio, minSideRatio);

        scaledWidth = (int)Math.max(5, src.getWidth() / (sensitivity*ratio));
        scaledHeight = (int)Math.max(5, src.getHeight() / (sensitivity*ratio));
    }

    @Override
    public void create(@NonNull VfxContext context) {
        // The child filters below are created with this.context, which is set here.
        this.context = context;

        super.create(context);
        this.histogramFilter.create(this.context);
        this.downscaleFilter.create(this.context);
        this.equalizationFilter.create(this.context);
    }

    @Override
    public void drawFrame(@Nullable VfxSprite dst,
                                @NonNull Map<Integer, VfxSprite> src,
                                @NonNull VfxVBuffer vbo,
                                @NonNull Rect roi) {
        super.drawFrame(dst, src, vbo, roi);

        final VfxSprite srcSprite = src.get(0);

        updateScaledSize(srcSprite);

        // Create sprites if new scaled size are set
        if(!this.histogramSprite.isCreated() ||
                this.histogramSprite.getWidth() != HISTOGRAM_SIZE ||
                this.histogramSprite.getHeight() != CHANNEL_COUNT) {
            this.histogramSprite.release();
            this.histogramSprite.create(context, HISTOGRAM_SIZE, CHANNEL_COUNT);
        }

        if(!this.downscaledSprite.isCreated() ||
                this.downscaledSprite.getWidth() != scaledWidth ||
                this.downscaledSprite.getHeight() != scaledHeight) {
            this.downscaledSprite.release();
            this.downscaledSprite.create(context, scaledWidth, scaledHeight);
        }

        if(!this.lutSprite.isCreated() ||
                this.lutSprite.getWidth() != HISTOGRAM_SIZE ||
                this.lutSprite.getHeight() != 1) {
            this.lutSprite.release();
            this.lutSprite.create(context, HISTOGRAM_SIZE, 1);
        }

        // Downscale as needed
        this.downscaleFilter.drawFrame(this.downscaledSprite, srcSprite, this.downscaledSprite.getRoi());


        // Sizes are constant, so the buffers are allocated once and reused; direct buffers start
        // zero-filled, which leaves each LUT texel's alpha byte at zero.
        if(   redHistogramBuffer == null
            || greenHistogramBuffer == null
            || blueHistogramBuffer == null
            || lutBuffer == null) {

            redHistogramBuffer = ByteBuffer.allocateDirect(HISTOGRAM_SIZE*CHANNEL_COUNT*4);
            greenHistogramBuffer = ByteBuffer.allocateDirect(HISTOGRAM_SIZE*CHANNEL_COUNT*4);
            blueHistogramBuffer = ByteBuffer.allocateDirect(HISTOGRAM_SIZE*CHANNEL_COUNT*4);

            lutBuffer = ByteBuffer.allocateDirect(HISTOGRAM_SIZE*4);
        }

        // Histogram Creation (in RGBA)
        this.histogramFilter.setHistType(VfxHistogramGenerateFilter.HIST_TYPE.RED);
        // histogramSprite is overwritten by each pass, so each channel must be read back before
        // the next setHistType and draw.
        this.histogramFilter.drawFrame(this.histogramSprite, this.downscaledSprite, this.histogramSprite.getRoi());
        this.histogramSprite.readData(redHistogramBuffer);

        this.histogramFilter.setHistType(VfxHistogramGenerateFilter.HIST_TYPE.GREEN);
        this.histogramFilter.drawFrame(this.histogramSprite, this.downscaledSprite, this.histogramSprite.getRoi());
        this.histogramSprite.readData(greenHistogramBuffer);

        this.histogramFilter.setHistType(VfxHistogramGenerateFilter.HIST_TYPE.BLUE);
        this.histogramFilter.drawFrame(this.histogramSprite, this.downscaledSprite, this.histogramSprite.getRoi());
        this.histogramSprite.readData(blueHistogramBuffer);

        {
            // LUT Creation (in RGBA)
            if(nativeSupport) {
                Log.e("Vfx", "VFX-lite does not supports native filters.");
            } else {
                getAutoColorBalanceLUT(this.lutBuffer.array(),
                        redHistogramBuffer.array(),
                        greenHistogramBuffer.array(),
                        blueHistogramBuffer.array(),
                        minSector,
                        maxSector);
            }

            // Only bytes 0 to 2 of each 4-byte texel are written by the LUT code, giving red,
            // green and blue tables in one 256x1 RGBA texture.
            lutSprite.updateData(ByteBuffer.wrap(this.lutBuffer.array()));
        }

        this.equalizationFilter.setLutTexture(lutSprite);
        this.equalizationFilter.drawFrame(dst, srcSprite, roi);
    }

    /**
     * Writes lutPixel as 256 RGBA entries, one mapping per channel at byte offsets 0 to 2. The
     * histograms are turned into interleaved cumulative sums (index i*3 + k), and low and high
     * cut-off bins are located. Bins below the low cut-off map to 0, bins from the high cut-off
     * upward map to 255, and the bins between are stretched linearly over 0 to 255.
     */
    public void getAutoColorBalanceLUT(@NonNull final byte[] lutPixel,
                                       @NonNull final byte[] redPixel,
                                       @NonNull final byte[] greenPixel,
                                       @NonNull final byte[] bluePixel,
                                       float minSector,
                                       float maxSector) {
        int i,j,k;
        int minSectorIndex[] = new int[3];
        int maxSectorIndex[] = new int[3];

        int tempRedSum = 0, tempGreenSum = 0, tempBlueSum = 0;
        int[] integralImage = new int[HISTOGRAM_SIZE*CHANNEL_COUNT];

        // histogram values are read from the second RGBA row
        int mainIndex = HISTOGRAM_SIZE*4;
        int subIndex;

        // get the first pixel data (not needed in loop)
        tempRedSum = redPixel[mainIndex]&0xff;
        tempGreenSum = greenPixel[mainIndex + 1]&0xff;
        tempBlueSum = bluePixel[mainIndex + 2]&0xff;

        integralImage[0] = tempRedSum;
        integralImage[1] = tempGreenSum;
        integralImage[2] = tempBlueSum;

        // get summed histogram curve for red, green, and blue channel.
        for ( i= 1, mainIndex = HISTOGRAM_SIZE*4 + 4, subIndex = i*CHANNEL_COUNT; i<HISTOGRAM_SIZE; ++i,subIndex+=CHANNEL_COUNT,mainIndex+=4 ) {

            integralImage[ subIndex]   = integralImage[ subIndex - CHANNEL_COUNT]   + (redPixel[mainIndex  ]&0xff);
            integralImage[ subIndex+1] = integralImage[ subIndex - CHANNEL_COUNT+1] + (greenPixel[mainIndex+1]&0xff);
            integralImage[ subIndex+2] = integralImage[ subIndex - CHANNEL_COUNT+2] + (bluePixel[mainIndex+2]&0xff);
        }

        for ( k=0; k<CHANNEL_COUNT; ++k ) {

            // total pixel number
            float m = integralImage[ HISTOGRAM_SIZE*CHANNEL_COUNT - CHANNEL_COUNT + k ];

            // First bin whose cumulative count exceeds the low share. Example: a total of 1000
            // with minSector 1.5 gives a threshold of 15. If no bin passes, i ends at 256.
            for( i = 0; i < HISTOGRAM_SIZE && integralImage[i*CHANNEL_COUNT+k] <= (int)(m * (minSector / 100.0f)) ; i++ ) { }
            minSectorIndex[k] = i;

            int minIndex = minSectorIndex[k];

            // Walks down from 255 while the cumulative count exceeds the high share and never goes
            // below minIndex. Example: a total of 1000 with maxSector 1.5 gives a threshold of
            // 985. With maxSector 0 the threshold equals the total, so j stays at 255.
            for ( j = 255; j > minIndex && integralImage[ j*CHANNEL_COUNT+k ] > (int)(m * (1 - (maxSector / 100.0f))); j--) { }
            maxSectorIndex[k] = j < 255 ? j+1 : j;
        }

        for ( k=0; k<CHANNEL_COUNT; ++k ) {
            for ( i=0; i< minSectorIndex[k]; i++ ) {
                lutPixel[(i<<2)+k] = 0;
            }

            for ( i= minSectorIndex[k]; i < maxSectorIndex[k]; i++ ) {
                // Example: min 10, max 200, i = 105 gives 95*255/190 + 0.5 = 128. When min equals
                // max this loop does not run, so there is no division by zero.
                float tempValue = ((i-minSectorIndex[k])*255f) / (maxSectorIndex[k]-minSectorIndex[k]) + 0.5f;

                // Values above 127 become negative bytes, but the stored bit pattern equals the
                // unsigned value the texture reads.
                lutPixel[(i<<2)+k] = (byte)tempValue;
            }

            for ( j=maxSectorIndex[k]; j<HISTOGRAM_SIZE; j++ ) {
                lutPixel[(j<<2)+k] = (byte)255;
            }
        }
    }

    public boolean isNativeSupport() {
        return nativeSupport;
    }

    @Override
    public void prepareRelease() {
        // Forwards the call to the three child filters after the base class.
        super.prepareRelease();

        this.histogramFilter.prepareRelease();
        this.downscaleFilter.prepareRelease();
        this.equalizationFilter.prepareRelease();
    }

    @Override
    public void release() {
        // Frees the child filters and all three sprites this filter created.
        super.release();

        this.histogramFilter.release();
        this.downscaleFilter.release();
        this.lutSprite.release();
        this.equalizationFilter.release();

        this.downscaledSprite.release();
        this.histogramSprite.release();
    }

    public void setHistScale(int scale) {
        // Forwarded to the histogram filter.
        this.histogramFilter.setSamplingFactor(scale);
    }

    public void setIsNativeSupport(boolean nativeSupport) {
        this.nativeSupport = nativeSupport;
    }

    public void setMaxSector(float maxSector) {
        // Clamped to [0, 10] percent; for example, 12 is stored as 10 and -1 as 0.
        if (maxSector > 10.0f) {
            this.maxSector = 10.0f;
        } else if (maxSector < 0.0f) {
            this.maxSector = 0.0f;
        } else
            this.maxSector = maxSector;
    }

    public void setMinSector(float minSector) {
        // Same clamp as setMaxSector.
        if (minSector > 10.0f) {
            this.minSector = 10.0f;
        } else if (minSector < 0.0f) {
            this.minSector = 0.0f;
        } else
            this.minSector = minSector;
    }
}
