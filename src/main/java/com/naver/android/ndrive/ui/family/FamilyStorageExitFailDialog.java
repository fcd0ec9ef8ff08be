/*
 * Shows a centered, 320dp-wide dialog with upgrade and cancel buttons. Upgrade opens the purchase
 * or agreement flow through SpaceUtils for the pay.storageshare key and then dismisses; cancel
 * only dismisses. Private View-taking handlers forward clicks to the public no-argument handlers.
 */
package com.naver.android.ndrive.ui.family;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.naver.android.ndrive.core.databinding.FamilyStorageExitFailDialogBinding;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.ui.widget.Utils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.ndrive.R;

public class FamilyStorageExitFailDialog extends RetainableDialogFragment {
    public static final String TAG = FamilyStorageExitSuccessDialog.class.getSimpleName();

    FamilyStorageExitFailDialogBinding binding;

    /**
     * Adapts the View.OnClickListener signature to onOkButtonClick; the clicked view is ignored.
     */
    private void onUpgradeClick(View view) {
        onOkButtonClick();
    }

    private void onCancelClick(View view) {
        onCancelButtonClick();
    }

    public static void startDialog(NDriveBaseActivity activity) {
        FamilyStorageExitFailDialog dialog = new FamilyStorageExitFailDialog();
        // Removes the title and applies the TransparentDialog style before the fragment is added.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        // commitAllowingStateLoss allows the add after state is saved, though the dialog may then
        // be lost on restore.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss();
    }

    void bindListeners() {
        binding.upgradeButton.setOnClickListener(this::onUpgradeClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FamilyStorageExitFailDialogBinding.inflate(inflater, container, false);
        bindListeners();
        return binding.getRoot();
    }

    public void onOkButtonClick() {
        // Skips the purchase flow when the fragment has no context, but still dismisses.
        if (getContext() != null) {
            SpaceUtils.INSTANCE.showPurchaseOrAgreement(getContext(), "pay.storageshare", false);
        }
        dismiss();
    }

    public void onCancelButtonClick() {
        dismiss();
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the width to 320dp converted to pixels and lets the height wrap its content.
            // This is applied before super.onStart shows the dialog.
            window.setLayout(Utils.dpToPx(getContext(), 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }
}
