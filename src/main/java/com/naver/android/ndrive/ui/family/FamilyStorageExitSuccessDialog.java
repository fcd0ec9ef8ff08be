/*
 * Shows a centered, 320dp-wide dialog with a single OK button. Pressing OK dismisses the dialog,
 * sets RESULT_OK on the hosting activity and finishes it, so the screen that started that activity
 * for a result receives RESULT_OK.
 */
package com.naver.android.ndrive.ui.family;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.naver.android.ndrive.core.databinding.FamilyStorageExitSuccessDialogBinding;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.ui.widget.Utils;
import com.nhn.android.ndrive.R;

public class FamilyStorageExitSuccessDialog extends RetainableDialogFragment {
    public static final String TAG = "FamilyStorageExitSuccessDialog";

    FamilyStorageExitSuccessDialogBinding binding;

    private void onOkClick(View view) {
        onOkButtonClick();
    }

    public static void startDialog(NDriveBaseActivity activity) {
        FamilyStorageExitSuccessDialog dialog = new FamilyStorageExitSuccessDialog();
        // Removes the title and applies the TransparentDialog style before the fragment is added
        // with commitAllowingStateLoss.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss();
    }

    void bindListeners() {
        // Must follow inflation in onCreateView, since binding is null until then.
        binding.okButton.setOnClickListener(this::onOkClick);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FamilyStorageExitSuccessDialogBinding.inflate(inflater, container, false);
        bindListeners();
        return binding.getRoot();
    }

    public void onOkButtonClick() {
        dismiss();
        // setResult must come before finish for RESULT_OK to reach the caller. dismiss only
        // schedules the fragment's removal, so getActivity still returns the host here.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the width to 320dp in pixels and lets the height wrap its content, applied
            // before super.onStart shows the dialog.
            window.setLayout(Utils.dpToPx(getContext(), 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }
}
