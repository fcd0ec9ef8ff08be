/*
 * Shows a title-less dialog that reports used and total storage, with an OK button whose click
 * handler comes from setPositiveListener. newInstance stores the two sizes in instance fields, and
 * onCreateView reads them from there. The sizes are divided by 1024 three times and truncated to
 * whole numbers before going into two formatted HTML strings.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;

public class PaymentNoExpireDateDialog extends DialogFragment {
	public final static String TAG = "PaymentNoExpireDateDialog";

	public static PaymentNoExpireDateDialog newInstance(double usedSpace,
			double totalSpace) {
		PaymentNoExpireDateDialog dialog = new PaymentNoExpireDateDialog();
		dialog.setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
		dialog.usedSpace = usedSpace;
		dialog.totalSpace = totalSpace;

		return dialog;
	}

	private double usedSpace;
	private double totalSpace;

	private Button okButton;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.payment_no_expire_date_dialog,
				container, false);

		// Sizes are shown in GB
		TextView tv = (TextView) root.findViewById(R.id.top_1_text);
		// Each value is divided by 1024 three times and the int cast truncates the result, so
		// 1610612736 becomes 1.5 and is shown as 1.
		tv.setText(Html
				.fromHtml(getString(R.string.paymernt_no_expire_date_top_1,
						(int) (usedSpace / 1024.0 / 1024.0 / 1024.0),
						(int) (totalSpace / 1024.0 / 1024.0 / 1024.0))));

		tv = (TextView) root.findViewById(R.id.top_2_text);
		tv.setText(Html.fromHtml(getString(
				R.string.paymernt_no_expire_date_top_2,
				(int) (totalSpace / 1024.0 / 1024.0 / 1024.0))));

		okButton = (Button) root.findViewById(R.id.ok_button);
		// The listener is read at this point, so setPositiveListener only reaches the button if it
		// is called before the view is created.
		okButton.setOnClickListener(okListener);

		return root;
	}

	private View.OnClickListener okListener;

	public void setPositiveListener(View.OnClickListener listener) {
		okListener = listener;
	}
}
