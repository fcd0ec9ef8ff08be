package com.navercorp.smarteditor.gallerypicker.utils.blur;

import android.graphics.Bitmap;

/**
 * 스택 블러: 각 픽셀을 반경 안의 이웃과 삼각형 가중치(가운데가 radius + 1, 끝이 1)로 평균한다.
 * 삼각형 가중치는 폭 radius + 1 인 상자 두 개(왼쪽으로 한 번, 오른쪽으로 한 번)를 잇달아 적용한 것과 같아서,
 * 가로와 세로로 그 두 상자를 밀어 가며 합을 구한다. 가장자리 바깥은 가장자리 픽셀로 채운다.
 */
public class StackBlurManager {

    private final Bitmap image;

    public StackBlurManager(Bitmap image) {
        this.image = image;
    }

    /**
     * 블러된 새 비트맵을 돌려준다. 원본은 바뀌지 않는다; radius 가 1보다 작으면 복사본이다.
     */
    public Bitmap process(int radius) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);

        if (radius >= 1) {
            int[] buffer = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                box(pixels, buffer, y * width, 1, width, radius, -radius);
                box(buffer, pixels, y * width, 1, width, radius, 0);
            }
            for (int x = 0; x < width; x++) {
                box(pixels, buffer, x, width, height, radius, -radius);
                box(buffer, pixels, x, width, height, radius, 0);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One line (a row or a column) of a box average: dst[i] is the mean of src[i + from .. i + from + radius],
     * the indices clamped to the line.
     */
    private static void box(int[] src, int[] dst, int offset, int step, int length, int radius, int from) {
        int size = radius + 1;
        int sumA = 0, sumR = 0, sumG = 0, sumB = 0;
        for (int j = from; j <= from + radius; j++) {
            int c = src[offset + clamp(j, length) * step];
            sumA += c >>> 24;
            sumR += (c >> 16) & 0xff;
            sumG += (c >> 8) & 0xff;
            sumB += c & 0xff;
        }
        for (int i = 0; i < length; i++) {
            dst[offset + i * step] = ((sumA / size) << 24) | ((sumR / size) << 16) | ((sumG / size) << 8) | (sumB / size);

            int in = src[offset + clamp(i + from + radius + 1, length) * step];
            int out = src[offset + clamp(i + from, length) * step];
            sumA += (in >>> 24) - (out >>> 24);
            sumR += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            sumG += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            sumB += (in & 0xff) - (out & 0xff);
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
