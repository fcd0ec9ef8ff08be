/*
 * Keeps GL resources of one kind and sorts each new one by its cacheable and sharable flags into a
 * keyed pool, an in-use list, or a list of non-cacheable resources. Subclasses build a key and
 * call obtainResource when the cache reports an available entry. Otherwise they create the
 * resource and pass it to addResource, and releaseResource hands it back later. onSurfaceCreated
 * must run before subclasses read glInfo, and onPostDrawFrame ages pooled resources once per
 * frame.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.navercorp.android.vfx.lib.VfxGLInfo;
import com.navercorp.android.vfx.lib.resource.VfxResource;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class VfxBaseResourceManager {
    private Context context;
    /**
     * Null until onSurfaceCreated runs; the texture manager reads it to size textures loaded from
     * image files.
     */
    protected VfxGLInfo glInfo;
    private VfxResourceCache resourceCache = new VfxResourceCache();
    private List<VfxResource> uncacheableResources = new LinkedList<>();
    /**
     * The last GL object seen; a different one in onSurfaceCreated drops every non-cacheable
     * resource.
     */
    private GL10 gl = null;

    public VfxBaseResourceManager(Context context) {
        this.context = context;
    }

    protected VfxResourceCache getResourceCache() {
        return resourceCache;
    }

    protected List<VfxResource> getUncacheableResources() {
        return uncacheableResources;
    }

    /**
     * A cacheable sharable resource goes straight into the pool, so later requests with the same
     * key share it. A cacheable non-sharable one starts in the in-use list until it is returned.
     */
    protected void addResource(VfxResource resource) {
        if (resource.isCacheable()) {
            if (resource.isSharable()) resourceCache.putResourceToCacheMap(resource);
            else resourceCache.addResourceToAllocatedList(resource);
        } else {
            if (resource.isSharable()) throw new RuntimeException("Non-cacheable resource must be non-sharable.");
            uncacheableResources.add(resource);
        }
    }

    protected void cacheResource(VfxResource resource) {
        resourceCache.putResourceToCacheMap(resource);
    }

    /**
     * Valid only after isExistAvailableResource returned true for the key; the reference count is
     * raised for both sharable and non-sharable hits.
     */
    protected VfxResource obtainResource(String key) {
        VfxResource resource = resourceCache.requestResource(key);
        resource.increaseReferenceCount();
        return resource;
    }

    /**
     * A cacheable non-sharable resource goes back to its pool for reuse rather than being
     * destroyed, and a sharable one stays pooled untouched. Non-cacheable ones are destroyed at
     * once.
     */
    protected void releaseResource(VfxResource resource) {
        if (resource.isCacheable()) {
            if (resource.isCreated()) {
                resourceCache.returnResource(resource);
            } else {
                Log.w("Vfx", "Removing uncreated resource (" + resource + ").");
            }
        } else {
            if (resource.isSharable()) throw new RuntimeException("Non-cacheable resource must be non-sharable.");
            uncacheableResources.remove(resource);
            resource.release();
        }
    }

    public Resources getAndroidResources() {
        return context.getResources();
    }

    public AssetManager getAssetManager() {
        return context.getAssets();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Counts pooled entries plus non-cacheable ones; non-sharable resources currently handed out
     * sit in the cache's in-use list and are not counted.
     */
    public int getResourcesCount() {
        int count = 0;
        for (List<VfxResource> textures: resourceCache.getCache().values()) {
            count += textures.size();
        }

        return count + uncacheableResources.size();
    }

    // This method is called after frame rendering is finished.
    public void onPostDrawFrame() {
        for (List<VfxResource> resources : resourceCache.getCache().values()) {
            Iterator<VfxResource> iterator = resources.iterator();
            while (iterator.hasNext()) {
                VfxResource resource = iterator.next();

                // Each frame a pooled non-sharable resource loses one reference, so an unused one
                // is destroyed once its count reaches zero. Sharable entries are dropped only if
                // their count is already zero or below.
                if (!resource.isSharable()) resource.decreaseReferenceCount();
                if (resource.getReferencedCount() <= 0) {
                    resource.release();
                    iterator.remove();
                }
            }
        }
    }

    // This method is called before frame rendering.
    public void onPreDrawFrame() {

    }

    public void onSurfaceCreated(GL10 gl, VfxGLInfo glInfo) {
        resourceCache.onSurfaceCreated(gl);
        this.glInfo = glInfo;
        if (this.gl != gl) {
            this.gl = gl;
            for (VfxResource resource : uncacheableResources) {
                resource.release();
            }
            uncacheableResources.clear();
        }
    }
}
