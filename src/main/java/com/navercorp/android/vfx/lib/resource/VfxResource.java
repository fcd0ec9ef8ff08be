/*
 * Base class for the GL resource wrappers. It holds a handle, a target, a type label, a key
 * string, cache and share flags, and a reference counter. A handle above zero means created, and
 * subclasses set it back to -1 on release. The counter stays between 0 and maxReferencedCount and
 * is refilled to that maximum whenever setHandle runs, so both creation and release refill it.
 */
package com.navercorp.android.vfx.lib.resource;

public abstract class VfxResource
{
    public static final int DEFAULT_MAX_REFERENCED_COUNT = 3;

    private String keyString;

    private String type = null;
    private int handle = -1;
    private int target = -1;

    /**
     * Stays -1 until the first setHandle call.
     */
    private int referencedCount = -1;
    private int maxReferencedCount = DEFAULT_MAX_REFERENCED_COUNT;

    private boolean cacheable = false;
    private boolean sharable = false;

    public VfxResource(String type) {
        setType(type);
    }

    public abstract void release();

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public String getKeyString() {
        return keyString;
    }

    public boolean isCreated() {
        return handle > 0;
    }

    /**
     * Refills the counter: with the default maximum of 3, any setHandle leaves referencedCount at
     * 3, and this includes setHandle(-1) during release.
     */
    public void setHandle(int handle) {
        this.handle = handle;
        this.referencedCount = maxReferencedCount;
    }

    public int getHandle() {
        return handle;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public boolean isSharable() {
        return sharable;
    }

    /**
     * The current count does not change here; the new maximum applies at the next setHandle or the
     * next clamp.
     */
    public void setMaxReferencedCount(int maxReferencedCount) {
        this.maxReferencedCount = maxReferencedCount;
    }

    public int getMaxReferencedCount() {
        return maxReferencedCount;
    }

    public void setReferencedCount(int referencedCount) {
        this.referencedCount = referencedCount;
    }

    /**
     * Counting happens only when the maximum is above zero; increments stop at the maximum, so
     * with a maximum of 3 a count of 3 stays 3.
     */
    public void increaseReferenceCount() {
        if (maxReferencedCount > 0) {
            referencedCount++;

            if (referencedCount > maxReferencedCount) {
                referencedCount = maxReferencedCount;
            }
        }
    }

    /**
     * Decrements stop at 0, so extra decreases cannot push the count negative.
     */
    public void decreaseReferenceCount() {
        if (maxReferencedCount > 0) {
            referencedCount--;

            if (referencedCount < 0) {
                referencedCount = 0;
            }
        }
    }

    public int getReferencedCount() {
        return referencedCount;
    }

    /**
     * With a maximum of 3, three decreases from 3 reach 0 and this returns true; one increase
     * brings the count to 1 and it returns false. A maximum of 0 or less turns counting off, so
     * the resource is never useless.
     */
    public boolean isUseless() {
        return maxReferencedCount > 0 && referencedCount <= 0;
    }
}
