/*
 * Keeps a set of image slots, keyed by integer index, and turns each slot's source (file path,
 * asset path, bitmap or another sprite) into a sprite for a filter's draw pass. Public setters
 * never build sprites themselves: under the filter's lock each one queues a job, either in a local
 * pending queue while there is no context or a release is pending, or as a pre-draw job on the
 * context. create(context) runs the pending queue and marks every slot for rebuild. drawFrame then
 * builds any dirty slot, stamps every image and input sprite with the context timestamp and ticks
 * them, drawing nothing itself. release() frees the slot sprites and drops the context.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.sprite.VfxAnimatedSprite;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * create, release, getImage and the queueing step of each setter synchronize on the filter
 * instance, so a job is never split between the pending queue and the context.
 */
public class VfxBaseFilter {

    /**
     * Used as the log tag for the warnings drawFrame writes.
     */
    protected String filterName = "BaseFilter";
    /**
     * Only the asset path carries a batch mode through to a slot; slots built from a file, bitmap
     * or sprite always keep IMAGE_MODE_ORIGIN because each setter makes a fresh slot.
     */
    public static final int IMAGE_MODE_ORIGIN = 0;
    public static final int IMAGE_MODE_VERTICAL_FLIP = 1;
    /**
     * Null before create and after release; each setter tests it to decide whether its job waits
     * in pendingJobs or goes to the context.
     */
    protected VfxContext context = null;
    private boolean created = false;
    /**
     * One image slot: it records the latest source and its options, and builds the sprite lazily
     * in onPreDrawFrame when dirty is set.
     */
    private class ImageCreator {
        private Bitmap bitmap;
        /**
         * When true, the slot recycles the bitmap itself, once it has been uploaded or when the
         * source is replaced.
         */
        private boolean ownsBitmap;
        private String filePath;
        private String assetPath;
        private VfxSprite spriteSource;
        private boolean animated = false;
        /**
         * True when the sprite came from setImageSprite; such a sprite belongs to the caller, so
         * the slot's release paths skip it.
         */
        private boolean externalSprite = false;
        /**
         * Set by the setters and create(), cleared only at the end of onPreDrawFrame once the
         * sprite has been rebuilt.
         */
        private boolean dirty = false;
        private int batchMode = IMAGE_MODE_ORIGIN;

        /**
         * Starts as a plain sprite that has not been created, so drawFrame logs an invalid image
         * for this slot until the first rebuild.
         */
        private VfxSprite currentSprite = new VfxSprite();
        /**
         * Keeps every frame added so far, so a rebuilt animated sprite can be given all of them
         * again; for example, three frames added before create() live only here and reach the
         * sprite through addFrames.
         */
        private List<VfxAnimatedSprite.Frame> frames = new ArrayList<>();

        /**
         * Recycles only a bitmap the slot owns and that is still alive, then forgets it; bitmaps
         * owned by the caller are left untouched.
         */
        private void recycleBitmap() {
            if (ownsBitmap &&
                    bitmap != null &&
                    !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
                ownsBitmap = false;
            }
        }

        /**
         * Frames go into the list every time, and into the live sprite only when it is already
         * animated, so a frame is not lost whether or not the sprite has been built yet.
         */
        public void addImageFrame(long startTime, float x, float y, float width, float height) {
            frames.add(new VfxAnimatedSprite.Frame(startTime, x, y, width, height));
            if (currentSprite instanceof VfxAnimatedSprite) {
                ((VfxAnimatedSprite)currentSprite).addFrame(startTime, x, y, width, height);
            }
        }

        public void clearFrames() {
            frames.clear();
            if (currentSprite instanceof VfxAnimatedSprite) {
                ((VfxAnimatedSprite)currentSprite).clearFrames();
            }
        }

        /**
         * Marks the slot for rebuild only when it still has a usable source; an owned bitmap that
         * has already been recycled after upload no longer counts, so such a slot is not rebuilt.
         */
        public void create() {
            if (filePath != null ||
                    assetPath != null ||
                    (bitmap != null && !bitmap.isRecycled()) ||
                    (spriteSource != null)) {
                dirty = true;
            }
        }

        public VfxSprite getImage() {
            return currentSprite;
        }

        /**
         * Runs inside drawFrame before the slot is used, so every sprite is built there with the
         * context's current state.
         */
        public void onPreDrawFrame() {
            if (dirty) {
                // The old sprite, unless it is an outside one, is released before the new one is
                // built, so each rebuild leaves only one live sprite.
                if (currentSprite != null && !externalSprite) {
                    currentSprite.release();
                }
                VfxSprite tempSprite;
                if (animated) {
                    tempSprite = new VfxAnimatedSprite();
                } else {
                    tempSprite = new VfxSprite();
                }

                // The first non-null source wins, in the order file, asset, bitmap, sprite; the
                // setters clear the other paths, so normally only one is set.
                if (filePath != null) {
                    tempSprite.create(context, filePath, "vflip_quad");
                } else if (assetPath != null) {
                    tempSprite.create(context, context.getAssetManager(), assetPath, "vflip_quad");
                } else if (bitmap != null) {
                    tempSprite.create(context, bitmap, false, "vflip_quad");
                } else if (spriteSource != null) {
                    // An outside sprite is used as it is, with no copy and no upload.
                    tempSprite = spriteSource;
                }

                // Vertical flip mode: redraw the loaded sprite flipped into currentSprite.
                if (batchMode == IMAGE_MODE_VERTICAL_FLIP) {
                    // The new sprite is created at the loaded sprite's size; for example, a
                    // 640x480 source gives a 640x480 target covering its whole ROI.
                    currentSprite = animated ? new VfxAnimatedSprite() : new VfxSprite();
                    currentSprite.create(context, tempSprite.getWidth(), tempSprite.getHeight());
                    VfxSpriteBatcher spriteBatcher = new VfxSpriteBatcher();
                    spriteBatcher.beginBatch(currentSprite, tempSprite, currentSprite.getRoi());
                    // The destination rectangle spans -1 to 1 on both axes with top and bottom
                    // given as 1 and -1, and the source rectangle covers the full 0 to 1 range, so
                    // the whole loaded image fills the whole target.
                    spriteBatcher.drawSprite(new RectF(-1f, 1f, 1f, -1f), true, new RectF(0f, 0f, 1f, 1f), true);
                    spriteBatcher.endBatch(context, false);
                    // Only the flipped copy stays in use, so the intermediate sprite is freed
                    // here.
                    tempSprite.release();
                } else {
                    currentSprite = tempSprite;
                }

                // Replays the stored frame list onto the newly built animated sprite; frames added
                // before this rebuild would otherwise be missing from it.
                if (animated) {
                    ((VfxAnimatedSprite)currentSprite).addFrames(frames);
                }
                // The owned bitmap is no longer needed once it has been uploaded into a sprite, so
                // it is recycled right after the build; the field keeps the recycled reference.
                if (ownsBitmap && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    ownsBitmap = false;
                }
                dirty = false;
            }
        }

        /**
         * Frees the built sprite unless it belongs to the caller; the frame list and the source
         * fields are kept.
         */
        public void release() {
            if (currentSprite != null && !externalSprite) {
                currentSprite.release();
                externalSprite = false;
            }
        }

        /**
         * Uses List.remove(int), so an index outside the frame list throws
         * IndexOutOfBoundsException before the sprite is touched.
         */
        public void removeFrame(int index) {
            frames.remove(index);
            if (currentSprite instanceof VfxAnimatedSprite) {
                ((VfxAnimatedSprite)currentSprite).removeFrame(index);
            }
        }

        /**
         * Sets the asset as the only source and stores the batch mode used by the next rebuild.
         */
        public void setImageAsset(String assetPath, boolean animated, int batchMode) {
            recycleBitmap();

            filePath = null;
            this.assetPath = assetPath;
            spriteSource = null;

            this.animated = animated;
            externalSprite = false;
            dirty = true;
            this.batchMode = batchMode;
        }

        /**
         * The bitmap is not copied; with ownsBitmap false the caller must keep it alive until the
         * slot has been rebuilt.
         */
        public void setImageBitmap(Bitmap bitmap, boolean ownsBitmap, boolean animated) {
            recycleBitmap();

            filePath = null;
            assetPath = null;
            spriteSource = null;

            this.bitmap = bitmap;
            this.ownsBitmap = ownsBitmap;
            this.animated = animated;
            externalSprite = false;
            dirty = true;
        }

        public void setImageFile(String filePath, boolean animated) {
            recycleBitmap();

            this.filePath = filePath;
            assetPath = null;
            spriteSource = null;

            this.animated = animated;
            externalSprite = false;
            dirty = true;
        }

        /**
         * Whether the slot is animated follows the runtime type of the given sprite rather than a
         * flag.
         */
        public void setImageSprite(VfxSprite sprite) {
            recycleBitmap();

            filePath = null;
            assetPath = null;
            spriteSource = sprite;

            externalSprite = true;
            dirty = true;
            animated = sprite instanceof VfxAnimatedSprite;
        }
    }
    /**
     * Image slots by index; it is changed only by the setImage*_ methods, which setters run as
     * queued jobs.
     */
    protected Map<Integer, ImageCreator> imageCreators = new HashMap<>();
    /**
     * FIFO queue of jobs made while no context is attached or a release is pending; it runs in
     * call order on the next create().
     */
    Queue<Runnable> pendingJobs = new LinkedList<>();
    /**
     * Set by prepareRelease; while true, new jobs wait in pendingJobs instead of reaching the
     * context that is about to go away.
     */
    boolean releasePending = false;
    protected boolean enabled = true;

    /**
     * Wraps the single input sprite as index 0 of a one-entry map.
     */
    public void drawFrame(@Nullable VfxSprite prevSprite, @NonNull VfxSprite nextSprite, @NonNull VfxVBuffer vfxVBuffer, @NonNull Rect targetRect) {
        Map<Integer, VfxSprite> sprites = new HashMap<>();
        sprites.put(0, nextSprite);
        this.drawFrame(prevSprite, sprites, vfxVBuffer, targetRect);
    }

    /**
     * Expects create() to have been called, since the timestamp is read from the context; one
     * timestamp is used for every image and input sprite in this frame.
     */
    public void drawFrame(@Nullable VfxSprite prevSprite, @NonNull Map<Integer, VfxSprite> nextSprites, @NonNull VfxVBuffer vfxVBuffer, @NonNull Rect targetRect) {
        long timestamp = context.getTimestamp();
        for (ImageCreator each : imageCreators.values()) {
            // Rebuilds the slot first, so a slot set since the last frame is already created when
            // it is checked below.
            each.onPreDrawFrame();
            if (each.getImage() != null && each.getImage().isCreated()) {
                each.getImage().setTimestamp(timestamp);
                each.getImage().tick();
            } else {
                Log.w(filterName, "BaseFilter > drawFrame() > Invalid image.");
            }
        }

        // Input sprites that are null or not created are only logged and skipped, never ticked.
        for (VfxSprite each : nextSprites.values()) {
            if (each != null && each.isCreated()) {
                each.setTimestamp(timestamp);
                each.tick();
            } else {
                Log.w(filterName, "BaseFilter > drawFrame() > Invalid sprite.");
            }
        }
    }


    /**
     * Delegates with null for the vertex buffer.
     */
    public void drawFrame(@Nullable VfxSprite prevSprite, @NonNull Map<Integer, VfxSprite> nextSprites, @NonNull Rect targetRect) {
        this.drawFrame(prevSprite, nextSprites, null, targetRect);
    }

    public void drawFrame(@Nullable VfxSprite prevSprite, @NonNull VfxSprite nextSprite, @NonNull Rect targetRect) {
        Map<Integer, VfxSprite> sprites = new HashMap<>();
        sprites.put(0, nextSprite);
        this.drawFrame(prevSprite, sprites, targetRect);
    }

    /**
     * Polls until the queue is empty; while running, a job that adds to the same queue is run in
     * the same pass.
     */
    private void runQueuedJobs(Queue<Runnable> jobs) {
        synchronized (jobs) {
            if (jobs.size() > 0) {
                while(!jobs.isEmpty()) {
                    Runnable job = jobs.poll();
                    job.run();
                }
            }
        }
    }

    /**
     * Like every public setter here, the work is deferred: it is either queued for the next
     * create() or passed to the context as a pre-draw job, and the slot at index is looked up only
     * when the job runs.
     */
    public void addImageFrame(final int index, final long startTime, final float x, final float y, final float width, final float height) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                applyImageFrame(index, startTime, x, y, width, height);
                            }
                        });

                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                applyImageFrame(index, startTime, x, y, width, height);
                            }
                        });
                    }
                }
            }
        };

        // The wrapper runs at once on the caller's thread; only the inner job is deferred.
        run.run();
    }

    /**
     * A missing slot is ignored, so frames sent before any image is set at that index are dropped;
     * replacing the image at an index also drops the frames stored on the old slot.
     */
    protected void applyImageFrame(int index, long startTime, float x, float y, float width, float height) {
        final ImageCreator imageCreator = imageCreators.get(index);
        if (imageCreator != null) {
            imageCreator.addImageFrame(startTime, x, y, width, height);
        }
    }

    public void clearFrames(final int index) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                clearImageFrames(index);
                            }
                        });
                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                clearImageFrames(index);
                            }
                        });
                    }
                }
            }
        };

        run.run();
    }

    /**
     * Pending jobs run directly on this thread while the lock is held, not as pre-draw jobs.
     */
    public void create(VfxContext context) {
        synchronized (this) {
            this.context = context;

            runQueuedJobs(pendingJobs);

            // Also rebuilds slots made before the context changed, so each one gets a sprite built
            // with the new context on the next drawFrame.
            for (ImageCreator each : imageCreators.values()) {
                each.create();
            }

            created = true;
        }
    }

    protected void clearImageFrames(int index) {
        final ImageCreator imageCreator = imageCreators.get(index);
        if (imageCreator != null) {
            imageCreator.clearFrames();
        }
    }

    protected void removeImageFrame(int index, int frameIndex) {
        final ImageCreator imageCreator = imageCreators.get(index);
        if (imageCreator != null) {
            imageCreator.removeFrame(frameIndex);
        }
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * Returns null for an unknown index; an existing slot may return a sprite that has not been
     * created yet.
     */
    public VfxSprite getImage(int index) {
        synchronized (this) {
            final ImageCreator imageCreator = imageCreators.get(index);
            return imageCreator == null ? null : imageCreator.getImage();
        }
    }

    /**
     * True only between create() and release().
     */
    public boolean isCreated() {
        return created && context != null;
    }

    /**
     * Empty in this class.
     */
    public void onTouch(View v, MotionEvent event, int order, int action, Matrix4f touchMatrix) {
    }

    /**
     * Only sets the flag; nothing is freed until release() or safeRelease().
     */
    public void prepareRelease() {
        releasePending = true;
    }

    /**
     * pendingJobs is not cleared here, so jobs queued while the release was pending run on the
     * next create().
     */
    public void release() {
        synchronized (this) {
            created = false;
            for (ImageCreator each : imageCreators.values()) {
                each.release();
            }
            context = null;
            releasePending = false;
        }
    }

    public void removeFrame(final int index, final int frameIndex) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                removeImageFrame(index, frameIndex);
                            }
                        });
                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                removeImageFrame(index, frameIndex);
                            }
                        });
                    }
                }
            }
        };

        run.run();
    }

    /**
     * Releases only after prepareRelease(); otherwise it does nothing.
     */
    public void safeRelease() {
        if (releasePending) {
            this.release();
        }
    }

    /**
     * Runs as a queued job; it frees the old slot's sprite before replacing the slot, so a
     * replaced index does not keep its old GPU sprite.
     */
    public void setImageAsset_(int index, final String assetPath, boolean animated, int batchMode) {
        if (imageCreators.containsKey(index)) {
            imageCreators.get(index).release();
            imageCreators.remove(index);
        }

        ImageCreator imageCreator = new ImageCreator();
        imageCreator.setImageAsset(assetPath, animated, batchMode);
        imageCreators.put(index, imageCreator);
    }

    public void setImageBitmap_(int index, final Bitmap bitmap, boolean ownsBitmap, boolean animated) {
        if (imageCreators.containsKey(index)) {
            imageCreators.get(index).release();
            imageCreators.remove(index);
        }

        ImageCreator imageCreator = new ImageCreator();
        imageCreator.setImageBitmap(bitmap, ownsBitmap, animated);
        imageCreators.put(index, imageCreator);
    }

    public void setImageFile_(int index, final String filePath, boolean animated) {
        if (imageCreators.containsKey(index)) {
            imageCreators.get(index).release();
            imageCreators.remove(index);
        }

        ImageCreator imageCreator = new ImageCreator();
        imageCreator.setImageFile(filePath, animated);
        imageCreators.put(index, imageCreator);
    }

    /**
     * Defaults to a still image in IMAGE_MODE_ORIGIN.
     */
    public void setImageAsset(int index, final String assetPath) {
        setImageAsset(index, assetPath, false);
    }

    public void setImageAsset(final int index, final String assetPath, final boolean animated) {
        setImageAsset(index, assetPath, animated, IMAGE_MODE_ORIGIN);
    }

    public void setImageAsset(final int index, final String assetPath, final boolean animated, final int batchMode) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                setImageAsset_(index, assetPath, animated, batchMode);
                            }
                        });
                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                setImageAsset_(index, assetPath, animated, batchMode);
                            }
                        });
                    }
                }
            }
        };

        run.run();
    }

    /**
     * Defaults to a still image.
     */
    public void setImageBitmap(int index, final Bitmap bitmap, boolean ownsBitmap) {
        setImageBitmap(index, bitmap, ownsBitmap, false);
    }

    public void setImageBitmap(final int index, final Bitmap bitmap, final boolean ownsBitmap, final boolean animated) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap_(index, bitmap, ownsBitmap, animated);
                            }
                        });
                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap_(index, bitmap, ownsBitmap, animated);
                            }
                        });
                    }
                }
            }
        };

        run.run();
    }

    /**
     * Defaults to a still image.
     */
    public void setImageFile(int index, final String filePath) {
        setImageFile(index, filePath, false);
    }

    public void setImageFile(final int index, final String filePath, final boolean animated) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                setImageFile_(index, filePath, animated);
                            }
                        });
                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                setImageFile_(index, filePath, animated);
                            }
                        });
                    }
                }
            }
        };

        run.run();
    }

    /**
     * The sprite stays owned by the caller; the slot neither copies nor releases it.
     */
    public void setImageSprite(final int index, final VfxSprite sprite) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (VfxBaseFilter.this) {
                    if (context == null || releasePending) {
                        pendingJobs.add(new Runnable() {
                            @Override
                            public void run() {
                                setImageSprite_(index, sprite);
                            }
                        });
                    } else {
                        context.addPreDrawJob(new Runnable() {
                            @Override
                            public void run() {
                                setImageSprite_(index, sprite);
                            }
                        });
                    }
                }
            }
        };

        run.run();
    }

    /**
     * Releasing the old slot skips its sprite when that sprite came from the caller.
     */
    public void setImageSprite_(int index, VfxSprite sprite) {
        if (imageCreators.containsKey(index)) {
            imageCreators.get(index).release();
            imageCreators.remove(index);
        }

        ImageCreator imageCreator = new ImageCreator();
        imageCreator.setImageSprite(sprite);
        imageCreators.put(index, imageCreator);
    }

    /**
     * Empty in this class.
     */
    public void setProgress(float progress) {
    }
}
