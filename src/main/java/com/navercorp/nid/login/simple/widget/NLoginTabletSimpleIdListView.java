/*
 * Inline view that lists the stored accounts as rows for one-tap sign-in and account deletion.
 * Construction inflates the layout and, when accounts exist, starts a confident-id check whose
 * result refreshes the list. setConfig and onResume store the display options and call updateView,
 * which chooses the ids to show, rebuilds the adapter and toggles the description and margin
 * views. Each row's buttons carry a tag of the form "code|position". The sign-in listener posts
 * the chosen id to the click handler, and the delete listener opens a confirm dialog backed by
 * DeleteConfirmListener.
 */
package com.navercorp.nid.login.simple.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.LoginResourceIds.IdResourceIds;
import com.navercorp.nid.login.LoginResourceIds.LayoutResourceIds;
import com.navercorp.nid.login.LoginResourceIds.StringResourceIds;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.callback.CheckConfidentIdCallback;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.popup.NLoginTabletDialog;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;
import com.navercorp.nid.utils.ImageUtil;

import logging.Logger;

import java.util.ArrayList;

/**
 * Inline simple idList view
 */
@Keep
public class NLoginTabletSimpleIdListView extends LinearLayout {

	/**
	 * Also used as the log tag by the delete result callbacks.
	 */
	protected static final String TAG = "NLoginTabletSimpleIdListView";

	Activity mActivity;

    /**
     * Replaced on every updateListView; the row listeners resolve tag positions against whichever
     * adapter is current.
     */
    private SimpleIdAdapter mAdpt;

	private LinearLayout mSimpleIdListMainLayoutId;
	private ListView mSimpleIdListView;
	private View mMarginTopView;

	private TextView mTvDesc;

	/**
	 * Id left out of the list; onResume and setConfig overwrite it.
	 */
	private String mInvisibleId;
	private String mDescriptionMsg;
	/**
	 * Fallback description, shown only when mDescriptionMsg is empty.
	 */
	private CharSequence mDescriptionCharSequence;

	private boolean mIsShowLoggedIdElementChecker;
	private boolean mIsWorkingWhenShowingChecker = false;
    /**
     * Once set by setConfigForMyInfo it is not cleared anywhere in this view.
     */
    private boolean mIsShowOnlyMe = false;
	private boolean mIsShowMarginTopView = false;

	private NLoginTabletListViewClickHandler mClickHandler;
	/**
	 * Package-private so DeleteConfirmListener can post the deleted id to it.
	 */
	NLoginTabletListViewClickHandler mDeleteHandler;

	public NLoginTabletSimpleIdListView(Context context) {
		super(context);
		// initView binds the child views that updateView later reads.
		initData(context);
		initView( context );
	}

	public NLoginTabletSimpleIdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
		initView( context );
	}

	private void initData(Context context) {
		// Skips the network check when no account is stored; on a result, the list is redrawn
		// without requesting another check.
		if (NidAccountManager.getAccountCount() > 0) {
			new NaverNidConnection().requestCheckConfidentId(context, NidAccountManager.getAccountList(), false,
				new CheckConfidentIdCallback(context) {
					@Override
					public void onResult(ResponseData responseData) {
						super.onResult(responseData);
						updateView(false);
					}
				});
		}
	}

	private void initView( Context context ) {

		final LayoutInflater inflater =  (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int layoutId = LayoutResourceIds.nloginresource_commonlayout_simple_id_list;

		// Inflated without attaching, then added explicitly as this layout's only child from
		// initView.
		View mLayout = inflater.inflate(layoutId, this, false);
        addView(mLayout);

		mSimpleIdListMainLayoutId = (LinearLayout)findViewById(IdResourceIds.nloginglobal_simple_id_managing_list_ok);
		mSimpleIdListView = (ListView)findViewById(IdResourceIds.nloginglobal_simple_id_managing_list);

		// Stops the list from resizing itself for the soft keyboard; its height is set from its
		// rows instead.
		mSimpleIdListView.setScrollContainer(false);

		mMarginTopView = findViewById(IdResourceIds.nloginresource_simple_signin_margin_view);
		mTvDesc = (TextView)findViewById(IdResourceIds.nloginglobal_simple_signin_tv_signin_desc);

	}

	/**
	 * Builds one SimpleIdData per id and marks a row as logged in only when a login is active and
	 * the effective id matches it. For ids ["a","b"] with effective id "b", only the second row is
	 * marked.
	 */
	private void updateListView(ArrayList<String> accountList , boolean requestConfidentId) {

		ArrayList<SimpleIdData> simpleIdDataList = new ArrayList<SimpleIdData>();

		for( String id : accountList ) {
			boolean isNowLoggedIn = false;

			if (NLoginManager.isLoggedIn() && NLoginManager.getEffectiveId().equals(id)) {
				isNowLoggedIn = true;
			}

			simpleIdDataList.add(new SimpleIdData(getContext(), id, NidAccountManager.hasConfidentId(id), isNowLoggedIn));
		}

		mAdpt = new SimpleIdAdapter(getContext(), simpleIdDataList,
				mIsShowLoggedIdElementChecker, mIsWorkingWhenShowingChecker, requestConfidentId, mSignInListener, mDeleteListener);

		mSimpleIdListView.setAdapter(mAdpt);

		// If measuring the rows fails, the error is logged and the list keeps its default height.
		try {
			ImageUtil.setListViewHeightBasedOnChildren(mSimpleIdListView);
		} catch (Exception e) {
			Logger.d(TAG, "changing height of Listview failed! " + e.getMessage());
		}

	}

	/**
	 * Decides which ids to show, hides the list block when there are none, and applies the
	 * description and top margin.
	 */
	private void updateView(boolean requestConfidentId) {
		ArrayList<String> accountList = null;

		// Any failure leaves accountList null, which hides the list block below.
		try {
			accountList = NidAccountManager.getAccountListWithoutTarget(mInvisibleId);
		} catch(Exception e) {
		}

		// Only-me mode replaces the list with the effective id, and only while logged in with a
		// non-empty id; otherwise the list is empty and hidden.
		if (mIsShowOnlyMe) {
			String effectiveId = NLoginManager.getEffectiveId();
			accountList = new ArrayList<String>();
			if (NLoginManager.isLoggedIn()) {
				if (!TextUtils.isEmpty(effectiveId)) {
					accountList.add(effectiveId);
				}
			}
		}

		if (accountList != null && accountList.size() > 0) {
			mSimpleIdListMainLayoutId.setVisibility(View.VISIBLE);
			updateListView(accountList, requestConfidentId);
		} else {
			mSimpleIdListMainLayoutId.setVisibility(View.GONE);
		}

		// A non-empty string description takes precedence over the CharSequence one.
		if (TextUtils.isEmpty(mDescriptionMsg)) {
			if (TextUtils.isEmpty(mDescriptionCharSequence)) {
				mTvDesc.setVisibility(View.GONE);
			} else {
				mTvDesc.setVisibility(View.VISIBLE);
				mTvDesc.setText(mDescriptionCharSequence);
			}
		} else {
			mTvDesc.setVisibility(View.VISIBLE);
			mTvDesc.setText(mDescriptionMsg);
		}

		if (mIsShowMarginTopView) {
			mMarginTopView.setVisibility(View.VISIBLE);
		} else {
			mMarginTopView.setVisibility(View.GONE);
		}
	}

	/**
	 * 기본값 : requestConfidentId = false
	 * @param externalId - 보이지 않을 ID
	 */
	public void onResume( String externalId ) {
		onResume(externalId, false);
	}

	/**
	 * Refreshes the list on each resume, so accounts added or removed elsewhere are picked up.
	 */
	public void onResume( String externalId, boolean requestConfidentId ) {
		mInvisibleId = externalId;
		updateView(requestConfidentId);
	}

	/**
	 * 기본값 : isWorkingWhenShowingChecker = false
	 * @param targetActivity - 타겟액티비티
	 * @param description - 안내문구
	 * @param invisibleId - 보이지 않을 ID
	 * @param isShowLoggedIdElementChecker
	 * @param isShowMarginTopView - 상단 여백 뷰 표시 여부
	 */
	public void setConfig( Activity targetActivity, CharSequence description, String invisibleId
			, boolean isShowLoggedIdElementChecker, boolean isShowMarginTopView ) {
		setConfig(targetActivity, description, invisibleId, isShowLoggedIdElementChecker, false, isShowMarginTopView);
	}

	/**
	 *
	 * @param targetActivity		- 타겟액티비티
	 * @param description			- 안내문구
	 * @param invisibleId			- 보이지 않을 ID
	 * @param isShowLoggedIdElementChecker
	 * @param isWorkingWhenShowingChecker
	 * @param isShowMarginTopView	- 상단 여백 뷰 표시 여부
	 */
	public void setConfig(Activity targetActivity, CharSequence description, String invisibleId
			, boolean isShowLoggedIdElementChecker,  boolean isWorkingWhenShowingChecker, boolean isShowMarginTopView ) {
		// The CharSequence is stored here and null is passed as the string, so updateView falls
		// back to this value.
		mDescriptionCharSequence = description;
		setConfig(targetActivity, null, invisibleId, isShowLoggedIdElementChecker, isWorkingWhenShowingChecker, isShowMarginTopView);
	}

	/**
	 * 기본값 : isWorkingWhenShowingChecker = false
	 * @param targetActivity - 타겟액티비티
	 * @param description - 안내문구
	 * @param invisibleId - 보이지 않을 ID
	 * @param isShowLoggedIdElementChecker
	 * @param isShowMarginTopView - 상단 여백 뷰 표시 여부
	 */
	public void setConfig( Activity targetActivity, String description, String invisibleId
			, boolean isShowLoggedIdElementChecker, boolean isShowMarginTopView ) {
		setConfig(targetActivity, description, invisibleId, isShowLoggedIdElementChecker, false, isShowMarginTopView);
	}

	/**
	 *
	 * @param targetActivity		- 타겟액티비티
	 * @param description			- 안내문구
	 * @param invisibleId			- 보이지 않을 ID
	 * @param isShowLoggedIdElementChecker
	 * @param isWorkingWhenShowingChecker
	 * @param isShowMarginTopView	- 상단 여백 뷰 표시 여부
	 */
	public void setConfig( Activity targetActivity, String description, String invisibleId
			, boolean isShowLoggedIdElementChecker,  boolean isWorkingWhenShowingChecker, boolean isShowMarginTopView ) {
		// mActivity is stored but not read in this view. The CharSequence description is left
		// untouched, so an earlier one still shows when the string description is empty.
		mActivity = targetActivity;
		mInvisibleId = invisibleId;
		mIsShowLoggedIdElementChecker = isShowLoggedIdElementChecker;
		mIsWorkingWhenShowingChecker = isWorkingWhenShowingChecker;

		mIsShowMarginTopView = isShowMarginTopView;

		mDescriptionMsg = description;
		updateView(false);
	}

    /**
     * 로그인 상태인 경우에만 자기아이디만 보여주는 인라인 뷰 (내정보 등)
     */
    public void setConfigForMyInfo(Activity targetActivity, String description ) {
        // Must be set before setConfig, whose updateView call reads it; no id is hidden, the
        // logged-in marker is shown and the top margin is not.
        mIsShowOnlyMe = true;
        setConfig(targetActivity, description, null, true, false, false);
    }

	public void setListViewClickHandler( NLoginTabletListViewClickHandler clickHandler, NLoginTabletListViewClickHandler deleteHandler ) {
		mClickHandler = clickHandler;
		mDeleteHandler = deleteHandler;
	}


	/**
	 * Shows a two-button confirm dialog; the delete button runs DeleteConfirmListener, and the
	 * cancel button only sends a click statistic.
	 */
	protected void showDiglogForListViewElement(String id, boolean isNowLoggedIn) {
		NLoginTabletDialog.showConfirmDlgNoTitle2Btn(getContext(),
			StringResourceIds.nloginglobal_simple_delete_id_str_desc_logout,
			StringResourceIds.nloginglobal_common_delete,
			new DeleteConfirmListener(this, id, isNowLoggedIn),
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NidNClicks.send(
						NLoginManager.isLoggedIn()
							? NClickCode.SSO_SIMPLE_ACCOUNT_DELETE_CANCEL
							: NClickCode.SSI_SIMPLE_ACCOUNT_DELETE_CANCEL);
				}
			});
	}

	// 목록 디스크립션을 갱신함 (비어 있으면 기존 값 유지)
	public void updateListDescription(Spanned description) {
		// An empty argument keeps the previous CharSequence. Only that field is updated, so a
		// non-empty mDescriptionMsg will replace this text on the next updateView.
		if (!TextUtils.isEmpty(description)) {
			mDescriptionCharSequence = description;
		}

		if (TextUtils.isEmpty(mDescriptionCharSequence)) {
			mTvDesc.setVisibility(View.GONE);
		} else {
			mTvDesc.setVisibility(View.VISIBLE);
			mTvDesc.setText(mDescriptionCharSequence);
		}
	}

	@Override
	protected void onFinishInflate() {
		setClickable(true);
	}

    private OnClickListener mSignInListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
			// Tags look like "login|3", which splits into ["login","3"] and selects adapter item
			// 3. Any other part count is logged and ignored.
			String tag = (String)v.getTag();
            String[] splitTag = tag.split("\\|");

            if (splitTag == null || splitTag.length != 2) {
				Logger.e(TAG, "listview error - length :" + ((splitTag == null) ? "null" : String.valueOf(splitTag.length)));
                return;
            }

            int position = Integer.valueOf(splitTag[1]);
            final SimpleIdData idData = (SimpleIdData) mAdpt.getItem(position);

            if ("login".equals(splitTag[0])) {
                String effectiveId = idData.getFullId();

				boolean isNowLoggedIn = idData.isNowLoggedIn();
				NidNClicks.send(NLoginManager.isLoggedIn() ? NClickCode.SSO_ACCOUNT_LIST : NClickCode.SSI_ACCOUNT_LIST);

                // 개발버전에서만 로그 출력
                if (LoginDefine.DEVELOPER_VERSION) {
                    Logger.d(TAG, "SimpleIdAdapter log-in id:" + effectiveId);
                }

				// While a login is already in progress the click is dropped before reaching the
				// handler, so two logins cannot start at once.
				if (NLoginManager.isBusy()) {
					if (LoginDefine.DEVELOPER_VERSION) {
						Toast.makeText(getContext(), "이미 로그인 진행 중 (개발버젼만나오는메시지)", 0).show();
					}
					return;
				}

				if (mClickHandler != null) {
					// Posts what=0 with the full id as obj; the host handler performs the actual
					// sign-in.
					Message message = new Message();
					message.what = 0;
					message.obj = effectiveId;
					mClickHandler.sendMessage(message);
				}

			} else {
				Logger.e(TAG, "non-valid code : " + splitTag[0]);
            }
        }
    };

    /**
     * Handles a row's delete button; tags take the form "del|position", and any other code is only
     * logged.
     */
    private OnClickListener mDeleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String)v.getTag();
            String[] splitTag = tag.split("\\|");

            if (splitTag == null || splitTag.length != 2) {
                Logger.e(TAG, "listview error - length :" + ((splitTag == null) ? "null" : String.valueOf(splitTag.length)));
                return;
            }

            int position = Integer.valueOf(splitTag[1]);
            final SimpleIdData idData = (SimpleIdData) mAdpt.getItem(position);

            if ("del".equals(splitTag[0])) {
                String effectiveId = idData.getFullId();
                // The logged-in flag is passed through the dialog so that a successful or failed
                // delete can log this account out.
                boolean isNowLoggedIn = idData.isNowLoggedIn();

				NidNClicks.send(NLoginManager.isLoggedIn() ? NClickCode.SSO_ACCOUNT_DELETE : NClickCode.SSI_ACCOUNT_DELETE);
                NLoginTabletSimpleIdListView.this.showDiglogForListViewElement(effectiveId, isNowLoggedIn);

            } else {
                Logger.e(TAG, "non-valid code : " + splitTag[0]);
            }
        }
    };

}
