/*
 * Confirmation dialog that removes one member from a data home through removeMember(homeId,
 * memberId) and shows that member's profile picture, name and id. startDialog stores the home id,
 * member id, user name and image URL as fields and as arguments and adds the fragment under TAG.
 * onCreateView restores those values from the arguments, loads the image with Glide, fills the
 * title and the HTML description, and wires both buttons. On OK it shows progress and enqueues the
 * request. After a checked success it dismisses the dialog, toasts the user name, calls
 * onBaseWorkDone and refreshes DataHomeManager; otherwise it shows the server error.
 */
package com.naver.android.ndrive.ui.datahome.member;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.RoundRectImageView;
import com.nhn.android.ndrive.R;

import shared.common.app.drive.network.result.ApiResultChecker;
import shared.common.app.drive.datahome.manager.DataHomeManager;
import shared.common.app.drive.datahome.model.AccessResponse;

public class DataHomeMemberDismissDialog extends RetainableDialogFragment {

    public static final String TAG = DataHomeMemberDismissDialog.class.getSimpleName();

    /**
     * Argument keys shared by startDialog, which writes them, and onCreateView, which reads them
     * back.
     */
    private static final String ARG_HOME_ID = "homeId";
    private static final String ARG_MEMBER_ID = "memberId";
    private static final String ARG_USER_NAME = "userName";
    private static final String ARG_PROFILE_IMAGE_URL = "profileImageUrl";

    private DataHomeApi dataHomeApi;
    private NDriveBaseActivity activity;

    private String homeId;
    private String memberId;
    private String userName;
    private String profileImageUrl;

    private RoundRectImageView profileImageView;
    private TextView titleView;
    private TextView descriptionView;
    private Button cancelButton;
    private Button okButton;

    /**
     * Arguments are stored in a Bundle so they survive fragment recreation.
     * State loss is allowed on commit so the dialog can be shown late in the
     * lifecycle.
     */
    public static void startDialog(NDriveBaseActivity activity, String homeId, String memberId, String userName, String profileImageUrl) {
        DataHomeMemberDismissDialog dialog = new DataHomeMemberDismissDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        // These field values are replaced from the arguments in onCreateView whenever arguments
        // are present.
        dialog.activity = activity;
        dialog.homeId = homeId;
        dialog.memberId = memberId;
        dialog.userName = userName;
        dialog.profileImageUrl = profileImageUrl;
        Bundle args = new Bundle();
        args.putString(ARG_HOME_ID, homeId);
        args.putString(ARG_MEMBER_ID, memberId);
        args.putString(ARG_USER_NAME, userName);
        args.putString(ARG_PROFILE_IMAGE_URL, profileImageUrl);
        dialog.setArguments(args);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (NDriveBaseActivity) getActivity();
        Bundle args = getArguments();
        // If no arguments exist, the fields keep whatever startDialog assigned, which is nothing
        // on a recreated instance.
        if (args != null) {
            homeId = args.getString(ARG_HOME_ID);
            memberId = args.getString(ARG_MEMBER_ID);
            userName = args.getString(ARG_USER_NAME);
            profileImageUrl = args.getString(ARG_PROFILE_IMAGE_URL);
        }

        // Built from the current activity on each view creation, not kept from startDialog.
        dataHomeApi = new DataHomeApi(getActivity());

        View view = inflater.inflate(R.layout.datahome_member_dismiss_dialog, container, false);
        profileImageView = (RoundRectImageView) view.findViewById(R.id.profile_image);
        profileImageView.setCornerDP(43);
        // Glide.with(this) ties the load to this fragment's lifecycle; a failed load shows
        // gnb_default_profile, center-cropped into the rounded view.
        Glide.with(this).load(profileImageUrl).centerCrop().error(R.drawable.gnb_default_profile).into(profileImageView);
        titleView = (TextView) view.findViewById(R.id.text_title);
        // The title formats in both userName and memberId, in that order.
        titleView.setText(getString(R.string.datahome_member_dismiss_title, userName, memberId));
        descriptionView = (TextView) view.findViewById(R.id.text_description);
        // userName is substituted before Html.fromHtml runs, so the name becomes part of the
        // parsed markup.
        descriptionView.setText(Html.fromHtml(getString(R.string.datahome_member_dismiss_description, userName)));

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

                // Both ids are required here, unlike the resign request, which sends only a member
                // id.
                dataHomeApi.removeMember(homeId, memberId).enqueue(new ApiCallback<AccessResponse>() {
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
                        // Only a result that passes the CLOUD_API check is treated as a completed
                        // removal.
                        if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.CLOUD_API, response, AccessResponse.class)) {
                            dismiss();
                            // The completion toast names the removed user through the userName
                            // format argument.
                            activity.showShortToast(getString(R.string.datahome_member_dismiss_complete, userName));
                            activity.onBaseWorkDone();
                            // Asks the shared DataHomeManager to reload, so other screens drop the
                            // removed member.
                            DataHomeManager.getInstance(activity).refresh();
                        } else {
                            // Shows the server's result code and message through the activity's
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
