package com.navercorp.smarteditor.gallerypicker.sns;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of the SNS preview pager: the full image at "URL", fetched only when the pager allowed
 * decoding when the page was made.
 */
public class GalleryPickerSnsImageFragment extends Fragment {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(inflater.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		Bundle args = requireArguments();
		if (args.getBoolean("com.navercorp.gallerypicker.ImageFragment.galleryAllowDecode")) {
			Glide.with(this).load(args.getString("URL")).into(imageView);
		}
		return imageView;
	}
}
