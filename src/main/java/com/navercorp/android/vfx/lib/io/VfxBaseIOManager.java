/*
 * Keeps named inputs or outputs in a map and passes each lifecycle call to every entry while
 * holding the map's lock. Entries are created when put in and released when they are replaced,
 * removed or cleared. After each frame's onPostDrawFrame, entries flagged disposable are released
 * and dropped, so such an entry lasts one frame. onSurfaceCreated only stores the resource manager
 * for subclasses.
 */
package com.navercorp.android.vfx.lib.io;

import com.navercorp.android.vfx.lib.resource.manager.VfxResourceManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VfxBaseIOManager {
    protected VfxResourceManager resourceManager;
    protected Map<String, VfxBaseIO> ioMap;

    public VfxBaseIOManager() {
        ioMap = new HashMap<>();
    }

    protected void releaseAll() {
        synchronized (ioMap) {
            Collection<VfxBaseIO> values = ioMap.values();
            for (VfxBaseIO io : values) {
                io.release();
            }

            ioMap.clear();
        }
    }

    protected VfxBaseIO getIo(String ioName) {
        return ioMap.get(ioName);
    }

    /**
     * The new entry is created before it is stored. Putting under an existing name releases the
     * old entry and returns it already released; otherwise the result is null.
     */
    protected VfxBaseIO putIo(String ioName, VfxBaseIO io) {
        VfxBaseIO oldIo;

        synchronized (ioMap) {
            io.create();
            oldIo = ioMap.put(ioName, io);
            if (oldIo != null) {
                oldIo.release();
            }
        }

        return oldIo;
    }

    /**
     * Returns the removed entry after releasing it, or null when no entry has that name.
     */
    protected VfxBaseIO removeIo(String ioName) {
        VfxBaseIO io;

        io = ioMap.remove(ioName);
        if (io != null) {
            io.release();
        } else {
            return null;
        }

        return io;
    }

    public void destroyIOsInUIThread() {
        synchronized (ioMap) {
            Collection<VfxBaseIO> values = ioMap.values();
            for (VfxBaseIO io : values) {
                io.destroyInUIThread();
            }
        }
    }

    /**
     * Returns the backing map itself, so changes made through it skip the create and release calls
     * in putIo and removeIo.
     */
    public Map<String, VfxBaseIO> getMap() {
        return ioMap;
    }

    public void onPause() {
        synchronized (ioMap) {
            Collection<VfxBaseIO> values = ioMap.values();
            for (VfxBaseIO io : values) {
                io.onPause();
            }
        }
    }

    public void onPostDrawFrame() {
        synchronized (ioMap) {
            // An explicit iterator is used so disposable entries can be removed during the loop
            // without a ConcurrentModificationException.
            Iterator<VfxBaseIO> iterator = ioMap.values().iterator();
            while (iterator.hasNext()) {
                VfxBaseIO io = iterator.next();
                io.onPostDrawFrame();

                if (io.isDisposable()) {
                    io.release();
                    iterator.remove();
                }
            }
        }
    }

    public void onPreDrawFrame() {
        synchronized (ioMap) {
            Collection<VfxBaseIO> values = ioMap.values();
            for (VfxBaseIO io : values) {
                io.onPreDrawFrame();
            }
        }
    }

    public void onResume() {
        synchronized (ioMap) {
            Collection<VfxBaseIO> values = ioMap.values();
            for (VfxBaseIO io : values) {
                io.onResume();
            }
        }
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onSurfaceCreated(VfxResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }
}
