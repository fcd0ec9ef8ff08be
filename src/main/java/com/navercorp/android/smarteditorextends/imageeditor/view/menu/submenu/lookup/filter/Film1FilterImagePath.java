/*
 * Supplies the asset paths for the first film filter, its own LUT and light-leak images, and
 * inherits the shared grain, dust and vignette overlays.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter;

import androidx.annotation.NonNull;

public class Film1FilterImagePath extends FilmFilterImagePath {

    @NonNull
    @Override
    public String getFilmLutAsset() {
        return "luts/film1.png";
    }

    @NonNull
    @Override
    public String getLightLeakBlendAsset() {
        return "film/film1_lightleak.jpg";
    }
}
