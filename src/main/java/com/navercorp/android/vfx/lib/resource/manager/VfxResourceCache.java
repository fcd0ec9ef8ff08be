/*
 * Keeps pools of GL resources keyed by string, plus a list of non-sharable resources currently
 * handed out. Requesting a non-sharable entry moves it from its pool to that list, and returning
 * it moves it back. Sharable entries stay in the pool and go to every caller. Everything is
 * released when onSurfaceCreated sees a different GL object or when clearCaches runs.
 */
package com.navercorp.android.vfx.lib.resource.manager;

import android.text.TextUtils;

import com.navercorp.android.vfx.lib.resource.VfxResource;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class VfxResourceCache {
    private GL10 gl = null;
    /**
     * Maps each key to its available resources; a list can be empty once all its non-sharable
     * members are handed out.
     */
    private Map<String, List<VfxResource>> cacheMap = new HashMap<>();
    private List<VfxResource> allocatedResources = new LinkedList<>();

    public void addResourceToAllocatedList(VfxResource resource) {
        allocatedResources.add(resource);
    }

    public void clearCaches() {
        for (List<VfxResource> resources : cacheMap.values()) {
            for (int j = 0; j < resources.size(); j++) {
                resources.get(j).release();
            }
            resources.clear();
        }

        cacheMap.clear();

        for (int i = 0; i < allocatedResources.size(); i++) {
            allocatedResources.get(i).release();
        }
        allocatedResources.clear();
    }

    public Map<String, List<VfxResource>> getCache() {
        return cacheMap;
    }

    public boolean isExistAvailableResource(String key) {
        // False for a null or empty key, an unknown key, or a pool with nothing left.
        return !TextUtils.isEmpty(key) && cacheMap.containsKey(key)
            && !cacheMap.get(key).isEmpty() ? true : false;
    }

    /**
     * The first call also releases, since the stored value starts as null; on an empty cache that
     * does nothing.
     */
    public void onSurfaceCreated(GL10 gl) {
        if (this.gl != gl) {
            this.gl = gl;
            release();
        }
    }

    public void putResourceToCacheMap(VfxResource resource) {
        if (cacheMap.containsKey(resource.getKeyString())) {
            List<VfxResource> cacheList = cacheMap.get(resource.getKeyString());
            // Covers a key that is present in the map but mapped to null.
            if (cacheList != null) {
                cacheList.add(resource);
            } else {
                cacheList = new LinkedList<>();
                cacheList.add(resource);
                cacheMap.put(resource.getKeyString(), cacheList);
            }
        } else {
            List<VfxResource> cacheList = new LinkedList<>();
            cacheList.add(resource);
            cacheMap.put(resource.getKeyString(), cacheList);
        }
    }

    public void release() {
        for (List<VfxResource> resources : cacheMap.values()) {
            for (VfxResource resource : resources) {
                resource.release();
            }
            resources.clear();
        }
        cacheMap.clear();

        for (VfxResource resource : allocatedResources) {
            resource.release();
        }
        allocatedResources.clear();
    }

    /**
     * Precondition: isExistAvailableResource(keyString) is true, otherwise get(0) throws.
     * Non-sharable entries are taken from the head of the pool.
     */
    public VfxResource requestResource(String keyString) {
        List<VfxResource> resources = cacheMap.get(keyString);
        VfxResource resource = resources.get(0);

        if (!resource.isSharable()) {
            resources.remove(0);
            allocatedResources.add(resource);
        }

        return resource;
    }

    public void returnResource(VfxResource resource) {
        // Sharable resources never left the pool, so nothing is done for them.
        if (!resource.isSharable()) {
            allocatedResources.remove(resource);
            List<VfxResource> texturePool = cacheMap.get(resource.getKeyString());
            if (texturePool != null) {
                texturePool.add(resource);
            } else {
                texturePool = new LinkedList<>();
                texturePool.add(resource);
                cacheMap.put(resource.getKeyString(), texturePool);
            }
        }
    }
}
