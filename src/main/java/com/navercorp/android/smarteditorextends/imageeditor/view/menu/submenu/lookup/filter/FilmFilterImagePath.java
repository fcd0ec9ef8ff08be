/*
 * Base for film filter asset paths. Subclasses must give the LUT and light-leak images. The grain,
 * dust and vignette overlays return one path for every film filter unless a subclass overrides
 * them.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.filter;

import androidx.annotation.NonNull;

public abstract class FilmFilterImagePath {

    @NonNull
    public abstract String getFilmLutAsset();

    @NonNull
    public String getGrainBlendAsset() {
        return "film/film_all_grain.png";
    }

    @NonNull
    public String getDustBlendAsset() {
        return "film/film_all_dust.png";
    }

    @NonNull
    public String getVignetteBlendAsset() {
        return "film/film_all_vignetting.png";
    }

    @NonNull
    public abstract String getLightLeakBlendAsset();
}
