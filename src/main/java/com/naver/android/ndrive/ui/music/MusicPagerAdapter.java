/*
 * Supplies four fixed music tabs to a ViewPager: all music, by artist, by album, and on-device
 * media. Each tab's fragment is built through its newInstance. FragmentPagerAdapter calls getItem
 * only when it holds no fragment for that position yet.
 */
package com.naver.android.ndrive.ui.music;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MusicPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = MusicPagerAdapter.class.getSimpleName();

    protected static final int REAL_COUNT = 4;
    protected static final int TOTAL_POSITION = 0;
    protected static final int ARTIST_POSITION = 1;
    protected static final int ALBUM_POSITION = 2;
    protected static final int DEVICE_MEDIA_POSITION = 3;

    public MusicPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo folds any position into the four tab indexes, so position 5 would map to 1,
        // the artist tab. Because getCount returns 4, the pager only asks for positions 0 to 3.
        int index = (position) % REAL_COUNT;
        MusicBaseFragment fragment = null;
        switch (index) {
            case TOTAL_POSITION:
                fragment = MusicTotalFragment.newInstance();
                break;
            case ARTIST_POSITION:
                fragment = MusicArtistFragment.newInstance();
                break;
            case ALBUM_POSITION:
                fragment = MusicAlbumFragment.newInstance();
                break;
            case DEVICE_MEDIA_POSITION:
                fragment = MusicDownloadFragment.newInstance();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return REAL_COUNT;
    }

}
