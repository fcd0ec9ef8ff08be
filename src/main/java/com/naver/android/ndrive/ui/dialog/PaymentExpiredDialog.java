/*
 * Shows a notice that a paid plan has expired, with the expiry date and the total space converted
 * to whole gibibytes, plus an OK button that runs a caller-supplied listener. The factory sets the
 * values directly on the instance, and onCreateView formats them into string resources.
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
import com.naver.android.ndrive.utils.DateConverter;

import java.util.Date;

public class PaymentExpiredDialog extends DialogFragment {

    public static final String TAG = "PaymentExpiredDialog";

    private Date expireDate;
    private double usedSpace;
    private double totalSpace;
    private View.OnClickListener okListener;

    private Button okButton;

    /**
     * The style is set before the dialog is shown. The date and sizes are stored in fields, not in
     * the arguments Bundle.
     */
    public static PaymentExpiredDialog newInstance(Date expireDate, double usedSpace, double totalSpace) {
        PaymentExpiredDialog dialog = new PaymentExpiredDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);

        dialog.expireDate = expireDate;
        dialog.usedSpace = usedSpace;
        dialog.totalSpace = totalSpace;

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_expired_dialog, container, true);

        TextView top1text = (TextView) view.findViewById(R.id.top_1_text);
        top1text.setText(Html.fromHtml(getString(R.string.payment_expired_top_1, DateConverter.getDefaultDate(expireDate))));

        TextView top2text = (TextView) view.findViewById(R.id.top_2_text);
        // totalSpace is divided by 1024 three times and truncated by the cast, so 10737418240
        // gives 10 and anything below 2^30 gives 0.
        top2text.setText(getString(R.string.payment_expired_top_2, (int) (totalSpace / 1024 / 1024 / 1024)));

        okButton = (Button) view.findViewById(R.id.ok_button);
        // The listener is bound when the view is created, so setOkListener must be called before
        // then; calling it later does not update this button.
        okButton.setOnClickListener(okListener);

        return view;
    }

    public void setOkListener(View.OnClickListener listener) {
        okListener = listener;
    }
}
