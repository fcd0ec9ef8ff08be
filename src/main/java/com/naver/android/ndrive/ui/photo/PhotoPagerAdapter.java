/*
 * Supplies a view pager with four photo tabs (my photos, albums, videos and device media),
 * repeated over a long run of 400 pages. getItem reduces any page position modulo four to pick the
 * tab and builds a new fragment for it. Every fragment gets the one ImageFetcher made in the
 * constructor, so all tabs share its login cookie and thumbnail setting.
 */
package com.naver.android.ndrive.ui.photo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.photo.album.AlbumFragment;
import com.naver.android.ndrive.ui.photo.device.DeviceMediaFragment;
import com.naver.android.ndrive.ui.photo.my.MyPhotoFragment;
import com.naver.android.ndrive.ui.photo.video.VideoFragment;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    protected static final int MY_PHOTO_POSITION = 0;

    protected static final int ALBUM_POSITION = 1;

    protected static final int VIDEO_POSITION = 2;

    protected static final int DEVICE_MEDIA_POSITION = 3;

    /**
     * Four real tabs, since the last index is 3.
     */
    protected static final int REAL_COUNT = DEVICE_MEDIA_POSITION + 1;

    private static final String TAG = PhotoPagerAdapter.class.getSimpleName();

    /**
     * Built once per adapter and handed to every fragment it creates.
     */
    private ImageFetcher imageFetcher;

    public PhotoPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        imageFetcher = new ImageFetcher(context.getApplicationContext());
        // The cookie is read only here, so a later login change does not reach this fetcher.
        imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        imageFetcher.setThumbnailKind(1);
    }

    @Override
    public Fragment getItem(int position) {

        // The pager shows the real pages repeatedly, so map to the real page index
        position = position % REAL_COUNT;
        PhotoBaseFragment fragment = null;

        // For example, page 5 gives 5 % 4 = 1 and shows the album tab, and page 8 gives 0 and
        // shows my photos.
        switch (position) {
            case MY_PHOTO_POSITION:
                fragment = MyPhotoFragment.newInstance();
                ((MyPhotoFragment) fragment).setImageFetcher(imageFetcher);
                break;
            case ALBUM_POSITION:
                fragment = AlbumFragment.newInstance();
                ((AlbumFragment) fragment).setImageFetcher(imageFetcher);
                break;
            case VIDEO_POSITION:
                fragment = VideoFragment.newInstance();
                ((VideoFragment) fragment).setImageFetcher(imageFetcher);
                break;
            case DEVICE_MEDIA_POSITION:
                fragment = DeviceMediaFragment.newInstance();
                ((DeviceMediaFragment) fragment).setImageFetcher(imageFetcher);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // 4 × 100 = 400 pages, so the four tabs cycle 100 times before the pager reaches its end.
        return REAL_COUNT * 100;
    }
}
