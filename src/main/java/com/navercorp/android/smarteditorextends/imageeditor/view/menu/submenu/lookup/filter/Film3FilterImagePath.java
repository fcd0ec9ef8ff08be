/*
 * Supplies the asset paths for the third film filter, its own LUT and light-leak images, and
 * inherits the shared grain, dust and vignette overlays.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter;

import androidx.annotation.NonNull;

public class Film3FilterImagePath extends FilmFilterImagePath {

    @NonNull
    @Override
    public String getFilmLutAsset() {
        return "luts/film3.png";
    }

    @NonNull
    @Override
    public String getLightLeakBlendAsset() {
        return "film/film3_lightleak.jpg";
    }
}
