/*
 * Shows a Material alert dialog holding a custom inflated layout and an OK button, with no title
 * and the TransparentDialog style. Pressing OK records in UserPreferences that the family storage
 * expired dialog has been shown. It then hands the same dialog and button id to the listener given
 * to showDialog.
 */
package com.naver.android.ndrive.ui.family;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.core.databinding.FamilyMasterPaidItemExpiredDialogBinding;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.base.widget.RetainableDialogFragment;
import com.nhn.android.ndrive.R;

/**
 * 패밀리 클라우드 - 마스터의 결제 스토리지 만료
 */
public class FamilyMasterPaidItemExpiredDialog extends RetainableDialogFragment {
    public static final String TAG = "FamilyMasterPaidItemExpiredDialog";

    private DialogInterface.OnClickListener followUpListener;
    private FamilyMasterPaidItemExpiredDialogBinding binding;

    /**
     * Fragments are re-created through a public no-argument constructor, so this one must stay.
     */
    public FamilyMasterPaidItemExpiredDialog() {
    }

    private void onPositiveClick(DialogInterface dialog, int id) {
        UserPreferences.getInstance(getContext()).setFamilyStorageExpiredDialogIsShown(true);
        // The preference flag is written first; the follow-up then receives the dialog and button
        // id unchanged.
        followUpListener.onClick(dialog, id);
    }

    public static void showDialog(BaseActivity activity, DialogInterface.OnClickListener followUpAction) {
        FamilyMasterPaidItemExpiredDialog dialog = new FamilyMasterPaidItemExpiredDialog();
        // The style is set before the transaction so it applies when the dialog is created.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        dialog.followUpListener = followUpAction;
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The binding is created here rather than in onCreateView because DialogFragment builds
        // the dialog first. onCreateView then returns this same root.
        binding = FamilyMasterPaidItemExpiredDialogBinding.inflate(getLayoutInflater());
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setView(binding.getRoot());
        builder.setPositiveButton(R.string.dialog_button_ok, this::onPositiveClick);
        return builder.create();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return binding.getRoot();
    }
}
