/*
 * Shows a confirmation dialog that reports how many items are waiting for auto upload and asks
 * whether to go on. Choosing yes opens AutoUploadConfirmActivity. Choosing no, or yes, closes the
 * dialog.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.ui.transfer.AutoUploadConfirmActivity;
import com.nhn.android.ndrive.R;

public class AutoUploadPrepareCheckDialog extends RetainableDialogFragment {

    public static final String TAG = "AutoUploadPrepareCheckDialog";

    private TextView titleView;
    private Button noButton;
    private Button okButton;

    /**
     * Filled only by newInstance and used in the title; no Bundle argument carries it.
     */
    private int prepareCount;

    public static AutoUploadPrepareCheckDialog newInstance(int prepareCount){
        AutoUploadPrepareCheckDialog dialog = new AutoUploadPrepareCheckDialog();
        dialog.setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
        dialog.prepareCount = prepareCount;

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again here because a fragment that the system recreates through the default
        // constructor never passes through newInstance.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.auto_upload_prepare_check_dialog, container, false);

        titleView = (TextView) view.findViewById(R.id.text_title);
        // The count is formatted into the title string resource, so the text depends on that
        // resource's placeholder.
        titleView.setText(getString(R.string.auto_upload_prepare_check_title, prepareCount));

        noButton = (Button) view.findViewById(R.id.no_button);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton = (Button) view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                // Starting an activity needs a live host; a detached or finishing activity is
                // skipped. The dialog still dismisses below either way.
                if (activity != null && !activity.isFinishing()) {
                    final Intent intent = new Intent(activity, AutoUploadConfirmActivity.class);
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });

        return view;
    }
}
