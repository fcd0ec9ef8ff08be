/*
 * Loads a still image from a bitmap, file path or asset into the shared image, or wraps a given
 * sprite. Each setImage only records the source and queues a task. onPreDrawFrame runs the queued
 * tasks on the GL thread under the queue lock. Each task decodes into a temporary sprite through
 * an orientation program, creates the image at that size, draws into it, frees the temporary and
 * then stamps the time. sourceType and the saved bitmap or path let onResume queue the same load
 * again after onPause freed the loaded copy.
 */
package com.navercorp.android.vfx.lib.io.input;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.navercorp.android.vfx.lib.Utils.BitmapUtil;
import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.LinkedList;
import java.util.Queue;

public class VfxImageInput extends VfxInput {
    /**
     * Values for sourceType, which tells onResume which kind of source to reload.
     */
    private final int sourceNone = 0;
    private final int sourceBitmap = 1;
    private final int sourceFile = 2;
    private final int sourceAsset = 3;

    private int sourceType = sourceNone;

    private Queue<Runnable> pendingTasks;
    private Bitmap bitmap;
    private boolean recycleBitmap;
    private String assetPath;
    private AssetManager assetManager;
    /**
     * False only for a wrapped sprite, which onPause must not free and onResume has nothing to
     * reload for.
     */
    private boolean restoreOnResume = true;

    /**
     * Requested decode size, passed through on reload. The overloads without a size pass -1, and
     * the bitmap constructor leaves both at 0, which bitmap loads never read.
     */
    private int targetWidth;
    private int targetHeight;

    public VfxImageInput(VfxContext context, String filePath) {
        this(context, filePath, -1, -1);
    }

    public VfxImageInput(VfxContext context, String filePath, int width, int height) {
        super(context, null, false, false);
        pendingTasks = new LinkedList<>();
        restoreOnResume = true;
        targetWidth = width;
        targetHeight = height;
        // Nothing is drawn yet; the load runs at the first onPreDrawFrame.
        setImage(filePath, width, height);
    }

    public VfxImageInput(VfxContext context, AssetManager assetManager, String assetFilename) {
        this(context, assetManager, assetFilename, -1, -1);
    }

    public VfxImageInput(VfxContext context, AssetManager assetManager, String assetFilename, int width, int height) {
        super(context, null, false, false);
        pendingTasks = new LinkedList<>();
        restoreOnResume = true;
        targetWidth = width;
        targetHeight = height;
        setImage(assetManager, assetFilename, width, height);
    }

    public VfxImageInput(VfxContext context, Bitmap bitmap, boolean recycle) {
        super(context, null, false, false);
        pendingTasks = new LinkedList<>();
        restoreOnResume = true;
        setImage(bitmap, recycle);
    }

    public VfxImageInput(VfxContext context, VfxSprite image, boolean disposable, boolean copyImage) {
        super(context, image, disposable, copyImage);
        restoreOnResume = false;
        pendingTasks = new LinkedList<>();
    }

    /**
     * Picks the orientation program by angle: 90, 180 and 270 get their rotated variants, and any
     * other angle, including 0, gets vflip_quad.
     */
    private String getFlipProgram(int angle) {
        String flipProgramName = "vflip_quad";

        switch (angle) {
            case 90:
                flipProgramName = "vflip_rot_90";
                break;
            case 180:
                flipProgramName = "vflip_rot_180";
                break;
            case 270:
                flipProgramName = "vflip_rot_270";
                break;
        }

        return flipProgramName;
    }

    private void queueAssetImage(final AssetManager assetManager, final String assetFilename, final int angle) {
        queueAssetImageSized(assetManager, assetFilename, angle, -1, -1);
    }

    private void queueAssetImageSized(final AssetManager assetManager, final String assetFilename, final int angle,
                                      final int requestWidth, final int requestHeight) {
        synchronized(pendingTasks) {
            pendingTasks.add(new Runnable() {
                public void run() {
                    // The image may be null after release, so a fresh sprite is made before
                    // loading.
                    if (image == null) {
                        image = new VfxSprite();
                    }

                    // Only an owned copy is released before it is recreated at the new size.
                    if (image.isCreated() && imageCopied) {
                        image.release();
                    }

                    VfxSprite srcImage = new VfxSprite();
                    srcImage.create(context, assetManager, assetFilename, getFlipProgram(angle), requestWidth, requestHeight);

                    // Assets are always queued with angle 0, so the image simply takes the decoded
                    // size.
                    image.create(context, srcImage.getWidth(), srcImage.getHeight());
                    imageCopied = true;

                    VfxFilter filter = new VfxFilter();
                    filter.create(context);
                    filter.drawFrame(image, srcImage, image.getRoi());
                    filter.release();

                    srcImage.release();
                }
            });
        }
    }

    private void queueBitmap(final Bitmap bitmap, final boolean recycle, final int angle) {
        // A null or recycled bitmap queues nothing, although setImage still records it as the
        // current source.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        synchronized(pendingTasks) {
            pendingTasks.add(new Runnable() {
                public void run() {
                    if (image == null) {
                        image = new VfxSprite();
                    }

                    if (image.isCreated() && imageCopied) {
                        image.release();
                    }

                    VfxSprite srcImage = new VfxSprite();
                    srcImage.create(context, bitmap, true, getFlipProgram(angle));

                    image.create(context, bitmap.getWidth(), bitmap.getHeight());
                    imageCopied = true;

                    VfxFilter filter = new VfxFilter();
                    filter.create(context);
                    filter.drawFrame(image, srcImage, image.getRoi());
                    filter.release();

                    srcImage.release();

                    // The bitmap is recycled only if the input no longer holds it; while the field
                    // still points to it, it is kept so onResume can upload it again.
                    if (VfxImageInput.this.bitmap == null && recycle) {
                        bitmap.recycle();
                    }
                }
            });
        }
    }

    private void queueFile(final String filePath, final int angle) {
        queueFileSized(filePath, angle, -1, -1);
    }

    private void queueFileSized(final String filePath, final int angle, final int requestWidth, final int requestHeight) {
        synchronized(pendingTasks) {
            pendingTasks.add(new Runnable() {
                public void run() {
                    if (image == null) {
                        image = new VfxSprite();
                    }

                    if (image.isCreated() && imageCopied) {
                        image.release();
                    }

                    VfxSprite srcImage = new VfxSprite();
                    srcImage.create(context, filePath, getFlipProgram(angle), requestWidth, requestHeight);

                    int width = srcImage.getWidth();
                    int height = srcImage.getHeight();

                    // The sides are swapped for a 90 or 270 file orientation, so a 4000x3000
                    // decode becomes a 3000x4000 image.
                    if (angle == 90 || angle == 270) {
                        width = srcImage.getHeight();
                        height = srcImage.getWidth();
                    }

                    image.create(context, width, height);
                    imageCopied = true;

                    VfxFilter filter = new VfxFilter();
                    filter.create(context);
                    filter.drawFrame(image, srcImage, image.getRoi());
                    filter.release();

                    srcImage.release();
                }
            });
        }
    }

    @Override
    public void create() {
        // do nothing
    }

    @Override
    public void destroyInUIThread() {
        // A bitmap is recycled only when the caller handed over ownership with recycle set.
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
        }
        bitmap = null;

        assetManager = null;
        assetPath = null;
    }

    @Override
    public void onPause() {
        // Only a loaded copy of a restorable source is freed; the source fields are kept so
        // onResume can queue the load again.
        if (image != null && image.isCreated() && imageCopied && restoreOnResume) {
            image.release();
        }
    }

    @Override
    public void onPostDrawFrame() {
        // do nothing
    }

    @Override
    public void onPreDrawFrame() {
        synchronized (pendingTasks) {
            // Tasks run in the order queued, so a deferred recycle from setImage follows any load
            // of the same bitmap queued before it.
            while (!pendingTasks.isEmpty()) {
                Runnable r = pendingTasks.poll();
                r.run();
            }

            if (image != null && image.isCreated()) {
                // Uptime in milliseconds is scaled to nanoseconds, so 1500 ms becomes 1500000000.
                setTimestamp(SystemClock.uptimeMillis() * 1000000);
            }
        }
    }

    @Override
    public void onResume() {
        if (restoreOnResume) {
            if (sourceType == sourceBitmap) {
                // The field is cleared first so setImage's same-source check does not return early
                // and the load is queued again.
                Bitmap bitmap = this.bitmap;
                this.bitmap = null;
                setImage(bitmap, recycleBitmap);
            } else if (sourceType == sourceFile) {
                String assetPath = this.assetPath;
                // Clearing the path first matters because setImage compares paths by reference and
                // would otherwise skip the reload.
                this.assetPath = null;
                setImage(assetPath, targetWidth, targetHeight);
            } else if (sourceType == sourceAsset) {
                String assetPath = this.assetPath;
                this.assetPath = null;
                setImage(assetManager, assetPath, targetWidth, targetHeight);
            }
        }
    }

    @Override
    public void release() {
        // Releasing also nulls the image, so any later queued task allocates a new sprite.
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
        }
        bitmap = null;

        if (image != null) {
            image.release();
            image = null;
        }

        assetManager = null;

        assetPath = null;
    }

    public void setImage(Bitmap bitmap, boolean recycle) {
        // Passing the same bitmap instance only updates the recycle flag and queues no reload.
        if (this.bitmap == bitmap) {
            recycleBitmap = recycle;
            return;
        }

        if (this.bitmap != null && !this.bitmap.isRecycled() && recycleBitmap) {
            // Recycled on the GL thread after any queued load of it has run.
            final Bitmap oldBitmap = this.bitmap;
            synchronized (pendingTasks) {
                pendingTasks.add(new Runnable() {
                    public void run() {
                        if (!oldBitmap.isRecycled()) {
                            oldBitmap.recycle();
                        }
                    }
                });
            }
            this.bitmap = null;
        }

        this.bitmap = bitmap;
        recycleBitmap = recycle;
        queueBitmap(bitmap, recycle, 0);
        sourceType = sourceBitmap;
    }

    public void setImage(String path) {
        setImage(path, -1, -1);
    }

    public void setImage(String path, int width, int height) {
        // The comparison is by reference, so only the same String object skips the reload.
        if (assetPath == path) {
            return;
        }

        // Switching to a file recycles an owned bitmap at once, unlike setImage with a bitmap,
        // which defers the recycle to the GL thread.
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
            bitmap = null;
        }

        recycleBitmap = false;

        assetManager = null;
        assetPath = path;
        // The file's orientation, as read by BitmapUtil, becomes the angle that chooses the flip
        // program and the size swap.
        queueFileSized(path, BitmapUtil.getOrientation(path), width, height);
        sourceType = sourceFile;
    }

    public void setImage(AssetManager manager, String filename) {
        setImage(manager, filename, -1, -1);
    }

    public void setImage(AssetManager manager, String filename, int width, int height) {
        // A load is skipped only when both the manager and the file name are the same references
        // as the current ones.
        if (assetManager == manager && assetPath == filename) {
            return;
        }

        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
            bitmap = null;
        }

        recycleBitmap = false;

        assetManager = manager;
        assetPath = filename;
        queueAssetImageSized(manager, filename, 0, width, height);
        sourceType = sourceAsset;
    }
}
