/*
 * Saves the image sprite to a JPEG file when a frame is drawn. onPostDrawFrame draws the sprite
 * through a vertical-flip texture matrix into a temporary sprite and reads its pixels into an
 * ARGB_8888 bitmap. saveBitmapAsJpg writes that bitmap to directory/fileName.jpg at quality 100,
 * asks the media scanner to index it, and reports the file, or null on failure, to the capture
 * listener. release and destroyInUIThread only drop references; the sprite itself is left to its
 * owner.
 */
package com.navercorp.android.vfx.lib.io.output;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter;
import com.navercorp.android.vfx.lib.listener.VfxCaptureListener;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class VfxImageOutput extends VfxOutput {
    Context appContext;
    String directory;
    String fileName;
    VfxCaptureListener captureListener;

    public VfxImageOutput(VfxContext vfxContext, Context context,
                          VfxSprite image,
                          String directory, String fileName,
                          VfxCaptureListener listener,
                          boolean releaseNeeded) {
        this(vfxContext, context, image, directory, fileName, listener, releaseNeeded, false);
    }

    public VfxImageOutput(VfxContext vfxContext, Context context,
                          VfxSprite image,
                          String directory, String fileName,
                          VfxCaptureListener listener,
                          boolean releaseNeeded, boolean doDraw) {
        super(vfxContext, image, releaseNeeded, doDraw);
        this.appContext = context;
        this.directory = directory;
        this.fileName = fileName;
        this.captureListener = listener;
    }

    @Override
    public void create() {
    }

    @Override
    public void release() {
        // Only drops references; the image sprite is not released here.
        appContext = null;
        directory = null;
        fileName = null;
        captureListener = null;
        image = null;
    }

    @Override
    public void onPause() {
        this.release();
    }

    @Override
    public void onPreDrawFrame() {
    }

    @Override
    public void onPostDrawFrame() {
        // Without a created image nothing is saved, and the listener, if set, receives null.
        if (image != null && image.isCreated()) {
            VfxSprite result = new VfxSprite();
            result.create(context, image.getWidth(),  image.getHeight());

            // The original texture matrix is saved and restored around the flipped draw, so later
            // draws of image are unaffected.
            float []before = image.getTextureMatrix();
            image.setTextureMatrix(VfxSprite.vFlipTextureMat);
            VfxTransformFilter transformFilter = new VfxTransformFilter();
            transformFilter.create(context);
            transformFilter.drawFrame(result, image, result.getRoi());
            transformFilter.release();
            image.setTextureMatrix(before);

            // Four bytes per ARGB_8888 pixel; e.g. 1920x1080 needs 8,294,400 bytes, matching what
            // copyPixelsFromBuffer expects.
            ByteBuffer buffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
            result.readData(buffer);

            Bitmap bmp = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);

            // Compression and file writing happen synchronously inside onPostDrawFrame.
            saveBitmapAsJpg(appContext, bmp, directory, fileName, captureListener);

            // The temporary sprite and bitmap are freed once the file is written.
            result.release();
            bmp.recycle();
        } else {
            if (captureListener != null) {
                captureListener.onCaptured(null);
            }
        }
    }

    @Override
    public void destroyInUIThread() {
        appContext = null;
        directory = null;
        fileName = null;
        captureListener = null;
        image = null;
    }

    public void saveBitmapAsJpg(Context context, Bitmap bitmap,
                                String dirName, String fileName,
                                VfxCaptureListener listener) {
        try {
            File dir = new File(dirName);
            // The mkdirs result is ignored; if the directory still cannot be made,
            // FileOutputStream throws and the catch path reports null.
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }

            // e.g. dirName "/sdcard/Pictures" and fileName "shot" give
            // "/sdcard/Pictures/shot.jpg".
            String fullName = dirName + "/" + fileName + ".jpg";
            FileOutputStream outStream = new FileOutputStream(fullName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();

            File imageFile = new File(fullName);
            // The scan request broadcast makes the new file show up in media queries.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

            if (listener != null) {
                listener.onCaptured(imageFile);
            }

        } catch (Exception e) {
            // Any failure is logged, and the listener then gets null.
            e.printStackTrace();
            if (listener != null) {
                listener.onCaptured(null);
            }
        }
    }
}
