/*
 * Holds one sprite as the shared image of an input or output, and copies pixels into or out of it
 * with a throwaway VfxFilter for each draw. The image is either borrowed through setImage or owned
 * as a private copy made by copyToImage. The imageCopied flag records which, so only an owned copy
 * is released when it is replaced. Subclasses supply the lifecycle hooks that a manager drives
 * every frame.
 */
package com.navercorp.android.vfx.lib.io;

import android.graphics.Rect;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

public abstract class VfxBaseIO {
    protected VfxContext context;
    protected boolean imageCopied;
    protected boolean disposable;
    protected VfxSprite image;

    /**
     * The image is set before disposable is stored. With copy true the source must already have a
     * texture, or copyToImage throws.
     */
    public VfxBaseIO(VfxContext context, VfxSprite image, boolean disposable, boolean copy) {
        this.context = context;
        this.imageCopied = false;
        this.disposable = false;
        this.image = null;
        if (!copy) {
            setImage(image);
        } else {
            copyToImage(image);
        }
        this.disposable = disposable;
    }

    public void copyFromImage(VfxSprite src) {
        if (src == null) {
            return;
        }

        // The destination is rebuilt to match this image's size when it has no texture or its size
        // differs. For example, with a 1280x720 image, a 640x480 src is released and recreated at
        // 1280x720 before the draw.
        if (!src.isTextureCreated() || src.getWidth() != getImage().getWidth() || src.getHeight() != getImage().getHeight()) {
            src.release();
            src.create(context, getImage().getWidth(), getImage().getHeight());
        }

        drawFromImage(src, src.getRoi());
    }

    public void copyToImage(VfxSprite src) {
        if (!src.isTextureCreated()) {
            throw new RuntimeException("Source image texture is not created.");
        }

        // An existing sprite is reused only when it is already an owned copy, so a borrowed sprite
        // is never overwritten with the copied pixels.
        if (image == null || !imageCopied) {
            image = new VfxSprite();
        }

        // The copy takes the source's size, texture target, filters, wrap modes and vertex type,
        // and is rebuilt only when one of the checked properties differs.
        if (!image.isTextureCreated() || image.getWidth() != src.getWidth() || image.getHeight() != src.getHeight()) {
            image.release();
            image.create(context, src.getWidth(), src.getHeight(), src.getTexture().getTarget(),
                    src.getTexture().getMinFilter(), src.getTexture().getMagFilter(),
                    src.getTexture().getWrapS(), src.getTexture().getWrapT(), src.getVbuffer().getVType());
        }

        drawToImage(src);

        // From here on the image counts as owned, so setImage will release it.
        imageCopied = true;
    }

    public abstract void create();

    public abstract void destroyInUIThread();

    public void drawFromImage(VfxSprite dst, Rect roi) {
        VfxFilter filter = new VfxFilter();
        filter.create(context);
        filter.drawFrame(dst, image, roi);
        filter.release();
    }

    public void drawToImage(VfxSprite src) {
        VfxFilter filter = new VfxFilter();
        filter.create(context);
        filter.drawFrame(image, src, image.getRoi());
        filter.release();
    }

    public VfxSprite getImage() {
        return image;
    }

    public long getTimestamp() {
        return image.getTimestamp();
    }

    public boolean isDisposable() {
        return disposable;
    }

    public abstract void onPause();

    public abstract void onPostDrawFrame();

    public abstract void onPreDrawFrame();

    public abstract void onResume();

    public abstract void release();

    public void setImage(VfxSprite image) {
        // Only an owned copy is released here; a borrowed sprite is left for its provider to free.
        if (this.image != null && this.image.isCreated() && imageCopied) {
            this.image.release();
            this.image = null;
        }
        this.image = image;
        imageCopied = false;
    }

    public void setTimestamp(long timestamp) {
        image.setTimestamp(timestamp);
    }
}
