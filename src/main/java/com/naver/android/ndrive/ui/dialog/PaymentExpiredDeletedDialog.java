/*
 * Shows a notice that a paid plan has expired, with the expiry date, a second date, and the total
 * space converted to whole gibibytes, plus an OK button that runs a caller-supplied listener. The
 * factory sets the dates and sizes directly on the instance. onCreateView formats them into string
 * resources, rendering the date strings as HTML.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.utils.DateConverter;

import java.util.Date;

public class PaymentExpiredDeletedDialog extends DialogFragment {
    
    public static final String TAG = "PaymentExpiredDialog";
    
    private Date expireDate;
    private double usedSpace;
    private double totalSpace;
    private View.OnClickListener okListener;
    private Date deletedDate;
    
    private ImageButton okButton;
    
    /**
     * The style is set here, before the dialog is shown. The values go into fields rather than
     * into the arguments Bundle.
     */
    public static PaymentExpiredDeletedDialog newInstance(Date expireDate, Date deletedDate, double usedSpace, double totalSpace) {
        PaymentExpiredDeletedDialog dialog = new PaymentExpiredDeletedDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);

        dialog.expireDate = expireDate;
        dialog.deletedDate = deletedDate;
        dialog.usedSpace = usedSpace;
        dialog.totalSpace = totalSpace;
        
        return dialog;
    }   
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_expired_deleted_dialog, container, false);

        TextView top1text = (TextView) view.findViewById(R.id.top_1_text);
        // The date is formatted by DateConverter and inserted into a resource string that
        // Html.fromHtml then renders, so markup in the string takes effect.
        top1text.setText(Html.fromHtml(getString(R.string.paymernt_expired_deleted_top_1, DateConverter.getDefaultDate(expireDate))));
        
        TextView bottom1text = (TextView) view.findViewById(R.id.bottom_1_text);
        bottom1text.setText(Html.fromHtml(getString(R.string.paymernt_expired_deleted_bottom_1, DateConverter.getDefaultDate(deletedDate))));
        
        TextView bottom2text = (TextView) view.findViewById(R.id.bottom_2_text);
        // totalSpace is divided by 1024 three times and truncated by the int cast: 32212254720
        // gives 30, and 1.5 times 2^30 gives 1.
        bottom2text.setText(getString(R.string.paymernt_expired_deleted_bottom_2, (int) (totalSpace / 1024 / 1024 / 1024)));
        
        okButton = (ImageButton) view.findViewById(R.id.ok_button);
        // The listener is read when the view is built, so setOkListener has to be called before
        // that; a later call does not reach this button.
        okButton.setOnClickListener(okListener);
        
        return view;
    }
    
    public void setOkListener(View.OnClickListener listener) {
        okListener = listener;
    }
}
