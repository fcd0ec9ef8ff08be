/*
 * Shows the photos of one tour location as a collage list grouped by date. startActivity puts the
 * location item's album id, date, key, optional name and the catalog type into an intent.
 * readIntentExtras reads them back into fields. createDataSource passes four of those fields to
 * TourLocationDataSource.getInstance, so it relies on readIntentExtras having run first.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.app.Activity;
import android.content.Intent;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageListActivity;
import com.nhn.android.ndrive.R;

import app.shared.drive.common.util.text.string.helper.StringUtils;
import app.shared.drive.feature.moment.data.ItemDataSource;
import app.shared.drive.feature.moment.data.tour.TourLocationDataSource;
import app.shared.drive.feature.moment.model.item.AlbumDetailPresenter;
import app.shared.drive.feature.screen.ScreenType;

import org.jetbrains.annotations.NotNull;

public class TourViewDetailActivity extends CollageListActivity {

    public static final int REQUEST_CODE_TOUR_VIEW_DETAIL = 4829;

    private long albumId;
    private String locationName;
    private String catalogType;
    private String date;
    private String locationKey;

    /**
     * The caller gets the result in its own onActivityResult under the requestCode it passes,
     * which need not be REQUEST_CODE_TOUR_VIEW_DETAIL.
     */
    public static void startActivity(Activity activity, TourLocationDataSource.LocationItem item, String catalogType, int requestCode) {
        Intent intent = new Intent(activity, TourViewDetailActivity.class);
        intent.putExtra("location_album_id", item.getAlbumId());
        intent.putExtra("location_album_catalog_type", catalogType);
        intent.putExtra("location_date", item.getDate());
        intent.putExtra("location_key", item.getKey());
        // An empty or missing name is left out of the intent, so readIntentExtras falls back to
        // the no-address text.
        if (StringUtils.isNotEmpty(item.getName())) {
            intent.putExtra("location_name", item.getName());
        }

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getLocationName() {
        return locationName;
    }

    @Override
    protected ItemDataSource<AlbumDetailPresenter> createDataSource() {
        // Gets the data source for this album, catalog type, date and location key. Any of these
        // can be 0 or null if the intent lacked the extra.
        return TourLocationDataSource.getInstance(albumId, catalogType, date, locationKey);
    }

    @Override
    protected boolean isDateGroupingEnabled() {
        return true;
    }

    @NotNull
    @Override
    protected ScreenType getScreenType() {
        return ScreenType.MOMENT_TOUR_MORE;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();

        // The id defaults to 0 when the extra is absent. The three string extras are null when
        // absent.
        albumId = intent.getLongExtra("location_album_id", 0);
        catalogType = intent.getStringExtra("location_album_catalog_type");
        date = intent.getStringExtra("location_date");
        locationKey = intent.getStringExtra("location_key");

        // This tests for the key itself, not for a null value. Because startActivity skips empty
        // names, an item whose name is "" also shows the no-address string.
        if(intent.hasExtra("location_name")) {
            locationName = intent.getStringExtra("location_name");
        } else {
            locationName = getString(R.string.no_address);
        }
    }
}
