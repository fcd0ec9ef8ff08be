/*
 * Supplies the welcome carousel's four pages, mapping each position from 0 to 3 to a
 * WelcomeFragment for that index; WelcomeFragment switches on these same constants.
 */
package com.naver.android.ndrive.ui.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class WelcomePagerAdapter extends FragmentPagerAdapter {

	private static final String TAG = WelcomePagerAdapter.class.getSimpleName();

	protected static final int WELCOME_FIRST = 0;
	protected static final int WELCOME_SECOND = 1;
	protected static final int WELCOME_THIRD = 2;
	protected static final int WELCOME_FOURTH = 3;

	public WelcomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
	 * positions outside 0-3 return null.
	 */
	@Override
	public Fragment getItem(int position) {

		WelcomeFragment fragment = null;
		switch (position) {
			case WELCOME_FIRST:
				fragment = WelcomeFragment.newInstance(0);
				break;
			case WELCOME_SECOND:
				fragment = WelcomeFragment.newInstance(1);
				break;
			case WELCOME_THIRD:
				fragment = WelcomeFragment.newInstance(2);
				break;
			case WELCOME_FOURTH:
				fragment = WelcomeFragment.newInstance(3);
				break;
			default:
				break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the number of WELCOME_ constants.
		return 4;
	}

}
