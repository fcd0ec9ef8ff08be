/*
 * Supplies the pages of the upload list screen: page 0 is the manual upload list and page 1 the
 * auto upload list, and both fragments get the one ImageFetcher created here with the login cookie
 * and its scale types. The page count is 2 when NDriveConfig.isNaver() is true and 1 otherwise, so
 * in that case only the manual page appears.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.login.LoginManager;

public class UploadListPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = UploadListPagerAdapter.class.getSimpleName();

    protected static final int MANUAL_UPLOAD = 0;
    protected static final int AUTO_UPLOAD = 1;
    private static final int NAVER_ITEM_COUNT = 2;
    private static final int ANOTHER_ITEM_COUNT = 1;

    private ImageFetcher imageFetcher;

    public UploadListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Built on the application context, so the shared fetcher is not bound to a single
        // activity.
        imageFetcher = new ImageFetcher(context.getApplicationContext());
        imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null.
        UploadListBaseFragment fragment = null;
        switch (position) {
            case MANUAL_UPLOAD:
                fragment = UploadListManualFragment.newInstance();
                fragment.setImageFetcher(imageFetcher);
                break;
            case AUTO_UPLOAD:
                fragment = UploadListAutoFragment.newInstance();
                fragment.setImageFetcher(imageFetcher);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return NDriveConfig.isNaver() ? NAVER_ITEM_COUNT : ANOTHER_ITEM_COUNT;
    }
}
