/*
 * Builds one preview fragment per grid item by reading the grid adapter through the activity, so
 * the page count and order follow the grid. Each fragment receives the item's source and the
 * current decodeAllowed flag in its arguments. startDecodeImage sets the flag only for fragments
 * created after the call, and getItemPosition makes every data change rebuild the pages.
 */
package com.navercorp.smarteditor.gallerypicker.sns;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SnsGalleryPreviewPagerAdapter extends FragmentStatePagerAdapter {

    private GalleryPickerSnsActivity activity;
    /**
     * Read only when a fragment is created, so pages that already exist keep the value they were
     * given.
     */
    private boolean decodeAllowed = false;

    public SnsGalleryPreviewPagerAdapter(GalleryPickerSnsActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (activity.getGridAdapter() == null) {
            return 0;
        }
        return activity.getGridAdapter().getCount();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();

        // With no grid adapter getCount is 0 as well, so the pager normally never asks for an item
        // here.
        if (activity.getGridAdapter() == null) {
            return null;
        }

        args.putString("URL", activity.getGridAdapter().getItem(position).getSource());
        args.putBoolean("com.navercorp.gallerypicker.ImageFragment.galleryAllowDecode", decodeAllowed);

        Fragment f = new GalleryPickerSnsImageFragment();

        f.setArguments(args);

        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so after notifyDataSetChanged the fragments are
        // recreated instead of keeping content at shifted positions.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public boolean isDecodeAllowed() {
        return decodeAllowed;
    }

    /**
     * Releases the activity; getCount and getItem dereference it, so neither may be called
     * afterward.
     */
    public void onDestroy() {
        activity = null;
    }

    public void startDecodeImage() {
        decodeAllowed = true;
    }
}
