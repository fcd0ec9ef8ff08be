/*
 * Ties together the lookup-filter submenu's presenter, fragment view and list adapter. The
 * presenter owns the filter items, selection, favourites and intensity, and serves thumbnails
 * either from a cache or as an Observable of type and bitmap. The view reports list changes, shows
 * or hides the intensity bar and favourite check, scrolls to a filter, and binds Observables to
 * its lifecycle.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.content.Context;
import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseContract;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LutFilterSubMenuContract {

    interface Presenter extends SubMenuBaseContract.Presenter {
        void initializeView();

        void onFilterUpdated(int progress);

        /**
         * Returns null on a cache miss; the adapter then falls back to loadThumbnailsOnLutList.
         */
        @Nullable
        Bitmap getCachedThumbnail(@NotNull LutType lutType, int position);

        @NotNull
        Observable<Pair<LutType, Bitmap>> loadThumbnailsOnLutList(@NotNull LutType lutType, int position);

        void onFilterSelected(@NotNull LutFilterSubMenuItem subMenuItem, boolean isSelected);

        @NotNull
        LutFilterSubMenuItem getCurrentSelectedItem();

        /**
         * Both return whether the change took effect; the fragment shows a toast only on true.
         */
        boolean addCurrentFilterAsFavorite();

        boolean removeCurrentFilterFavorite();

        void commitCurrentFavoriteLuts();

        void onFilterSettingSelected();

        void maybeCommitFavoriteLutIntensity();

        @NotNull
        List<LutFilterSubMenuItem> getAllLutFilterSubMenuItems();

        @NotNull
        List<LutFilterSubMenuItem> createNewLutFilterSubMenuItems();

    }

    interface View extends SubMenuBaseContract.View {
        void notifyMenuItemChanged(int position);

        void notifyMenuItemChanged(int start, int end);

        void hideIntensityBar();

        void setFavoriteCheck(boolean isFavorite);

        void showIntensityBar(int intensity);

        @Nullable
        Context getContext();

        void showFilterNameOnPreview(@NotNull LutType lutType);

        /**
         * Both locate a filter by type and favourite flag, since the same type can be listed
         * twice.
         */
        void smoothScrollToFilter(@NotNull LutType lutType, boolean isFavorite);

        void scrollToFilter(@NotNull LutType lutType, boolean isFavorite);

        void startSettingActivity();

        void notifyMenuSetChanged();

        @NotNull
        <T> Observable<T> bindLifecycle(@NotNull Observable<T> observable);
    }

    interface Adapter {
        int getPositionByFilterType(@NotNull LutType lutType, boolean isFavorite);

        void renewFilterList();
    }
}
