package com.naver.android.base.utils;

/**
 * Sample sizes for BitmapFactory decoding.
 */
public class BitmapUtils {
    public static final int UNCONSTRAINED = -1;

    /**
     * The sample size that keeps the decoded image's short side at least minSideLength and its pixel count at most
     * maxNumOfPixels (either may be {@link #UNCONSTRAINED}). Up to 8 it is a power of two (rounded up), beyond that
     * a multiple of 8.
     */
    public static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(width, height, minSideLength, maxNumOfPixels);

        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return (initialSize + 7) / 8 * 8;
    }

    private static int computeInitialSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        if (width <= 0 || height <= 0) {
            return 1;
        }

        // the pixel budget bounds the size from below, the short side from above
        int lowerBound = maxNumOfPixels == UNCONSTRAINED ? 1
                : (int) Math.ceil(Math.sqrt((double) width * height / maxNumOfPixels));
        if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        }

        int upperBound = Math.min(width / minSideLength, height / minSideLength);
        return upperBound < lowerBound ? lowerBound : upperBound;
    }
}
