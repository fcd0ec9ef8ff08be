/*
 * Builds one page of a four-page welcome carousel: newInstance stores the page index in the
 * argument Bundle, and onCreateView reads it back to pick the picture and to show the start button
 * only on the last page, whose click finishes the host activity.
 */
package com.naver.android.ndrive.ui.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.naver.android.ndrive.core.R;

public class WelcomeFragment extends Fragment {

	private static final String TAG = WelcomeFragment.class.getSimpleName();

	private static final String PAGE_POSITION = "page_position";

	private ImageView welcomeImage;
	private Button startButton;

	/**
	 * Passing the index through arguments rather than a field lets the framework restore it when
	 * it recreates the fragment.
	 */
	public static WelcomeFragment newInstance(int position) {
		Bundle args = new Bundle();
		args.putInt(PAGE_POSITION, position);
		WelcomeFragment fragment = new WelcomeFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Needs the arguments set by newInstance; if the key is missing, this falls back to page
		// 0.
		int pagePosition = getArguments().getInt(PAGE_POSITION, 0);

		View view = inflater.inflate(R.layout.welcome_fragment, container, false);

		welcomeImage = (ImageView) view.findViewById(R.id.welcome_image);
		startButton = (Button) view.findViewById(R.id.welcome_start_button);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ends the welcome screen by finishing whichever activity hosts this page.
				getActivity().finish();
			}
		});

		switch (pagePosition) {
			case WelcomePagerAdapter.WELCOME_FIRST:
				welcomeImage.setImageResource(R.drawable.welcome_01);
				startButton.setVisibility(View.GONE);
				break;
			case WelcomePagerAdapter.WELCOME_SECOND:
				welcomeImage.setImageResource(R.drawable.welcome_02);
				startButton.setVisibility(View.GONE);
				break;
			case WelcomePagerAdapter.WELCOME_THIRD:
				welcomeImage.setImageResource(R.drawable.welcome_03);
				startButton.setVisibility(View.GONE);
				break;
			case WelcomePagerAdapter.WELCOME_FOURTH:
				welcomeImage.setImageResource(R.drawable.welcome_04);
				startButton.setVisibility(View.VISIBLE);
				break;
			// Any other index keeps the image and button visibility that the layout defines.
			default:
				break;
		}

		return view;
	}
}
