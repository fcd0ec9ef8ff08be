/*
 * Builds small filtered preview thumbnails of one picture, one per LutType, and keeps them in
 * process-wide soft-reference caches. loadImageThumbnail yields the decoded source thumbnail and
 * reuses the cached one while it is still alive. createLutFilteredThumb then renders that bitmap
 * through an offscreen GL window with the filter the LutType selects, and stores the result for
 * that type. Both caches are static and shared across threads, and are emptied only by clearCache
 * or by the garbage collector under memory pressure.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter.FilmFilterImagePath;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.imageblend.LutBlendImagePath;
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow;
import com.navercorp.android.vfx.lib.VfxRenderer;
import com.navercorp.android.vfx.lib.filter.VfxMultiLutFilter;
import com.navercorp.android.vfx.lib.filter.VfxSE3BokehFilter;
import com.navercorp.android.vfx.lib.filter.VfxSE3FilmFilter;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import kotlin.Pair;

public class LutFilteredThumbCache {
    /**
     * Holds a single source thumbnail that is not keyed by path: a later call with a different
     * picture path still gets this bitmap until clearCache runs, so clear before switching
     * pictures. It is volatile because decode threads replace it.
     */
    private static volatile SoftReference<Bitmap> cachedSourceThumb;
    /**
     * Used as both target width and height for decoding: 70 dp converted to pixels once, when the
     * class loads.
     */
    private static final int thumbnailSize = ScreenUtils.dpToPixel(70f);

    /**
     * Holds one filtered thumbnail per LutType. It is a ConcurrentHashMap because entries are
     * written from computation threads.
     */
    private static final Map<LutType, SoftReference<Bitmap>> filteredThumbCache = new ConcurrentHashMap<>();

    /**
     * Only drops references and recycles no bitmap, so bitmaps already handed to views stay
     * drawable.
     */
    public static void clearCache() {
        if (cachedSourceThumb != null) {
            cachedSourceThumb.clear();
            cachedSourceThumb = null;
        }

        if (!filteredThumbCache.isEmpty()) {
            for (SoftReference<Bitmap> bitmapReference : filteredThumbCache.values()) {
                if (bitmapReference != null) {
                    bitmapReference.clear();
                }
            }

            filteredThumbCache.clear();
        }
    }

    /**
     * A live cached entry is returned synchronously on the caller's thread. Otherwise the source
     * thumbnail is loaded and rendered on the computation scheduler. With a null or empty path and
     * nothing cached, the stream completes without emitting, and a missing file arrives as
     * onError.
     */
    public static Observable<Pair<LutType, Bitmap>> createLutFilteredThumb(final String picturePath, final Context context, final LutType lutType) {
        final Bitmap cachedBitmap = getCachedFilteredThumb(lutType);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            return Observable.just(new Pair<>(lutType, cachedBitmap));
        }

        return loadImageThumbnail(picturePath)
                .subscribeOn(Schedulers.computation())
                .map(bitmap -> {
                    VfxGLOffscreenWindow offscreenWindow = new VfxGLOffscreenWindow(bitmap.getWidth(), bitmap.getHeight());
                    offscreenWindow.setRenderer(new VfxRenderer(context));

                    offscreenWindow.setImageBitmap(bitmap, false);
                    // nothing and original have no LUT file, so no filter is added and the render
                    // returns a plain copy of the source thumbnail. When a type has both kinds of
                    // path, the blend path wins over the film path.
                    if (lutType.hasLutFile()) {
                        if (lutType.hasBokehPath()) {
                            offscreenWindow.addFilter(createBokehFilter(lutType));
                        } else if (lutType.hasFilmPath()) {
                            offscreenWindow.addFilter(createFilmFilter(lutType));
                        } else {
                            VfxMultiLutFilter lutFilter = new VfxMultiLutFilter();
                            lutFilter.setLutAsset(lutType.getFilepath());
                            lutFilter.setIntensity(1f);
                            // Setting the multiple-LUT size to the single LUT size and selecting
                            // index (0, 0) makes the whole asset act as one LUT at full intensity.
                            lutFilter.setMultipleLutImageSize(
                                    lutFilter.getSingleLutImageSize()[0],
                                    lutFilter.getSingleLutImageSize()[1]
                            );
                            lutFilter.setLutIndex(0, 0);
                            offscreenWindow.addFilter(lutFilter);
                        }
                    }

                    offscreenWindow.requestRender();

                    // The result is read before destroy. Each emission creates and tears down its
                    // own window.
                    Bitmap resultBitmap = offscreenWindow.getBitmap();
                    offscreenWindow.destroy();

                    return new Pair<>(lutType, resultBitmap);
                })
                .doOnNext(pair -> {
                    SoftReference<Bitmap> cache = filteredThumbCache.get(lutType);
                    // Writes only when the slot is empty, was cleared by the GC, or holds
                    // different pixels (Bitmap.sameAs compares size, config and pixel data). Two
                    // concurrent misses for the same type both render, and the last put wins.
                    if (cache == null || cache.get() == null || !cache.get().sameAs(pair.getSecond())) {
                        filteredThumbCache.put(lutType, new SoftReference<>(pair.getSecond()));
                    }
                });
    }

    @NonNull
    private static VfxSE3BokehFilter createBokehFilter(@NonNull LutType lutType) {
        VfxSE3BokehFilter bokehFilter = new VfxSE3BokehFilter();
        bokehFilter.setLutAsset(lutType.getFilepath());

        LutBlendImagePath blendImagePath = lutType.getBlendImagePath();
        if (blendImagePath != null) {
            // The arguments run 16:9, 4:3, 3:2, 1:1, 2:3, 3:4, 9:16 and must stay in
            // setBlendAsset's parameter order.
            bokehFilter.setBlendAsset(
                    blendImagePath.get16_9(),
                    blendImagePath.get4_3(),
                    blendImagePath.get3_2(),
                    blendImagePath.get1_1(),
                    blendImagePath.get2_3(),
                    blendImagePath.get3_4(),
                    blendImagePath.get9_16()
            );
        }
        return bokehFilter;
    }

    @NonNull
    private static VfxSE3FilmFilter createFilmFilter(@NonNull LutType lutType) {
        VfxSE3FilmFilter filmFilter = new VfxSE3FilmFilter();
        filmFilter.setLutAsset(lutType.getFilepath());
        // Intensities are fixed for thumbnails: LUT and light leak at 1, grain and dust at 0.3,
        // vignette at 0.5.
        filmFilter.setLutIntensity(1f);

        FilmFilterImagePath filmFilterImagePath = lutType.getFilmFilterImagePath();
        if (filmFilterImagePath != null) {
            filmFilter.setLightLeakBlendAsset(filmFilterImagePath.getLightLeakBlendAsset());
            filmFilter.setLightLeakBlendIntensity(1f);

            filmFilter.setGrainBlendImageAsset(filmFilterImagePath.getGrainBlendAsset());
            filmFilter.setGrainIntensity(0.3f);

            filmFilter.setDustBlendAsset(filmFilterImagePath.getDustBlendAsset());
            filmFilter.setDustBlendIntensity(0.3f);

            filmFilter.setVignettBlendAsset(filmFilterImagePath.getVignetteBlendAsset());
            filmFilter.setVignettBlendIntensity(0.5f);
        }
        return filmFilter;
    }

    @Nullable
    static Bitmap getCachedFilteredThumb(@NonNull LutType lutType) {
        SoftReference<Bitmap> thumbReference = filteredThumbCache.get(lutType);

        if (isValidReference(thumbReference)) {
            return thumbReference.get();
        }

        return null;
    }

    @Nullable
    static Bitmap getCachedSourceThumb() {
        if (isValidReference(cachedSourceThumb)) {
            return cachedSourceThumb.get();
        }

        return null;
    }

    /**
     * A reference is usable only if it exists, has not been cleared by the GC, and its bitmap has
     * not been recycled.
     */
    private static boolean isValidReference(@Nullable SoftReference<Bitmap> reference) {
        return reference != null
                && reference.get() != null
                && !reference.get().isRecycled();
    }

    private static Observable<Bitmap> getCachedSourceObservable() {
        if (!isValidReference(cachedSourceThumb)) {
            return Observable.empty();
        } else {
            // The filter re-checks at subscription time, because the GC may clear the reference
            // between building and subscribing. A failed check gives an empty stream, and
            // switchIfEmpty decodes instead.
            return Observable.just(cachedSourceThumb)
                             .filter(LutFilteredThumbCache::isValidReference)
                             .map(SoftReference::get);
        }
    }

    private static Observable<Bitmap> decodeSourceThumb(final String picturePath) {
        // Returns an empty stream rather than an error, so loadImageThumbnail simply completes
        // without a bitmap.
        if (picturePath == null || picturePath.isEmpty()) {
            return Observable.empty();
        } else {
            return Observable.just(picturePath)
                             .subscribeOn(Schedulers.computation())
                             .map(path -> {
                                 try {
                                     return ImageUtils.decodeSampledBitmap(path, LutFilteredThumbCache.thumbnailSize,
                                             LutFilteredThumbCache.thumbnailSize);
                                 } catch (FileNotFoundException e) {
                                     // Wraps the checked exception so that it reaches subscribers
                                     // as onError.
                                     throw Exceptions.propagate(e);
                                 }
                             })
                             .doOnNext(thumb -> {
                                 SoftReference<Bitmap> current = cachedSourceThumb;
                                 Bitmap currentBitmap = current == null ? null : current.get();
                                 // Replaces the cached source only when none is held or its pixels
                                 // differ from the new thumb.
                                 if (currentBitmap == null || !currentBitmap.sameAs(thumb)) {
                                     cachedSourceThumb = new SoftReference<>(thumb);
                                 }
                             });
        }
    }

    public static Observable<Bitmap> loadImageThumbnail(String picturePath) {
        // decodeSourceThumb is called while the chain is assembled, but it only builds the
        // Observable. Decoding runs only if the cached stream turns out empty on subscription.
        return getCachedSourceObservable().switchIfEmpty(decodeSourceThumb(picturePath));
    }
}
