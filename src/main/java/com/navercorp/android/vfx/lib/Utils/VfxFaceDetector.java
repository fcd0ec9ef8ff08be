package com.navercorp.android.vfx.lib.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.listener.VfxFaceDetectionListener;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds up to maxFaces faces in a sprite with the platform's FaceDetector. The sprite's pixels are
 * read on the GL thread; the search runs there too (syncToGL) or on a worker thread. The image is
 * searched at most calcSize pixels wide (0 or less: at its own size); the faces are reported in
 * the sprite's pixels, on the thread that searched.
 */
public class VfxFaceDetector {
    /**
     * A face found: the square around it, from the eye distance, in image pixels.
     */
    public static class VfxFace {
        private final RectF faceRectF;
        private final float confidence;

        public VfxFace(RectF faceRectF, float confidence) {
            this.faceRectF = faceRectF;
            this.confidence = confidence;
        }

        public RectF getFaceRectF() {
            return faceRectF;
        }

        public float getConfidence() {
            return confidence;
        }
    }

    private final int maxFaces;
    private final int calcSize;
    private final int calcInterval;
    private final VfxFaceDetectionListener listener;
    private final boolean syncToGL;

    public VfxFaceDetector(int maxFaces, int calcSize, int calcInterval, VfxFaceDetectionListener listener, boolean syncToGL) {
        this.maxFaces = Math.max(1, maxFaces);
        this.calcSize = calcSize;
        this.calcInterval = calcInterval;
        this.listener = listener;
        this.syncToGL = syncToGL;
    }

    public boolean isSyncToGL() {
        return syncToGL;
    }

    public void findFacesSyncGL(VfxContext context, VfxSprite image) {
        Bitmap bitmap = readBitmap(image);
        deliver(bitmap == null ? Collections.<VfxFace>emptyList() : detect(bitmap));
    }

    public void findFacesAsyncGL(VfxContext context, VfxSprite image) {
        final Bitmap bitmap = readBitmap(image);
        if (bitmap == null) {
            deliver(Collections.<VfxFace>emptyList());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(detect(bitmap));
            }
        }, "VfxFaceDetector").start();
    }

    private Bitmap readBitmap(VfxSprite image) {
        if (image == null || !image.isCreated() || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return null;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4)
                .order(ByteOrder.nativeOrder());
        image.readData(pixels);
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        // GL rows start at the bottom: flip to the image's own orientation.
        Matrix flip = new Matrix();
        flip.preScale(1.0f, -1.0f);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        if (upright != bitmap) bitmap.recycle();
        return upright;
    }

    private List<VfxFace> detect(Bitmap source) {
        float scale = 1.0f;
        int width = source.getWidth();
        if (calcSize > 0 && width > calcSize) {
            scale = calcSize / (float) width;
        }
        // FaceDetector needs RGB_565 and an even width.
        int scaledWidth = Math.max(2, Math.round(source.getWidth() * scale) & ~1);
        int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));
        scale = scaledWidth / (float) source.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        Bitmap rgb565 = scaled.copy(Bitmap.Config.RGB_565, false);

        FaceDetector.Face[] faces = new FaceDetector.Face[maxFaces];
        int count = new FaceDetector(scaledWidth, scaledHeight, maxFaces).findFaces(rgb565, faces);

        List<VfxFace> result = new ArrayList<>();
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            FaceDetector.Face face = faces[i];
            face.getMidPoint(mid);
            float half = face.eyesDistance();
            RectF rect = new RectF((mid.x - half) / scale, (mid.y - half) / scale,
                    (mid.x + half) / scale, (mid.y + half) / scale);
            result.add(new VfxFace(rect, face.confidence()));
        }
        rgb565.recycle();
        if (scaled != source) scaled.recycle();
        source.recycle();
        return result;
    }

    private void deliver(final List<VfxFace> faces) {
        if (listener != null) {
            listener.onFacesDetected(faces);
        }
    }
}
