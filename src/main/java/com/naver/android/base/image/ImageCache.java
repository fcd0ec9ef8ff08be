package com.naver.android.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.naver.android.base.log.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A memory cache of decoded bitmaps in front of a disk cache of downloaded image files, both keyed by the image URL.
 * Bitmaps that leave the memory cache are kept (softly) for reuse as BitmapFactory.Options.inBitmap.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";

    private final File diskCacheDir;
    private final Set<SoftReference<Bitmap>> reusableBitmaps =
            Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(File diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (oldValue.isMutable()) {
                    reusableBitmaps.add(new SoftReference<Bitmap>(oldValue));
                }
            }
        };
    }

    /**
     * The bitmap of url: from memory, else decoded from its file in the disk cache; null when neither holds it.
     */
    public Bitmap getBitmapFromDiskCache(String url) {
        if (url == null) {
            return null;
        }
        String key = hashKeyForDisk(url);
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }

        String path = getFilePathFromDiskCache(url);
        if (path == null) {
            return null;
        }
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * The path of url's file in the disk cache, or null when it isn't cached.
     */
    public String getFilePathFromDiskCache(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(diskCacheDir, hashKeyForDisk(url));
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /**
     * Copies the stream into url's file in the disk cache. The file is written aside and moved in place only when the
     * copy is complete and not canceled.
     */
    public void addFileToCache(Boolean isCanceled, String url, InputStream in) {
        if (url == null || in == null || Boolean.TRUE.equals(isCanceled)) {
            return;
        }
        if (!diskCacheDir.isDirectory() && !diskCacheDir.mkdirs()) {
            NLog.w(TAG, "addFileToCache() can't make %s", diskCacheDir);
            return;
        }

        String key = hashKeyForDisk(url);
        File temp = new File(diskCacheDir, key + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            out = null;
            memoryCache.remove(key);
            if (!temp.renameTo(new File(diskCacheDir, key))) {
                NLog.w(TAG, "addFileToCache() can't store %s", url);
            }
        } catch (IOException e) {
            NLog.e(TAG, e, "addFileToCache() url=%s", url);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            temp.delete();
        }
    }

    /**
     * A bitmap that left the memory cache and can take a decode with these options (inBitmap), or null.
     */
    public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        synchronized (reusableBitmaps) {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                if (item == null || !item.isMutable() || item.isRecycled()) {
                    iterator.remove();
                } else if (canUseForInBitmap(item, options)) {
                    iterator.remove();
                    return item;
                }
            }
        }
        return null;
    }

    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options options) {
        int sampleSize = Math.max(1, options.inSampleSize);
        int width = options.outWidth / sampleSize;
        int height = options.outHeight / sampleSize;
        Bitmap.Config config = candidate.getConfig();
        int bytesPerPixel = config == Bitmap.Config.ARGB_8888 ? 4
                : config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2 : 1;
        return (long) width * height * bytesPerPixel <= candidate.getAllocationByteCount();
    }

    /**
     * The MD5 of the key in hex, a safe file name.
     */
    public static String hashKeyForDisk(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
