/*
 * Supplies the asset paths for the second film filter, its own LUT and light-leak images, and
 * inherits the shared grain, dust and vignette overlays.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter;

import androidx.annotation.NonNull;

public class Film2FilterImagePath extends FilmFilterImagePath {

    @NonNull
    @Override
    public String getFilmLutAsset() {
        return "luts/film2.png";
    }

    @NonNull
    @Override
    public String getLightLeakBlendAsset() {
        return "film/film2_lightleak.jpg";
    }
}
