/*
 * Turns picked or captured frames into a looping GIF and provides the bitmap helpers used to
 * prepare those frames. The static helpers read EXIF rotation and rotate, square-crop, resize,
 * center-crop or letterbox bitmaps, optionally recycling the input. createGif copies the frames
 * into mOriginalBitmaps and starts one background GifEncodeTask, which writes them to a new
 * timestamped file under DCIM/SmartEditor and reports per-frame progress to the listener. On
 * success the path goes back as the activity result, the activity finishes, the frames are
 * recycled a second later and the media scanner is asked to index the file. cancelCreateGif stops
 * the task, and its onCancelled deletes the partial file.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SEGifHelper {

    public static final String GIF_PREFIX = "se3_ani_";
    public static final String GIF_SUFFIX = "_a.gif";

    /**
     * Delay in milliseconds that each GIF frame stays on screen; the frame-count limits below
     * branch on it.
     */
    public static final int FrameDelay = 200;

    public static final int SE_GIF_DURATION_MIN = 500;
    public static final int SE_GIF_DURATION = 3000;

    public static final int SE_GIF_BITMAP_COUNT_MIN = 2;
    /**
     * With FrameDelay fixed at 200 these limits come out as 10, 20 and 30 frames; the other branch
     * only matters if FrameDelay changes.
     */
    public static final int SE_GIF_BITMAP_COUNT_MAX_CAPTURE = FrameDelay == 200 ? 10 : 30;
    public static final int SE_GIF_BITMAP_COUNT_MAX_PICK = FrameDelay == 200 ? 20 : 60;
    public static final int SE_GIF_BITMAP_COUNT_MAX_SELECT_VIDEO = FrameDelay == 200 ? 30 : 60;

    public static final int SE_GIF_BITMAP_SIZE_500 = 500;

    /**
     * Resolved once, when the class loads, from the public DCIM directory.
     */
    public static final String DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .toString();
    public static final String SE_DIRECTORY = DCIM + "/SmartEditor";

    private SEGifProgressListener progressListener;

    public interface SEGifProgressListener {
        void onProgress(int progress);
    }

    public interface SEGifSelectListener {
        void onCompleteSelectBitmaps(int photoPickerPhotoCount);
    }

    private ArrayList<Bitmap> mOriginalBitmaps = new ArrayList<>();
    private Activity activity;

    public SEGifHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * mkdir creates only the last path level and its result is ignored, so the returned File may
     * point into a directory that was not created.
     */
    public static File getNewGifFile() {
        File directory = new File(SE_DIRECTORY, "");

        if (!directory.exists()) {
            directory.mkdir();
        }

        return new File(directory, getNewGifFileName());
    }

    /**
     * The name comes from the current millisecond, so two calls within the same millisecond
     * produce the same name.
     */
    public static String getNewGifFileName() {
        return GIF_PREFIX + System.currentTimeMillis() + GIF_SUFFIX;
    }

    public static int getDegrees(String imagePath) {
        return exifOrientationToDegrees(getExifDegree(imagePath));
    }

    /**
     * Only the three pure rotations give a nonzero angle; normal, mirrored and transposed
     * orientations all map to 0.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * An unreadable file yields ORIENTATION_NORMAL, which exifOrientationToDegrees turns into 0
     * degrees.
     */
    public static int getExifDegree(String imagePath) {
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        return orientation;
    }

    /**
     * rotate recycles the source when it builds a new bitmap, so the isRecycled check keeps it
     * from being recycled twice; with 0 degrees or a failed rotation the original comes back
     * untouched.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap image) {
        Bitmap rotateImage = SEGifHelper.rotate(image, degrees);
        if (rotateImage != null && rotateImage != image) {
            if (!image.isRecycled()) {
                image.recycle();
            }
            image = rotateImage;
        }
        return image;
    }

    public static Bitmap rotate(Bitmap src, int degree) {
        return rotate(src, degree, true, false);
    }

    /**
     * Rotates about the center, and createBitmap sizes the result to the rotated bounds, so a
     * 400x300 bitmap turned 90 degrees becomes 300x400. restoreHorizontal adds a left-right mirror
     * after the rotation. If memory runs out, the source is returned and is not recycled.
     */
    public static Bitmap rotate(Bitmap src, int degree, boolean recycle, boolean restoreHorizontal) {
        if (degree != 0 && src != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, src.getWidth() / 2.0f, src.getHeight() / 2.0f);
            if (restoreHorizontal) {
                matrix.postScale(-1.0f, 1.0f);
            }
            try {
                Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                if (src != dst) {
                    if (recycle) {
                        src.recycle();
                    }
                    return dst;
                }
            } catch (OutOfMemoryError e) {
            }
        }
        return src;
    }

    /**
     * Center-crops to a square whose side is the shorter dimension, e.g. 400x300 starts at x=50
     * and yields 300x300.
     */
    public static Bitmap makeSquareSizeBitmap(Bitmap srcBmp, boolean recycle) {
        int intWidth = srcBmp.getWidth();
        int intHeight = srcBmp.getHeight();
        Bitmap squareBmp;

        if (intWidth > intHeight) {
            squareBmp = Bitmap.createBitmap(srcBmp, (intWidth - intHeight) / 2, 0, intHeight, intHeight);
        } else {
            squareBmp = Bitmap.createBitmap(srcBmp, 0, (intHeight - intWidth) / 2, intWidth, intWidth);
        }

        if (recycle) srcBmp.recycle();

        return squareBmp;
    }

    /**
     * A zero target returns null before anything is touched. Each axis is scaled separately
     * without filtering, so the aspect ratio can change: 400x200 to 100x100 uses scales 0.25 and
     * 0.5.
     */
    public static Bitmap resizeBitmap(Bitmap source, int width, int height, boolean recycle) {
        if (width == 0 || height == 0) return null;
        int orgWidth = source.getWidth();
        int orgHeight = source.getHeight();
        float scaleWidth = ((float) width) / orgWidth;
        float scaleHeight = ((float) height) / orgHeight;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BITMAP
        matrix.postScale(scaleWidth, scaleHeight);
        // RECREATE THE NEW BITMAP
        Bitmap resized = Bitmap.createBitmap(source, 0, 0, orgWidth, orgHeight, matrix, false);
        if (recycle) source.recycle();
        return resized;
    }

    public static Bitmap cropBitmap(Bitmap source, int width, int height) {
        return cropBitmap(source, width, height, false);
    }

    /**
     * Takes a centered window of the requested size, so width and height must not exceed the
     * source. For example, a 500-wide source cropped to 300 starts at left=100.
     */
    public static Bitmap cropBitmap(Bitmap source, int width, int height, boolean recycle) {
        int left = source.getWidth() == width ? 0 : (source.getWidth() - width) / 2;
        int top = source.getHeight() == height ? 0 : (source.getHeight() - height) / 2;

        Bitmap cropResult = Bitmap.createBitmap(source, left, top, width, height);

        if (recycle) source.recycle();

        return cropResult;
    }

    /**
     * Scales the longer side to fit and centers the result on a canvas filled with a fixed color.
     * A 400x200 source into 500x500 gives scale 1.25, a 500x250 image, left 0 and top 125.
     */
    public static Bitmap extendsBitmap(Bitmap source, int width, int height, boolean recycle) {
        Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        Rect destRect = new Rect();
        float scale;
        if (source.getWidth() > source.getHeight()) {
            scale = (float) width / source.getWidth();
        } else {
            scale = (float) height / source.getHeight();
        }


        int resizeWidth = (int) (scale * source.getWidth() + 0.5f);
        int resizeHeight = (int) (scale * source.getHeight() + 0.5f);

        int left = resizeWidth == width ? 0 : (width - resizeWidth) / 2;
        int top = resizeHeight == height ? 0 : (height - resizeHeight) / 2;
        destRect.left = left;
        destRect.top = top;
        destRect.right = left + resizeWidth;
        destRect.bottom = top + resizeHeight;

        Bitmap extendResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(extendResult);
        canvas.drawColor(Color.parseColor("#f3f3f3"));
        canvas.drawBitmap(source, srcRect, destRect, null);

        if (recycle) source.recycle();

        return extendResult;
    }


    /**
     * cancel(true) only takes effect when doInBackground next checks isCancelled between frames.
     * Clearing the listener stops any further progress callbacks.
     */
    public void cancelCreateGif() {
        if (encodeTask != null) {
            encodeTask.cancel(true);
            encodeTask = null;
        }
        this.progressListener = null;
    }

    /**
     * The result must be set before finish for the caller to receive it. The release is posted on
     * this thread's Handler, and scanning failures are ignored.
     */
    private void returnGifResult(String gifFilePath) {
        Intent intent = new Intent();
        intent.putExtra("gp_gif_path", gifFilePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseBitmaps();
            }
        }, 1000);
        try {
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{gifFilePath}, null, null);
        } catch (Exception e) {

        }
    }


    public void createGif(ArrayList<Bitmap> bitmaps, int frameDelay, int quality, SEGifProgressListener listener) {
        // The listener is replaced even when a task is already running, so that task then reports
        // its progress to the new listener.
        this.progressListener = listener;

        // Only one encode runs at a time. A second call while a task exists leaves the bitmap
        // list the running task reads untouched and starts nothing new.
        if (encodeTask == null) {
            mOriginalBitmaps.clear();
            mOriginalBitmaps.addAll(bitmaps);
            encodeTask = new GifEncodeTask();
            encodeTask.execute(frameDelay, quality);
        }
    }

    private GifEncodeTask encodeTask;

    long startTime = 0;

    private class GifEncodeTask extends AsyncTask<Integer, Void, String> {
        File gifFile;

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... args) {
            // Arguments arrive in the order createGif passes them to execute: frame delay, then
            // quality.
            int frameDelay = args[0];
            int quality = args[1];
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();

            File directory = new File(SE_DIRECTORY, "");
            if (!directory.exists()) {
                directory.mkdir();
            }

            gifFile = getNewGifFile();

            // If the output cannot be opened, the empty file is removed and null is returned;
            // onPostExecute then only clears encodeTask and the activity stays open.
            if (!encoder.start(gifFile.getAbsolutePath())) {
                if (gifFile != null && gifFile.exists()) gifFile.delete();
                return null;
            }

            // A repeat count of 0 makes the GIF loop forever.
            encoder.setRepeat(0);
            encoder.setDelay(frameDelay);
            encoder.setQuality(quality);

            int bitmapCount = mOriginalBitmaps.size();
            for (int index = 0; index < bitmapCount; index++) {
                // finish closes the output stream; because the task is cancelled, AsyncTask calls
                // onCancelled instead of onPostExecute, and that deletes the file.
                if (isCancelled()) {
                    encoder.finish();
                    return null;
                }

                // Reads the field once, so a cancelCreateGif that nulls it mid-frame cannot cause
                // a null call.
                SEGifProgressListener listener = progressListener;
                if (listener != null) {
                    // For 3 frames this reports 33 and 66, then the last frame is forced to 100 so
                    // float rounding cannot leave it short.
                    int progress = (int) ((100.f / bitmapCount) * (index + 1));
                    if (index == bitmapCount - 1) progress = 100;
                    listener.onProgress(progress);
                }
                encoder.addFrame(mOriginalBitmaps.get(index));
                encoder.setDelay(frameDelay);
            }

            if (!encoder.finish()) {
                if (gifFile != null && gifFile.exists()) gifFile.delete();
                return null;
            }
            return gifFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String gifFilePath) {
            // Only clears the field if it still refers to this task, so a newer task started after
            // a cancel keeps its reference.
            if (encodeTask == this) encodeTask = null;
            if (gifFilePath != null) {
                long endTime = System.currentTimeMillis();
                long gifCreateTime = endTime - startTime;

                returnGifResult(gifFilePath);
            }
        }

        @Override
        protected void onCancelled() {
            // gifFile is null if cancellation came before the background step assigned it.
            if (gifFile != null && gifFile.exists()) gifFile.delete();
            super.onCancelled();
        }
    }

    /**
     * Recycles every frame handed to createGif, so callers must not use those bitmaps after a
     * successful encode.
     */
    public void releaseBitmaps() {
        if (mOriginalBitmaps == null) return;
        int bitmapCount = mOriginalBitmaps.size();
        for (int i = 0; i < bitmapCount; i++) {
            Bitmap bitmap = mOriginalBitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
        mOriginalBitmaps.clear();
    }
}
