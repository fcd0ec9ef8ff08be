/*
 * Confirmation dialog that, on OK, asks the server to end the given member's sub-master role
 * through quitSubMaster and reports the outcome through the host activity. startDialog builds the
 * fragment, puts the member id and name into both fields and arguments, and adds it under TAG.
 * onCreateView then reads the activity and the arguments again, so the values the running dialog
 * uses always come from the arguments. The OK listener shows progress and enqueues the call, and
 * each callback hides progress. A checked success dismisses the dialog, shows a toast and calls
 * onBaseWorkDone; a failed check shows the server's error dialog.
 */
package com.naver.android.ndrive.ui.datahome.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import shared.common.app.drive.network.result.ApiResultChecker;
import shared.common.app.drive.datahome.model.AccessResponse;

/**
 * 서브 마스터 사임 확인 다이얼로그
 */
public class DataHomeMemberDelegateResignDialog extends RetainableDialogFragment {

    /**
     * Tag under which the fragment is added, so it can later be found in the fragment manager.
     */
    public static final String TAG = DataHomeMemberDelegateResignDialog.class.getSimpleName();

    /**
     * Created in onCreateView, so the OK listener relies on the view having been created first.
     */
    private DataHomeApi dataHomeApi;
    private NDriveBaseActivity activity;

    private String memberId;
    private String memberName;

    private TextView titleView;
    private TextView descriptionView;
    private Button cancelButton;
    private Button okButton;

    /**
     * Member fields are also passed through arguments, so a recreated fragment restores them and
     * takes its activity from the host. Commit allows state loss so showing the dialog after
     * onSaveInstanceState does not throw.
     */
    public static void startDialog(NDriveBaseActivity activity, String memberId, String memberName) {
        DataHomeMemberDelegateResignDialog dialog = new DataHomeMemberDelegateResignDialog();
        // No title bar plus a transparent style, so only the inflated layout is visible.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        dialog.activity = activity;
        dialog.memberId = memberId;
        dialog.memberName = memberName;
        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        args.putString("memberName", memberName);
        dialog.setArguments(args);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is read without a null check, so the dialog must be created through
        // startDialog, which always sets arguments.
        dataHomeApi = new DataHomeApi(getActivity());
        activity = (NDriveBaseActivity) getActivity();
        memberId = getArguments().getString("memberId");
        memberName = getArguments().getString("memberName");

        View view = inflater.inflate(R.layout.datahome_member_delegate_resign_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.text_title);
        // The title resource takes memberName as its format argument.
        titleView.setText(getString(R.string.datahome_member_delegate_resign_title, memberName));
        descriptionView = (TextView) view.findViewById(R.id.text_description);
        descriptionView.setText(getString(R.string.datahome_member_delegate_resign_description));

        // The cancel button id comes from the login library's R class, so the layout must use that
        // id.
        cancelButton = (Button) view.findViewById(com.nhn.android.login.R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton = (Button) view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showProgress();

                // The request carries only memberId; no home id is sent.
                dataHomeApi.quitSubMaster(memberId).enqueue(new ApiCallback<AccessResponse>() {
                    @Override
                    public void onFail(int resultCode, String message) {
                        activity.hideProgress();
                        // A failure toast appears only when a message exists, but progress is
                        // hidden either way.
                        if (message != null) {
                            activity.showShortToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(AccessResponse response) {
                        activity.hideProgress();
                        // A delivered response is not enough; ApiResultChecker applies the
                        // CLOUD_API result rules before the resign counts as done.
                        if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.CLOUD_API, response, AccessResponse.class)) {
                            dismiss();
                            activity.showShortToast(getString(R.string.datahome_member_delegate_resign_complete));
                            // Lets the host activity react to the finished resign.
                            activity.onBaseWorkDone();
                        } else {
                            // Passes the server's own result code and message to the activity's
                            // error dialog.
                            activity.showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                        }
                    }
                });
            }
        });
        return view;
    }
}
