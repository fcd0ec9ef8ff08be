/*
 * Shows one flashback album through CollageListActivity. readExtras takes the album id and start
 * date that startActivity put in the intent; createPhotoSource builds a MomentItemFetcher for that
 * album in "D" order; and the title is the start date alone. albumId and startDate are set only in
 * readExtras, so createPhotoSource and getDateTitle depend on it having run first.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback;

import android.app.Activity;
import android.content.Intent;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageListActivity;

import shared.lib.core.app.data.fetch.ItemSource;
import shared.lib.core.app.data.fetch.moment.MomentItemFetcher;
import shared.lib.core.app.data.model.album.AlbumItem;
import shared.lib.core.app.stats.ScreenType;
import shared.lib.core.app.util.DateTextUtils;

import org.jetbrains.annotations.NotNull;

public class FlashbackDetailActivity extends CollageListActivity {

    private long albumId;
    private String startDate;

    public static void startActivity(Activity activity, String date, long albumId, int requestCode) {
        Intent intent = new Intent(activity, FlashbackDetailActivity.class);
        intent.putExtra("flashback_album_id", albumId);
        intent.putExtra("flashback_start_date", date);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected String getDateTitle() {
        // Passing startDate as both ends gives a single-day date text.
        return DateTextUtils.getAlbumDateText(this, startDate, startDate);
    }

    @Override
    protected ItemSource<AlbumItem> createPhotoSource() {
        MomentItemFetcher loader = MomentItemFetcher.getInstance(albumId);
        loader.setOrder("D");
        return loader;
    }

    @NotNull
    @Override
    protected ScreenType getMomentType() {
        return ScreenType.MOMENT_FLASHBACK;
    }

    @Override
    protected void readExtras() {
        Intent intent = getIntent();
        // A missing album id extra falls back to 0.
        albumId = intent.getLongExtra("flashback_album_id", 0);
        startDate = intent.getStringExtra("flashback_start_date");
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }
}
