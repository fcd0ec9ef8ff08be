/*
 * Supplies the fragments for a document pager with three distinct page types: a
 * DocumentMyFragment, a DocumentShareFragment and a DocumentStorageFragment. Pager positions are
 * reduced modulo REAL_COUNT to pick the type, so the sequence repeats across the large count
 * reported by getCount. One ImageFetcher is configured in the constructor and handed to every
 * fragment the adapter creates, so all pages share its cookie, thumbnail kind and scale settings.
 */
package com.naver.android.ndrive.ui.document;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ImageView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.login.LoginManager;

public class DocumentPagerAdapter extends FragmentPagerAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = DocumentPagerAdapter.class.getSimpleName();
	
	/**
	 * Number of distinct pages; getItem maps every position onto 0..REAL_COUNT-1 and getCount
	 * reports 100 times this value.
	 */
	protected static final int REAL_COUNT = 3;
	
	protected static final int MY_POSITION = 0;
	protected static final int SHARE_POSITION = 1;
	protected static final int DEVICE_POSITION = 2;
	
	private ImageFetcher imageFetcher;

	/**
	 * The fetcher is built from the application context rather than the passed one, and the login
	 * cookie is read only once, here, so a later login change does not reach it.
	 */
	public DocumentPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		imageFetcher = new ImageFetcher(context.getApplicationContext());
		imageFetcher.setCookie(LoginManager.getInstance().getCookie());
		imageFetcher.setThumbnailKind(1);
		imageFetcher.setScaleType(ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		
		DocumentBaseFragment documentBaseFragment = null;
		// Example: position 7 gives 7 % 3 = 1, a share fragment; position 299 gives 2, a storage
		// fragment, so for positions 0 to 299 one case always matches.
		int pagePosition = position % REAL_COUNT;
		switch (pagePosition) {
		case MY_POSITION:
			DocumentMyFragment documentMyFragment = DocumentMyFragment.newInstance();
			documentMyFragment.setImageFetcher(imageFetcher);
			documentBaseFragment = documentMyFragment;
			break;
			
		case SHARE_POSITION:
			DocumentShareFragment documentShareFragment = DocumentShareFragment.newInstance();
			documentShareFragment.setImageFetcher(imageFetcher);
			documentBaseFragment = documentShareFragment;
			break;
			
		case DEVICE_POSITION:
			DocumentStorageFragment documentStorageFragment = DocumentStorageFragment.newInstance();
			documentStorageFragment.setImageFetcher(imageFetcher);
			documentBaseFragment = documentStorageFragment;
			break;
		}
		
		fragment = documentBaseFragment;
		
		return fragment;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// The real pages repeat so the pager can keep scrolling in both directions
		return REAL_COUNT * 100;
	}
	
}
