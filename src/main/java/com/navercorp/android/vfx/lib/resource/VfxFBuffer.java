/*
 * Wraps one framebuffer object: generating its handle, attaching or detaching a texture as colour
 * attachment 0, binding it and deleting it. bind saves whichever framebuffer was bound at that
 * moment and unbind restores it, so attach and detach leave the caller's binding as they found it.
 * The static mMaxId records the largest handle any instance has received.
 */
package com.navercorp.android.vfx.lib.resource;

import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

public class VfxFBuffer extends VfxResource {
    /**
     * Shared by every instance; raised in create and never lowered by release.
     */
    public static int mMaxId = -1;

    public VfxFBuffer() {
        super("FRAMEBUFFER");
    }

    public void create() {
        create(GLES20.GL_FRAMEBUFFER);
    }

    /**
     * Calling create on an already created buffer only logs. A handle of 0 from glGenFramebuffers
     * counts as failure and leaves the object uncreated.
     */
    public void create(int target) {
        if (isCreated()) {
            Log.e("VFX", "FBuffer.create() >> Framebuffer is already created.");
        } else {
            int[] fboIds = new int[1];
            GLES20.glGenFramebuffers(1, fboIds, 0);
            int handle = fboIds[0];

            if (handle > 0) {
                setHandle(handle);
                setTarget(target);

                mMaxId = Math.max(mMaxId, getHandle());
            } else {
                Log.e("VFX", "FBuffer.create() >> Failed to create framebuffer.");
            }
        }
    }

    /**
     * Both the texture and this framebuffer must be created, otherwise the call only logs; the
     * texture is attached at mipmap level 0.
     */
    public void attachTexture(@NonNull VfxTexture texture) {
        try {
            if (texture.isCreated()) {
                if (isCreated()) {
                    bind();
                    GLES20.glFramebufferTexture2D(getTarget(), GLES20.GL_COLOR_ATTACHMENT0, texture.getTarget(), texture.getHandle(), 0);
                    unbind();
                } else {
                    Log.e("VFX", "FBuffer.attachTexture() >> Framebuffer is not created (" + getHandle() + ").");
                }
            } else {
                Log.e("VFX", "FBuffer.attachTexture() >> Texture is not created (" + texture.getHandle() + ").");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaching writes texture name 0 into colour attachment 0, which leaves the attachment empty.
     */
    public void detachTexture(@NonNull VfxTexture texture) {
        if (texture.isCreated()) {
            if (isCreated()) {
                bind();
                GLES20.glFramebufferTexture2D(getTarget(), GLES20.GL_COLOR_ATTACHMENT0, texture.getTarget(), 0, 0);
                unbind();
            } else {
                Log.e("Vfx", "Framebuffer is not created.");
            }
        } else {
            Log.e("Vfx", "Texture is not created.");
        }
    }

    public void bind() {
        if (isCreated()) {
            int[] fboIds = new int[1];
            // Records the current binding so unbind can restore it: if framebuffer 5 is bound when
            // this buffer 7 binds, unbind rebinds 5.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, fboIds, 0);
            // There is only one slot, so bind and unbind must pair without nesting on the same
            // object; a second bind first would overwrite the saved id.
            this.mPreviouslyBoundFramebufferId = fboIds[0];
            GLES20.glBindFramebuffer(getTarget(), getHandle());
        } else {
            Log.e("VFX", "FBuffer.bind() >> Framebuffer is not created.");
        }
    }

    public void unbind() {
        if (isCreated()) {
            GLES20.glBindFramebuffer(getTarget(), mPreviouslyBoundFramebufferId);
            // Reset to 0 so an unbind with no matching bind falls back to the default framebuffer.
            mPreviouslyBoundFramebufferId = 0;
        } else {
            Log.e("VFX", "FBuffer.unbind() >> Framebuffer is not created.");
        }
    }

    @Override
    public void release() {
        // The guard makes repeated release calls harmless, and setHandle(-1) makes isCreated false
        // afterwards.
        if(isCreated()) {
            GLES20.glDeleteFramebuffers(1, new int[] { getHandle() }, 0);
            setHandle(-1);
            setTarget(-1);
        }
    }

    public int mPreviouslyBoundFramebufferId = 0;
}
