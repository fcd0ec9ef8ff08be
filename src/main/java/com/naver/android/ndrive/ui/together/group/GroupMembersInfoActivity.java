/*
 * Shows the members of one group, whose id comes from the groupId extra; a missing intent or an id
 * of 0 closes the screen. onCreate binds views, runs initData so groupId is known, then builds the
 * action bar coloured for that group. The list is loaded in onBaseWorkDone, and the presenter
 * reports back through the GroupMembersView callbacks to refresh the header, title and rows. A
 * bannable member's button opens a small popup whose entry leads to a confirmation dialog and then
 * presenter.requestBanMember; tapping a row closes that popup, clears checks and opens the
 * member's profile.
 */
package com.naver.android.ndrive.ui.together.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.together.TogetherMemberList;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.invite.InviteActivity;
import com.naver.android.ndrive.ui.together.TogetherProfileDialog;

public class GroupMembersInfoActivity extends NDriveBaseActivity implements GroupMembersView {

	/**
	 * Reported to NdsTracker on every resume.
	 */
	private static final ScreenName SCREEN_NAME = ScreenName.TOGETHER_MEMBER;

	private ActionbarController actionBar;

	/**
	 * Two different item click listeners end up on the list: ButterKnife's OnItemClick (which
	 * closes the popup and clears the checked state) and the one set in initData (which opens a
	 * profile). Whichever is set last replaces the other, so initData's listener wins and calls
	 * OnItemClick itself.
	 */
	private static final String GROUP_ID_EXTRA = "groupId";

	/**
	 * Order and sort keys passed together to getGroupMemberList in onBaseWorkDone.
	 */
	public static final String ORDER_BY_ASC = "A";
	public static final String SORT_BY_UPDATE = "U";

	@BindView(R.id.sectionTitle)			TextView sectionTitle;
	@BindView(R.id.listView)               ListView listView;
	@BindView(R.id.member_invite_btn)		View memberInviteBtn;

	GroupMembersInfoAdapter adapter;
	GroupMembersPresenter presenter;

	/**
	 * At most one popup is kept: each showMemberOutView dismisses the current one before creating
	 * a new one.
	 */
	PopupWindow memberOutPopup;

	/**
	 * Position whose popup was opened last; it starts at 0 and is only read by the toggle check in
	 * showMemberOutView.
	 */
	private int selectedPosition;

	/**
	 * 0 is treated as no group and closes the screen in initData.
	 */
	int groupId = 0;

	/**
	 * Needs groupId for the colour lookup, so onCreate calls it after initData.
	 */
	private void initActionBar() {
		actionBar = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
		actionBar.setLeftButton(ActionbarMenuType.BACK, view -> GroupMembersInfoActivity.this.onBackClick(view));
		actionBar.setCustomColor(TogetherDataManager.getInstance(this).getActionBarColor(groupId), Color.WHITE, Color.WHITE);
	}

	private void onBackClick(View view) {
		onBackPressed();
	}

	/**
	 * Nickname and id are HTML-escaped before being formatted into the HTML message, so markup in
	 * them shows as text; a null value is passed through as null. Confirm bans the member at
	 * position as the presenter holds it when the button is pressed.
	 */
	private void showBanConfirmDialog(@StringRes int messageResId, String UserNickName, String UserId, final int position) {
		final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
		// 사용자 입력은 HTML로 해석되지 않도록 이스케이프 처리
		String safeNickName = UserNickName != null ? TextUtils.htmlEncode(UserNickName) : null;
		String safeUserId = UserId != null ? TextUtils.htmlEncode(UserId) : null;
		materialAlertDialogBuilder.setMessage(Html.fromHtml(getString(messageResId, safeNickName, safeUserId)));
		// Back press and outside taps do not close the dialog; only the two buttons do.
		materialAlertDialogBuilder.setCancelable(false);
		materialAlertDialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				presenter.requestBanMember(groupId, presenter.getItem(position).getUserIdx(), position);
			}
		});

		materialAlertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		materialAlertDialogBuilder.show();
	}

	/**
	 * Presenter and adapter are created before the intent check, so they exist even when the
	 * screen is about to finish; listView only gets its adapter and listener for a valid groupId.
	 */
	private void initData() {
		presenter = new GroupMembersPresenter(this, GroupMembersInfoActivity.this);

		adapter = new GroupMembersInfoAdapter(this, presenter);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		groupId = intent.getIntExtra(GROUP_ID_EXTRA, 0);
		if (groupId == 0) {
			finish();
			return;
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Clears the popup and check marks first, then opens the profile only for a
				// non-null member.
				OnItemClick();
				TogetherMemberList.TogetherMember member = presenter.getItem(position);
				if(member != null) {
					TogetherProfileDialog.startActivity(GroupMembersInfoActivity.this, groupId, member.getUserIdx(), member.getProfileImageUrl(), member.getNickName(), member.getUserId());
				}
			}
		});
	}

	public static void startActivity(Context context, int groupId) {
		Intent intent = new Intent(context, GroupMembersInfoActivity.class);
		// NEW_TASK lets a non-activity context start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(GROUP_ID_EXTRA, groupId);
		context.startActivity(intent);
	}

	/**
	 * Runs at the start of every row tap, so an open ban popup and any checked state are dropped
	 * whenever a row is tapped.
	 */
	@OnItemClick(R.id.listView)
	public void OnItemClick() {
		removeMemberOutView();
		presenter.removeCheckedState();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void hideProgressView() {
		hideProgress();
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBaseWorkDone() {
		// Loads the list by update time in ascending order once the base work is done.
		presenter.getGroupMemberList(groupId, SORT_BY_UPDATE, ORDER_BY_ASC);
	}

	@Override
	public void onBaseWorkFailed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.together_group_members_activity);

		// Binding must precede initData, which sets the adapter and listener on listView.
		ButterKnife.bind(this);

		initData();
		initActionBar();
	}

	@OnClick(R.id.member_invite_btn)
	public void onInviteClick(View view) {
		InviteActivity.startTogetherInvite(GroupMembersInfoActivity.this, groupId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		NdsTracker.site(SCREEN_NAME);
	}

	/**
	 * Does nothing when no popup exists or it is already hidden.
	 */
	public void removeMemberOutView() {
		if (memberOutPopup != null && memberOutPopup.isShowing()) {
			memberOutPopup.dismiss();
		}
	}

	@Override
	public void setNotifyDataSetChanged() {
		// The header is the members label, a space, then the count text built from
		// presenter.getCount(), for example a count of 5.
		sectionTitle.setText(String.format("%s %s", getString(R.string.together_group_create_members), getString(R.string.together_count, presenter.getCount())));
        adapter.notifyDataSetChanged();
    }

	@Override
	public void setTitle() {
		// Skipped when called before initActionBar has created the bar; the title extra shows
		// adapter.getCount(), which is 0 while the presenter has no items.
		if (actionBar != null) {
			actionBar.setTitle(this.getString(R.string.together_group_members), null);
			actionBar.setTitleExtra(String.valueOf(adapter.getCount()), null);
			actionBar.setCustomColor(TogetherDataManager.getInstance(this).getActionBarColor(groupId), Color.WHITE, Color.WHITE);
			actionBar.setTitleExtraColor(Color.WHITE);
		}
	}

	@Override
	public void showErrorDialogView(ErrorDialogHelper.ServerType errorDialogType, int code, String message) {
		showErrorDialog(errorDialogType, code, message);
	}

	@Override
	public void showMemberOutView(View view, final int position) {

		// Tapping the same member's button while its popup is open closes it and puts the off icon
		// back on that button without creating a new popup.
		if (selectedPosition == position) {
			if (memberOutPopup != null && memberOutPopup.isShowing()) {
				removeMemberOutView();
				ImageView memberOutButton = (ImageView) view;
				memberOutButton.setImageResource(R.drawable.together_icon_unavailable08);
				return;
			}
		}

		removeMemberOutView();

		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View memberOutView = layoutInflater.inflate(R.layout.together_group_member_outitem_list, null);

		// Sized to its content; the measure call below gives that size before showing.
		memberOutPopup = new PopupWindow(memberOutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		memberOutView.findViewById(R.id.member_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is closed right after the dialog opens, so only the dialog remains.
				showBanConfirmDialog(R.string.together_group_member_out_question, presenter.getItem(position).getNickName().toString(), presenter.getItem(position).getUserId(), position);
				removeMemberOutView();
			}
		});

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Full display height in pixels is compared with the button's on-screen top to decide
		// placement.
		final int height = displayMetrics.heightPixels;

		memberOutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		// 아래쪽 공간이 부족하면 버튼 위쪽에 표시
		if (height - location[1] > memberOutView.getMeasuredHeight() + view.getHeight()) {
			memberOutPopup.showAsDropDown(view, 0, 0);
		} else {
			// Shifts the popup up by its own height plus the button's, so it ends at the button's
			// top. Example: screen 1920, button top 1700, button 100, popup 200: 1920-1700=220 is
			// not above 300, so the popup spans 1500 to 1700.
			memberOutPopup.showAsDropDown(view, 0, -memberOutView.getMeasuredHeight() - view.getHeight());
		}

		// Remembered for the toggle check; the redraw updates each row's icon from its check
		// state.
		selectedPosition = position;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showProgressView() {
		showProgress();
	}

	@Override
	public void showShortToastMsg(@StringRes int stringId) {
		showShortToast(stringId);
	}
}
