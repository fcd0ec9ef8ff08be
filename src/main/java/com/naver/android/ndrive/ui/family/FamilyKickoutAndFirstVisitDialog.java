/*
 * Shows a fixed-width, centered dialog with one OK button. Pressing OK clears the
 * kickout-and-first-visit flag in UserPreferences, closes the dialog and then runs the follow-up
 * action supplied to showDialog, passing it the clicked view.
 */
package com.naver.android.ndrive.ui.family;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.core.databinding.FamilyKickoutFirstVisitDialogBinding;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.ui.widget.Utils;

public class FamilyKickoutAndFirstVisitDialog extends RetainableDialogFragment {
    public static final String TAG = "FamilyKickoutAndFirstVisitDialog";

    private FamilyKickoutFirstVisitDialogBinding binding;

    private View.OnClickListener followUpAction;

    public static void showDialog(BaseActivity activity, View.OnClickListener followUpAction) {
        FamilyKickoutAndFirstVisitDialog dialog = new FamilyKickoutAndFirstVisitDialog();
        // The follow-up action lives only in this field, which is set before the fragment is
        // added.
        dialog.followUpAction = followUpAction;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the dialog being lost on restore.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(dialog, TAG)
                .commitAllowingStateLoss();
    }

    /**
     * 뷰에 리스너 설정.
     */
    void bindListeners() {
        binding.okButton.setOnClickListener(this::onOkButtonClick);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FamilyKickoutFirstVisitDialogBinding.inflate(inflater, container, false);
        // Listeners can only be bound once binding holds the inflated views.
        bindListeners();
        return binding.getRoot();
    }

    /**
     * 확인 버튼 클릭
     * */
    public void onOkButtonClick(View v) {
        UserPreferences.getInstance(getContext()).setKickoutAndFirstVisit(false);
        dismiss();
        followUpAction.onClick(v);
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
