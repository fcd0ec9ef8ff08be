/*
 * Produces filtered thumbnails of one image for the order screen. Each call asks
 * LutFilteredThumbCache for the given LUT type and binds the stream to the view's lifecycle. It
 * then keeps only the pairs tagged with that type and emits their bitmaps.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilteredThumbCache;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;

import io.reactivex.Observable;

import kotlin.Pair;

public class LutSettingPresenter implements LutSettingContract.Presenter {

    private String imagePath;
    private LutSettingContract.View view;

    public LutSettingPresenter(LutSettingContract.View view, String imagePath) {
        this.view = view;
        this.imagePath = imagePath;
    }

    @Override
    public Observable<Bitmap> getFilteredThumbnail(LutType lutType) {
        // Pairs whose first element is a different LutType are dropped, so each row receives only
        // its own bitmap.
        return view.bindLifecycle(LutFilteredThumbCache
                .createLutFilteredThumb(imagePath, view.getContext(), lutType))
                .filter(i -> lutType == i.getFirst())
                .map(Pair::getSecond);
    }
}
