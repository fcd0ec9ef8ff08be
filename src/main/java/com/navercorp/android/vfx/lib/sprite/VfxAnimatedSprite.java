/*
 * Plays a flipbook animation on a sprite by rewriting the quad's texture coordinates as time
 * passes. The add methods queue frames, and each frame holds a display time and a rectangle in
 * texture space. On each tick the inherited timestamp is compared with the time the current frame
 * ends. When the frame changes, the old vertex buffer goes back to the manager and a new quad is
 * requested for the new frame. The frame list is guarded by the sprite's own lock, which the
 * update also holds while reading it.
 */
package com.navercorp.android.vfx.lib.sprite;

import java.util.LinkedList;
import java.util.List;

public class VfxAnimatedSprite extends VfxSprite {

    public static class Frame {
        /**
         * Display time in the sprite's timestamp units. The constructor multiplies the given
         * milliseconds by one million, the same factor getDeltaTimeMillis divides by.
         */
        public long mDuration;

        // Texture coordinates.
        public float mU0;
        public float mV0;
        public float mU1;
        public float mV1;

        public Frame(long duration, float u0, float v0, float u1, float v1) {
            mDuration = duration * 1000 * 1000;

            // Texture coordinates.
            mU0 = u0;
            mV0 = v0;
            mU1 = u1;
            mV1 = v1;
        }
    }

    /**
     * Index of the frame being drawn; it stays 0 until the first advance.
     */
    private int frameIndex = 0;
    /**
     * Timestamp at which the current frame ends. A negative value means the quad for the first
     * frame has not been built yet.
     */
    private long nextFrameTime = -1;
    private boolean loop = true;
    private List<Frame> frames = new LinkedList<Frame>();

    //---------------------------------------------------------------------------------------------
    // Override Methods (VfxSprite)
    //---------------------------------------------------------------------------------------------
    @Override
    protected void onUpdate() {
        super.onUpdate();

        synchronized (this) {
            if (frames.size() > 0) {
                // On the first update that has frames, the end time is counted from this
                // timestamp, and the buffer made in create is swapped for one showing the current
                // frame.
                if (nextFrameTime < 0) {
                    // To initiate VBO and next frame time.
                    nextFrameTime = timestamp + frames.get(frameIndex).mDuration;

                    Frame frame = frames.get(frameIndex);
                    context.getResourceManager().getVBufferManager().returnVBuffer(vbuffer);

                    float u0 = frame.mU0;
                    float v0 = frame.mV0;
                    float u1 = frame.mU1;
                    float v1 = frame.mV1;
                    // Two triangles cover clip space, and each vertex is x, y, u, v. So v1 lands
                    // on the bottom edge and v0 on the top, and sizes {2, 2} splits the four
                    // floats.
                    float[] vertices = new float[] {
                        -1.0f, -1.0f, u0, v1,
                         1.0f, -1.0f, u1, v1,
                        -1.0f,  1.0f, u0, v0,
                        -1.0f,  1.0f, u0, v0,
                         1.0f,  1.0f, u1, v0,
                         1.0f, -1.0f, u1, v1,
                    };
                    int sizes[] = {2, 2};
                    vbuffer = context.getResourceManager().getVBufferManager().requestVBuffer(this + "", vertices, sizes, false);
                }

                if (timestamp >= nextFrameTime) {
                    int frameIndex = this.frameIndex;
                    // Skips every frame whose end time has passed, so a long gap can jump several
                    // frames. With durations 100 ms and 200 ms starting at t, the first end is
                    // t+100. At t+350 the loop moves to frame 1 (end t+300), then wraps to frame 0
                    // (end t+400) and stops.
                    while (timestamp >= nextFrameTime) {
                        frameIndex++;
                        // Frames wrap around only when looping; otherwise the last frame is held.
                        if (!loop && frameIndex >= frames.size()) {
                            frameIndex = frames.size() - 1;
                            break;
                        }
                        frameIndex %= frames.size();
                        nextFrameTime += frames.get(frameIndex).mDuration;
                    }
                    Frame frame = frames.get(frameIndex);
                    context.getResourceManager().getVBufferManager().returnVBuffer(vbuffer);

                    float u0 = frame.mU0;
                    float v0 = frame.mV0;
                    float u1 = frame.mU1;
                    float v1 = frame.mV1;
                    float[] vertices = new float[] {
                        -1.0f, -1.0f, u0, v1,
                         1.0f, -1.0f, u1, v1,
                        -1.0f,  1.0f, u0, v0,
                        -1.0f,  1.0f, u0, v0,
                         1.0f,  1.0f, u1, v0,
                         1.0f, -1.0f, u1, v1,
                    };
                    int sizes[] = {2, 2};
                    vbuffer = context.getResourceManager().getVBufferManager().requestVBuffer(this + "", vertices, sizes, false);

                    this.frameIndex = frameIndex;
                }
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // Public Methods
    //---------------------------------------------------------------------------------------------
    public void addFrame(long duration, float u0, float v0, float u1, float v1) {
        synchronized (this) {
            frames.add(new Frame(duration, u0, v0, u1, v1));
        }
    }

    public void addFrame(Frame frame) {
        // Like the other add methods, this runs under the sprite lock.
        synchronized (this) {
            frames.add(frame);
        }
    }

    /**
     * Adds references to the given Frame objects, so later edits to those objects change the
     * animation.
     */
    public void addFrames(List<Frame> frames) {
        synchronized (this) {
            for (int i = 0; i < frames.size(); ++i) {
                this.frames.add(frames.get(i));
            }
        }
    }

    public void clearFrames() {
        synchronized (this) {
            frames.clear();
        }
    }

    public boolean isLoop() {
        return loop;
    }

    public void removeFrame(int index) {
        synchronized (this) {
            frames.remove(index);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
