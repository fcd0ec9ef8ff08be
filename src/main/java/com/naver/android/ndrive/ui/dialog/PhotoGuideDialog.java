/*
 * Shows a full-screen translucent dialog with no title that closes when the user taps anywhere on
 * its guide layout.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.naver.android.ndrive.core.R;

public class PhotoGuideDialog extends DialogFragment {
	public final static String TAG = PhotoGuideDialog.class.getSimpleName();

	public static PhotoGuideDialog newInstance() {
		PhotoGuideDialog dialog = new PhotoGuideDialog();
		dialog.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.photo_guide_layout, container);
		RelativeLayout layout = (RelativeLayout) root.findViewById(R.id.photo_guide_layout);
		// A tap on the guide layout is how the dialog closes, and dismiss() removes the fragment.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return root;
	}
}
