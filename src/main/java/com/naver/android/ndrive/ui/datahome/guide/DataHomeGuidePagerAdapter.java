package com.naver.android.ndrive.ui.datahome.guide;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The guide's three pages (about, search, nametag). Each page's fragment is kept, and replaced by
 * the one the pager restores or creates, so the
 * activity's getItem(currentPage) reaches the fragment that the pager shows.
 */
public class DataHomeGuidePagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    private final DataHomeGuideFragment[] fragments = new DataHomeGuideFragment[PAGE_COUNT];

    public DataHomeGuidePagerAdapter(DataHomeGuideActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (int page = 0; page < PAGE_COUNT; page++) {
            fragments[page] = DataHomeGuideFragment.newInstance(activity, page);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DataHomeGuideFragment fragment = (DataHomeGuideFragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
