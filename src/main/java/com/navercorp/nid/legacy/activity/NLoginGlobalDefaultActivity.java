package com.navercorp.nid.legacy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.account.LoginEventLogger;
import com.navercorp.nid.activity.NidActivityResultCode;
import com.navercorp.nid.login.NLoginGlobalStatus;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.LoginResourceIds.StringResourceIds;
import com.navercorp.nid.login.LoginResourceIds.StyleResourceIds;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.api.CommonConnection;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.model.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.info.NidLoginInfoActivity;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.popup.NLoginTabletDialog;
import com.navercorp.nid.login.widget.NLoginGlobalSignInErrorView;
import com.navercorp.nid.utils.NetworkState;

import logging.Logger;

/**
 * 네이버 회원 아이디 로그인 액티비티들이 공통으로 사용하는 기본 액티비티 클래스
 */
@Keep
public class NLoginGlobalDefaultActivity extends NLoginGlobalAppActiveCheckActivity {
	private static final String TAG = "NLoginGlobalDefaultActivity";
	
	public Object mProgressDialogSync = new Object();
	
	public Object mAlertDialogSync = new Object();
	
	// 로그인 요청 callback - callback의 onResult부분을 overriding하여 구현한다.
	protected NaverLoginConnectionDefaultCallBack mNaverLoginConnectionCallBack;

	private ProgressDialog mNLoginGlobalDefaultProgressDialog = null;
	
	private AlertDialog mNLoginGlobalDefaultConfirmDialog = null;

	protected Context mContext = null;

	// true이면 로그인 성공 result code를 그대로 상위 액티비티로 전달.
	protected boolean mPassActivityResultCode = true;

	// 로그인 웹뷰의 결과로 에러코드/메시지를 받았을 시에 에러코드/메시지를 업데이트할 뷰 객체들
	protected NLoginGlobalSignInErrorView mErrorTextView = null;	// 일반에러 에러코드 업데이트를 위한 변수
	protected NLoginGlobalSignInErrorView mNoIdErrorTextView = null;// 아이디없음 에러코드 업데이트를 위한 변수

	public NLoginGlobalDefaultActivity() {
		super();
	}

	/**
	 * 액티비티 시작 시 로그인 쿠키가 있으면 쿠키를 갱신하는 함수
	 */
	protected void checkExistLoginCookieOnActivityStarted(final Activity activity) {
		// 쿠키 및 회원 정보 중, 쿠키 정보만 체크
		if (NidCookieManager.getInstance().isExistNidCookie()) {
			// The refresh runs only when a login cookie exists. The tablet progress dialog is
			// shown at request start and hidden on result. A webview opens only for a non-empty
			// in-app URL.
			NaverNidConnection.refreshCookie(activity,
					null,
					false,
					"start_actvity",
					new CommonConnectionCallBack() {
						@Override
						public void onRequestStart() {
							super.onRequestStart();
							NLoginTabletDialog.showProgressDlg(activity, null, null, false);
						}

						@Override
						public void onResult(ResponseData responseData) {
							super.onResult(responseData);

							NLoginTabletDialog.hideProgressDlg();

							// The raw response is wrapped in a LoginResult so the in-app URL can
							// be read from its parsed info. mLoginResultInfo may be null, which is
							// checked below.
							LoginResult loginResult = new LoginResult();
							loginResult.setResponseData(responseData);

							if(loginResult.mLoginResultInfo != null) {
								String url = loginResult.mLoginResultInfo.mInAppViewUrl;
								if (!TextUtils.isEmpty(url)) {
									NLoginGlobalUIManager.startWebviewActivity(activity, url,
											false);
								}
							}
						}
						
					}, LoginDefine.TIMEOUT);
		}
	}
	
	/**
	 * 확인버튼만 출력하는 메시지 출력 Confirm 팝업 Dialog 내리기
	 */
	protected void hideConfirmDlg() {
		// The dialog is dismissed but the field is kept, so a later show dismisses it again before
		// building a new one.
		synchronized (mAlertDialogSync) {
			try {
				if (mNLoginGlobalDefaultConfirmDialog != null) {
					mNLoginGlobalDefaultConfirmDialog.dismiss();
				}
			} catch (Exception e) {
				Logger.w(TAG, e);
			}
		}
	}
	
	/**
	 * 처리 중 다이얼로그를 내린다.<br>
	 * 내릴 다이얼로그가 없거나 내리는 중 예외가 발생하면 false를 반환한다.
	 */
	protected synchronized boolean hideProgressDlg() {
		synchronized (mProgressDialogSync) {
			if (mNLoginGlobalDefaultProgressDialog == null) {
				return false;
			}

			try {
				mNLoginGlobalDefaultProgressDialog.hide();
				mNLoginGlobalDefaultProgressDialog.dismiss();
				mNLoginGlobalDefaultProgressDialog = null;
			} catch (Exception e) {
				Logger.w(TAG, e);
				return false;
			}
		}

		return true;
	}

	/**
	 * 이 Activity에서 실행한 다른 Activity가 종료된 이후 결과를 처리하는 함수
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A COMMON_LOGIN result from a child is forwarded upward instead of being handled here.
		// For the three simple-id calling activities, a non-empty selected_id becomes RESULT_OK
		// with selected_id, isLoginSuccess and fullId extras, and an empty one becomes
		// RESULT_CANCELED. Any other caller gets the raw resultCode.
		if (mPassActivityResultCode && resultCode == NidActivityResultCode.COMMON_LOGIN) {

			// 간편아이디 관련 로그인 액티비티로부터 전달된 일반 로그인 성공 결과값 그대로 상위 액티비티에서 처리할 수 있도록 전달해줌.
			try {
				String callingActivity = ((Activity) mContext).getCallingActivity().getClassName();
				String callingSimpleName = callingActivity.substring(callingActivity.lastIndexOf('.') + 1);
				if ("OAuthLoginAddSimpleIdActivity".equalsIgnoreCase(callingSimpleName) ||
						"OAuthLoginSelectSimpleIdActivity".equalsIgnoreCase(callingSimpleName) ||
						(!TextUtils.isEmpty(callingActivity) && callingActivity.endsWith(".SelectSimpleSignInAccountActivity"))) {

					Intent resultIntent = data;
					String selectedId = resultIntent.getStringExtra("selected_id");
					if (!TextUtils.isEmpty(selectedId)) {
						Intent intent = new Intent();
						intent.putExtra("selected_id", selectedId);
						intent.putExtra("isLoginSuccess", true);
						intent.putExtra("fullId", selectedId);
						setResult(Activity.RESULT_OK, intent);
					} else {
						setResult(Activity.RESULT_CANCELED);
					}

				} else {
					setResult(resultCode);
				}
			} catch (Exception e) {
				setResult(resultCode);
			}

			// The result is already set at this point. When the global success handler is ready it
			// runs instead of finish(), so this path does not close the activity itself.
			if (NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess != null && NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.getReadyStatus()) {
				NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(mContext);
			} else {
				finish();
			}

			return;
		}

		// Every result code other than COMMON_LOGIN (or any code when mPassActivityResultCode is
		// false) continues here. Only requestCode 2 is acted on.
		if (LoginDefine.DEVELOPER_VERSION) {
			Logger.d(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
		}

		// 웹뷰 액티비티로부터의 결과
		if (requestCode == 2) {
			if (resultCode == 720) {
				// 웹뷰가 닫힌 경우
				finish();
			} else if (resultCode == NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL) {
				// 로그인 실패로 인해 로그인 웹뷰가 닫힌 경우
				String loginResCode = data.getStringExtra(" RESULT_CODE");
				String resultTitle = data.getStringExtra(" RESULT_TITLE");
				String resultText = data.getStringExtra(" RESULT_TEXT");
				
				if (LoginDefine.DEVELOPER_VERSION) {
					Logger.d(TAG, "loginResCode:" + loginResCode + ", resultText:" + resultText);
				}
				
				// 로그인 웹뷰로부터 처리 결과가 회원인증 실패인 경우에 해당하므로, 회원인증 실패 관련 메시지를 출력해줌.
				showErrorMsg(resultTitle, resultText);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mContext is always this activity. The casts to Activity in showProgressDlg and
		// onActivityResult depend on that.
		this.mContext = this;

		// 로그인 요청 callback 설정
		// 로그인 요청 시작, 응답, 예외발생 처리 함수가 정의된 콜백 설정
		mNaverLoginConnectionCallBack = new NaverLoginConnectionDefaultCallBack(this) {

			/**
			 * 로그인 요청 예외발생 처리 함수
			 */
			@Override
			public void onExceptionOccured(Exception e) {
				super.onExceptionOccured(e);
				
				// 로그인 과정 예외 발생. 처리 중 다이얼로그 내려줌.
				NLoginGlobalDefaultActivity.this.hideProgressDlg();
			}

			/**
			 * 로그인 요청 요청 시작 처리 함수
			 */
			@Override
			public void onRequestStart(LoginType loginType, String id) {
				Logger.d(TAG, "onRequestStart(loginType, id)");
				super.onRequestStart(loginType, id);

				// 로그인 과정 시작. 처리 중 다이얼로그 보여줌.
				if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
					// 간편 아이디 추가의 경우 문구 구분 처리
					NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, StringResourceIds.nloginglobal_adding_token, null);
				} else {
					// 이외의 요청이면 로그인 중으로 처리
					NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, StringResourceIds.nloginglobal_signin_signing_in, null);
				}
			}

			/**
			 * 로그인 요청 응답 처리 함수
			 */
			@Override
			public void onResult(LoginType loginType, String fullId, LoginResult result) {
				Logger.d(TAG, "onResult(loginType, fullId, result)");

				// fullId 가 없는 경우에는 XID 로그인 타입으로 처리함.
				if (result.mAccountInfo.mNaverFullId == null) {
					loginType = LoginType.XID;
				}

				super.onResult(loginType, fullId, result);
				
				// 로그인 과정 종료. 처리 중 다이얼로그 내려줌.
				NLoginGlobalDefaultActivity.this.hideProgressDlg();

				// 간편 아이디 토큰 추가 성공 안내
				if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType) && result.isLoginSuccess()) {
					Toast.makeText(NLoginGlobalDefaultActivity.this.mContext,
							StringResourceIds.nloginglobal_token_added,
							Toast.LENGTH_SHORT).show();
				}
				
				// 적절한 로그인 및 에러 처리를 위해서 onLoginEventDefaultHandlerForSignInActivity() 를 호출함.
				NLoginGlobalDefaultActivity.this.onLoginEventDefaultHandlerForSignInActivity(true, loginType, fullId, result);
			}

		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress dialog is released on destroy so no window stays attached to a destroyed
		// activity.
		this.hideProgressDlg();
	}
	
	/**
	 * 로그인 요청 결과에 따라 웹뷰 실행, 일반 로그인 화면 이동 또는 에러 메시지 표시를 처리하는 함수
	 */
	protected void onLoginEventDefaultHandlerForSignInActivity(
			boolean loginProgressEnd, LoginType loginType, String fullId,
			LoginResult loginResult) {

		String TAG_FUNC = "onLoginEventDefaultHandlerForSignInActivity()";

		Logger.d(TAG, "called onLoginEventDefaultHandlerForSignInActivity()");

		Logger.d(TAG, TAG_FUNC + " | isLogin     : " + loginProgressEnd);
		Logger.d(TAG, TAG_FUNC + " | loginType   : " + loginType);
		LoginEventLogger.appendAndLog(new StringBuilder().append(TAG_FUNC + " | fullId      : "), fullId, TAG);

		// Result which the onResult handler receives
		if (loginProgressEnd) {
			boolean isActivitySuccess = loginResult.isLoginSuccess();
			if (isActivitySuccess) {
				setResult(NidActivityResultCode.COMMON_LOGIN);
			}
			
			// 웹뷰로 보여줄 URL이 있는 경우
			if (loginResult.mLoginResultInfo.mInAppViewUrl != null && loginResult.mLoginResultInfo.isNeedShowWebView()) {
				// Case 1
				Logger.d(TAG, TAG_FUNC + " | Case 1");
				
				NLoginGlobalUIManager.startWebviewActivity(
						mContext,
						loginResult.mLoginResultInfo.mInAppViewUrl,
						true,
						true,
						fullId,
						loginType);
			} else {
				// A success without a webview URL matches none of the branches, so only the result
				// code set above takes effect.
				if (!loginResult.isLoginSuccess() && LoginType.TOKEN.equals(loginType)) {
					// Case 2
					Logger.d(TAG, TAG_FUNC + " | Case 2");

					// 간편아이디 토큰 로그인 실패 처리
					boolean savedata = !loginType.isSaveResult();

					String resultTitle = loginResult.mLoginResultInfo.mResultTitle;
					String resultText = loginResult.mLoginResultInfo.mResultText;
					// An empty server text falls back to the message for the error code. The title
					// is passed as is and may be null.
					if (TextUtils.isEmpty(resultText)) {
						resultText = loginResult.mLoginResultInfo.mErrorMsgCode.getValue(mContext);
					}

					// Inside NidLoginActivity, a failed token login other than user cancel shows
					// nothing and does not start the normal sign-in screen.
					if (NidLoginActivity.class.isInstance(mContext)) {
						// 로그인 액티비티에서는 사용자 취소인 경우에만 에러 메시지를 표시함
						if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(loginResult.mLoginResultInfo.mErrorMsgCode)) {
							showErrorMsg(resultTitle, resultText);
						}
					} else {
						// 사용자 취소는 에러 메시지만 표시하고, 그 외에는 일반 로그인 화면을 띄움
						if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(loginResult.mLoginResultInfo.mErrorMsgCode)) {
							showErrorMsg(resultTitle, resultText);
						} else {
							NLoginGlobalUIManager.startNormalSignInActivity(mContext, true,
									fullId,
									resultTitle, resultText, true, savedata);
						}
					}
				} else if (!loginResult.isLoginSuccess() && NidLoginInfoActivity.class.isInstance(mContext)) {
					// Case 3
					Logger.d(TAG, TAG_FUNC + " | Case 3");

					// 로그인 정보 화면에서의 로그인 실패 처리
					if (!loginType.isSimpleLogin()) {
						// 간편 로그인이 아니면 간편 아이디 업그레이드 실패 메시지 표시
						if (LoginDefine.DEVELOPER_VERSION) {
							Logger.d(TAG, "result:" + loginResult);
							Logger.d(TAG, "err:" + loginResult.mLoginResultInfo.mErrorMsgCode);
						}

						showErrorMsg(StringResourceIds.nloginglobal_signin_upgrade_to_simple_id_failed);
					} else {
						boolean savedata = !loginType.isSaveResult();

						String resultTitle = loginResult.mLoginResultInfo.mResultTitle;
						String resultText = loginResult.mLoginResultInfo.mResultText;

						NLoginGlobalUIManager.startNormalSignInActivity(mContext, true,
								fullId, resultTitle, resultText,
								true, savedata);
					}

				} else if (loginResult.isLoginFail()) {
					// Case 4
					Logger.d(TAG, TAG_FUNC + " | Case 4");

					// Case Logging in failed.
					// Show log diagnostic message
					showErrorMsg(loginResult.mLoginResultInfo.mResultTitle, loginResult.mLoginResultInfo.mResultText);

				} else if (!loginResult.isLoginSuccess() && !loginResult.isLoginFail()) {
					// Case 5
					Logger.d(TAG, TAG_FUNC + " | Case 5");

					// Case Logging in failed
					Logger.d(TAG, "result:" + loginResult);
					Logger.d(TAG, "err:" + loginResult.mLoginResultInfo.mErrorMsgCode);

					// Show diagnostic message according to error code
					showErrorMsg(loginResult.mLoginResultInfo.mErrorMsgCode);
				}
			}
		}
	}

	/**
	 * 화면이 멈출 때 처리 중 다이얼로그를 내린다.
	 */
	@Override
	protected void onPause() {
		// The progress dialog is closed before the activity pauses, so it does not stay attached
		// while the screen is hidden.
		this.hideProgressDlg();
		super.onPause();
	}
	
	/**
	 * 에러코드/메시지 뷰 객체들에 표시된 에러 메시지 제거
	 */
	protected void removeErrorMsg() {
		if (mNoIdErrorTextView != null) {
			mNoIdErrorTextView.removeErrorMsg();
		}

		if (mErrorTextView != null) {
			mErrorTextView.removeErrorMsg();
		}
	}

	/**
	 * 아이디 추가 가능한 최대 개수인 3개에 도달했음을 알려주는 함수
	 */
	protected void showCannotAddSimpleIdPopup(boolean showNoIdLayout) {
		// The limit of 3 is fixed here and fills the format argument of the string resource.
		// showNoIdLayout does not affect the message.
		String message = String.format(
				mContext.getString(StringResourceIds.nloginglobal_simple_add_id_limited_max_num),
				Integer.valueOf(3));
		
		showConfirmDlgNoTitleOneBtn(mContext, message);
				
	}
	
	
	/**
	 * 확인/취소의 버튼이 모두 있는 상태의 제목/메시지 출력 Confirm 팝업 Dialog 띄우기(제목은 resource ID)
	 * 
	 * @param titleURI
	 * @param msg
	 * @param posBntEventListener
	 * @param negBntEventListener
	 */
	protected void showConfirmDlg(Context context,
			int titleURI,
			String msg, 
			DialogInterface.OnClickListener posBntEventListener, 
			DialogInterface.OnClickListener negBntEventListener) {
		
		String title = context.getString(titleURI);
		
		showConfirmDlg(context, title, msg,
				StringResourceIds.nloginglobal_common_ok, 
				posBntEventListener,
				StringResourceIds.nloginglobal_common_cancel, 
				negBntEventListener);
	}
	
	/**
	 * 확인 버튼과 취소 버튼이 있는 상태의 타이틀/메시지 Confirm 팝업 Dialog 띄우기
	 * 
	 * @param title
	 * @param msg
	 * @param posBtnStrResourceId
	 * @param posBntEventListener
	 * @param negBntStrResourceId
	 * @param negBntEventListener
	 */
	protected void showConfirmDlg(Context context, String title, String msg,
			int posBtnStrResourceId,
			DialogInterface.OnClickListener posBntEventListener, 
			int negBntStrResourceId, 
			DialogInterface.OnClickListener negBntEventListener) {
		
		showConfirmDlg(context, title, msg, 
				posBtnStrResourceId, 
				posBntEventListener, 
				negBntStrResourceId, 
				negBntEventListener,
				-1, null);
		
	}
	
	/**
	 * 확인 버튼, 취소 버튼, 중립 버튼이 있는 상태의 타이틀/메시지 Confirm 팝업 Dialog 띄우기<br>
	 * 버튼 resource ID가 -1이면 해당 버튼은 추가하지 않는다.
	 * 
	 * @param title
	 * @param msg
	 * @param posBtnStrResourceId
	 * @param posBntEventListener
	 * @param negBntStrResourceId
	 * @param negBntEventListener
	 * @param neuBtnStrResourceId
	 * @param neuBntEventListner
	 */
	protected synchronized void showConfirmDlg(Context context, String title, String msg,
			int posBtnStrResourceId,
			DialogInterface.OnClickListener posBntEventListener, 
			int negBntStrResourceId, 
			DialogInterface.OnClickListener negBntEventListener,
			int neuBtnStrResourceId, 
			DialogInterface.OnClickListener neuBntEventListner) {
		
		// The method holds both the activity lock and mAlertDialogSync. Any current confirm dialog
		// is dismissed first, so only one is tracked at a time. The positive button is always
		// added; -1 omits only the negative or neutral button.
		synchronized(mAlertDialogSync) {
			try {
				if (mNLoginGlobalDefaultConfirmDialog != null) {
					mNLoginGlobalDefaultConfirmDialog.dismiss();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				
				// A null or empty title leaves the dialog without a title bar.
				if(title != null && title.length() > 0) {
					builder.setTitle(title);
				}
				
				builder.setMessage(msg);
				
				builder.setPositiveButton(posBtnStrResourceId, posBntEventListener);

				if (negBntStrResourceId != -1) {
					builder.setNegativeButton(negBntStrResourceId, negBntEventListener);
				}
				
				if(neuBtnStrResourceId != -1) {
					builder.setNeutralButton(neuBtnStrResourceId, neuBntEventListner);
				}
						
				
				mNLoginGlobalDefaultConfirmDialog = builder.create();
				mNLoginGlobalDefaultConfirmDialog.show();
				
			} catch (Exception e) {
				Logger.w(TAG, e);
			}
		}
		
	}
	
	/**
	 * 타이틀이 없는 상태의 확인/취소 버튼이 있는 메시지 Confirm 팝업 Dialog 띄우기(메시지는 resource ID)
	 * 
	 * @param contentURI
	 * @param posBntEventListener
	 * @param negBntEventListener
	 */
	protected void showConfirmDlgNoTitle2Btn(Context context, int contentURI, 
			DialogInterface.OnClickListener posBntEventListener, DialogInterface.OnClickListener negBntEventListener) {
		
		showConfirmDlg(context, null, context.getString(contentURI), 
				 StringResourceIds.nloginglobal_common_ok, 
				posBntEventListener,
				StringResourceIds.nloginglobal_common_cancel, 
				negBntEventListener);
	}
	
	/**
	 * 타이틀이 없는 상태의 지정한 버튼과 취소 버튼이 있는 메시지 Confirm 팝업 Dialog 띄우기(메시지는 resource ID)
	 * 
	 * @param contentURI
	 * @param posBtnStrResourceId
	 * @param posBntEventListener
	 */
	protected void showConfirmDlgNoTitle2Btn(Context context, int contentURI,
			int posBtnStrResourceId, 
			DialogInterface.OnClickListener posBntEventListener) {
		
		showConfirmDlg(context, null, context.getString(contentURI), 
				posBtnStrResourceId, 
				posBntEventListener,
				StringResourceIds.nloginglobal_common_cancel, 
				null);
	}
	
	/**
	 * 타이틀이 없는 상태의 확인/취소 버튼이 있는 메시지 Confirm 팝업 Dialog 띄우기
	 * 
	 * @param msg
	 * @param posBntEventListener
	 * @param negBntEventListener
	 */
	protected void showConfirmDlgNoTitle2Btn(Context context, String msg,
			DialogInterface.OnClickListener posBntEventListener, 
			DialogInterface.OnClickListener negBntEventListener) {
		
		showConfirmDlg(context, null, msg, 
				StringResourceIds.nloginglobal_common_ok, 
				posBntEventListener,
				StringResourceIds.nloginglobal_common_cancel, 
				negBntEventListener);
	}
	
	/**
	 * 타이틀이 없는 상태의 확인 버튼만 있는 메시지 Confirm 팝업 Dialog 띄우기(메시지는 resource ID)
	 * 
	 * @param contentURI
	 */
	protected void showConfirmDlgNoTitleOneBtn(Context context, int contentURI) {

		showConfirmDlg(context, null, context.getString(contentURI),
				StringResourceIds.nloginglobal_common_ok,
				null,
				-1, 
				null);
	}
	
	/**
	 * 타이틀이 없는 상태의 버튼을 선언하고 클릭에 대한 리스너를 지정할수 있는 상태의 메시지
	 * 
	 * @param contentURI
	 * @param posBtnStrResourceId
	 * @param posBntEventListener
	 */
	protected void showConfirmDlgNoTitleOneBtn(Context context, int contentURI, int posBtnStrResourceId,
			DialogInterface.OnClickListener posBntEventListener) {

		showConfirmDlg(context, null, context.getString(contentURI), 
				posBtnStrResourceId, 
				posBntEventListener,
				-1, 
				null);
	}
	
	/**
	 * 타이틀이 없는 상태의 확인 버튼만 있는 메시지 Confirm 팝업 Dialog 띄우기
	 * 
	 * @param msg
	 */
	protected void showConfirmDlgNoTitleOneBtn(Context context, String msg) {

		showConfirmDlg( context, null, msg,
				StringResourceIds.nloginglobal_common_ok, null, -1, null);
	}
	
	/**
	 * 타이틀이 없는 상태의 버튼을 선언하고 클릭에 대한 리스너를 지정할수 있는 상태의 메시지
	 * 
	 * @param msg
	 * @param posBtnStrResourceId
	 * @param posBntEventListener
	 */
	protected void showConfirmDlgNoTitleOneBtn(Context context, String msg, int posBtnStrResourceId,
			DialogInterface.OnClickListener posBntEventListener) {

		showConfirmDlg(context, null, msg, posBtnStrResourceId, posBntEventListener, -1, null);
	}
	
	/**
	 * 타이틀이 없는 상태의 확인 버튼에 클릭 리스너를 지정할수 있는 상태의 메시지
	 * 
	 * @param msg
	 * @param posBntEventListener
	 */
	protected void showConfirmDlgNoTitleOneBtn(Context context, String msg,
			DialogInterface.OnClickListener posBntEventListener) {

		showConfirmDlg(context, null, msg, StringResourceIds.nloginglobal_common_ok, posBntEventListener, -1, null);
	}
	
	/**
	 * 확인버튼만 출력하는 메시지 출력 Confirm 팝업 Dialog 띄우기(기본 확인버튼 문자열 전달, resource ID)
	 * 
	 * @param titleURI
	 * @param contentURI
	 */
	protected void showConfirmDlgOneBtn(Context context, int titleURI, int contentURI) {

		String title = context.getString(titleURI);
		String msg = context.getString(contentURI);
		
		showConfirmDlg(context, title, msg, 
				StringResourceIds.nloginglobal_common_ok, null, -1, null);
	}
	
	/**
	 * 확인버튼만 출력하는 메시지 출력 Confirm 팝업 Dialog 띄우기(기본 확인버튼 문자열 전달, resource ID)
	 * 
	 * @param titleURI
	 * @param msg
	 */
	protected void showConfirmDlgTitleOneBtn(Context context, int titleURI, String msg) {

		String title = context.getString(titleURI);
		
		showConfirmDlg(context, title, msg, 
				StringResourceIds.nloginglobal_common_ok, null, -1, null);
	}
	
	/**
	 * 확인버튼만 출력하는 메시지 출력 Confirm 팝업 Dialog 띄우기
	 * 
	 * @param title
	 * @param msg
	 */
	protected void showConfirmDlgTitleOneBtn(Context context, String title, String msg) {
		showConfirmDlg(context, title, msg, 
				StringResourceIds.nloginglobal_common_ok, null, -1, null);
	}

	protected void showErrorMsg(int errResId) {
		String rpcResponsePhrase = mContext.getResources().getString(errResId);
		showErrorMsg(null, rpcResponsePhrase);
	}

	protected void showErrorMsg(LoginErrorCode identifier) {
		String rpcResponsePhrase = identifier.getValue(mContext);
		showErrorMsg(null, rpcResponsePhrase);
	}

	/**
	 * 에러코드 처리 함수 - 공통 함수 <br>
	 * 결과 메시지가 있으면 resultTitle, resultText를 표시하고, 없으면 에러 코드의 메시지를 표시한다.
	 * 
	 * @param loginResultInfo
	 */
	protected void showErrorMsg(LoginResultInfo loginResultInfo) {
		// With no info, the exceptional error code is shown. A non-null mResultText, even an empty
		// one, is shown with its title. Otherwise mErrorMsgCode is used and must be non-null.
		LoginErrorCode identifier;

		if (loginResultInfo == null) {
			identifier = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR;
		} else if (loginResultInfo.mResultText != null) {
			showErrorMsg(loginResultInfo.mResultTitle, loginResultInfo.mResultText);
			return;
		} else {
			identifier = loginResultInfo.mErrorMsgCode;
		}

		showErrorMsg(identifier);
	}
	
	// 에러 뷰가 있으면 뷰에, 없으면 Toast로 에러 메시지를 표시하는 함수
	protected void showErrorMsg(String resultTitle, String resultMessage) {
		// 기존에 에러메시지 존재하면 삭제하고 변경할 에러코드/메시지 뷰 업데이트
		removeErrorMsg();

		// When the error view exists it always receives the title and message, even empty ones.
		// The toast fallback is shown only for a non-empty message.
		if (mErrorTextView != null) {
			mErrorTextView.setErrorCode(resultTitle, resultMessage);
		} else if (resultMessage != null && resultMessage.length() > 0) {
			Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
		}
	}

	// 아이디없음 에러 뷰가 있으면 뷰에, 없으면 Toast로 에러 메시지를 표시하는 함수
	protected void showErrorNoIdMsg(LoginErrorCode identifier) {
		// identifier and its value must be non-null, because the value's length is read below when
		// there is no no-id view.
		String rpcResponsePhrase = identifier.getValue(mContext);

		// 기존에 에러메시지 존재하면 삭제하고 변경할 에러코드/메시지 뷰 업데이트
		removeErrorMsg();

		// The general error view is cleared too, so only the no-id message stays visible.
		if (mNoIdErrorTextView != null) {
			mNoIdErrorTextView.setErrorCode(null, rpcResponsePhrase);
		} else if (rpcResponsePhrase.length() > 0) {
			Toast.makeText(mContext, rpcResponsePhrase, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 현재 context의 화면 상에 출력되는 처리 중 다이얼로그를 실행하는 기능을 처리하는 함수
	 * 
	 * @param loadingURI
	 * @param cancellistnerInput
	 */
	protected boolean showProgressDlg(Context context, int loadingURI, DialogInterface.OnCancelListener cancellistnerInput) {
		return showProgressDlg(context, context.getString(loadingURI), cancellistnerInput);
	}
	
	/**
	 * 현재 context의 화면 상에 출력되는 처리 중 다이얼로그를 실행하는 기능을 처리하는 함수
	 * 
	 * @param message
	 * @param cancellistnerInput
	 */
	protected boolean showProgressDlg(Context context, String message, DialogInterface.OnCancelListener cancellistnerInput) {
		synchronized(mProgressDialogSync) {
			try {
				// The previous dialog is closed before it is replaced, so only one progress dialog
				// is held at a time. Replacing it without dismissing would leave a window on
				// screen that nothing references.
				if (mNLoginGlobalDefaultProgressDialog != null) {
					mNLoginGlobalDefaultProgressDialog.hide();
					mNLoginGlobalDefaultProgressDialog.dismiss();
				}
				mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context,
						StyleResourceIds.Nid_Theme_Progress_Dialog);
				
				mNLoginGlobalDefaultProgressDialog.setIndeterminate(true);
				mNLoginGlobalDefaultProgressDialog.setMessage(message);
				mNLoginGlobalDefaultProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				if(cancellistnerInput != null) {
					mNLoginGlobalDefaultProgressDialog.setOnCancelListener(cancellistnerInput);
				} else {
					//현재 request의 cancel을 수행하기 위해서 onCancelListener를 생성하여 넘겨준다.
					mNLoginGlobalDefaultProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// The cancel runs on a new background thread, so the UI thread that
							// delivered onCancel never blocks on it.
							new Thread(new Runnable() {

								public void run() {
									try {
										if (LoginDefine.DEVELOPER_VERSION) {
											Logger.d(TAG, "showProgressDlg() -- canceled");
										}
										// 진행 중인 로그인 요청을 취소함.
										CommonConnection.cancel();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						}

					});
				}
				mNLoginGlobalDefaultProgressDialog.setCanceledOnTouchOutside(false);
				mNLoginGlobalDefaultProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					/**
					 * 다이얼로그가 닫히면 참조를 제거
					 */
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Clearing the field here means any dismissal of the held dialog, including
						// a user cancel or the back key, drops the reference. A later
						// hideProgressDlg then finds null and returns false.
						if (mNLoginGlobalDefaultProgressDialog == dialog) {
							mNLoginGlobalDefaultProgressDialog = null;
						}
					}
				});
				
				// The context must be an Activity. Any other context throws ClassCastException,
				// which is caught below and yields false. For a finishing or destroyed activity
				// the dialog is built but not shown, and the method still returns true.
				if(! ((Activity)context).isFinishing() && ! ((Activity)context).isDestroyed()) {
					mNLoginGlobalDefaultProgressDialog.show();
				}
				

			} catch (Exception e) {
				Logger.w(TAG, e);
				return false;
			}
		}

		return true;
	}

	/**
	 * 저장된 간편 아이디 토큰으로 로그인을 시도한다.<br>
	 *
	 * @param fullId
	 */
	protected void tryAddSharedAccount(final String fullId, final boolean onlyForNidAdding, NaverLoginConnectionDefaultCallBack callback) {
		// checkConnectivity returns true when a connection exists now. Otherwise the callback
		// calls this method again once it reports a connection, and that call checks connectivity
		// anew before requesting.
		if (NetworkState.checkConnectivity(mContext, true, new NetworkState.ConnectivityCallback() {

			@Override
			public void onResult(boolean isConnected) {
				if (isConnected) {
					tryAddSharedAccount(fullId, onlyForNidAdding, callback);
				}
			}
		})) {
			// 저장된 토큰으로 로그인 요청.
			try {
				// The token and secret are looked up by fullId at request time. A
				// SecurityException from the lookup or the request is turned into a toast instead
				// of propagating.
				NaverLoginConnection.requestLoginByToken(mContext, fullId, NidAccountManager.getToken(fullId), NidAccountManager.getTokenSecret(fullId), false, null, callback, null);
			} catch (SecurityException securityException) {
				Logger.w(TAG, securityException);
				// The toast is posted to the UI thread and skipped entirely when mContext is not
				// an Activity. The message is formatted with the authenticator app name.
				if (mContext instanceof Activity) {
					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							String securityExceptionErrorMsg = mContext.getString(StringResourceIds.nid_simple_id_security_exception);
							// 인증 앱 이름을 넣어 에러메시지를 구성함.
							securityExceptionErrorMsg = String.format(securityExceptionErrorMsg, NidAccountManager.getAuthenticatorAppName(mContext));
							Toast.makeText(mContext, securityExceptionErrorMsg, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}
	}

	/**
	 * 네이버 아이디/패스워드를 이용한 정상적인 로그인 기능을 제공하는 함수
	 * 
	 * @param id
	 * @param pw
	 * @param encpw
	 * @param encnm
	 * @param saveData
	 * @param isNativeLoginSupported
	 * @param useSimpleSignin
	 * @param callback
	 */
	protected void tryDoNormalLogin(final String id, final String pw, final String encpw, final String encnm, final boolean saveData, final boolean isNativeLoginSupported, final boolean useSimpleSignin, NaverLoginConnectionDefaultCallBack callback) {
		Logger.d(TAG, "called tryDoNormalLogin()");

		final NaverLoginConnectionDefaultCallBack finalCallback = callback;

		// 네트워크 연결 확인 후 로그인 진행
		if (NetworkState.checkConnectivity(mContext, true, new NetworkState.ConnectivityCallback() {

			@Override
			public void onResult(boolean isConnected) {
				if (isConnected) {
					tryDoNormalLogin(id, pw, encpw, encnm, saveData, isNativeLoginSupported, useSimpleSignin, finalCallback);
				}
			}
		})) {

			// 그룹아이디 판단
			if (NaverAccount.isGroupId(id)) {
				if (useSimpleSignin || !LoginDefine.USE_GROUP_ID) {
					int resid = !LoginDefine.USE_GROUP_ID ? StringResourceIds.nloginglobal_signin_group_id_not_available_msg : StringResourceIds.nid_group_id_not_available_simple_id;
					// 그룹 id를 활용한 로그인(쿠키 로그인/간편 아이디 등록)을 시도할 수 없음을 알려줌.
					showConfirmDlgNoTitleOneBtn(mContext, resid);
					return;
				}
				NaverLoginConnection.requestLogin(mContext, null, id, pw, encpw, encnm, saveData, false, null, finalCallback);
			} else if (isNativeLoginSupported || useSimpleSignin) {
				if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id)) {

					// simple id 추가를 위한 로그인 시도.
					NaverLoginConnection.requestGetTokenLogin(mContext, id, pw, encpw, encnm, useSimpleSignin, saveData, false, null, finalCallback, null);
				} else {
					NaverLoginConnection.requestLogin(mContext, null, id, pw, encpw, encnm, saveData, false, null, finalCallback);
				}
			} else {
				Logger.e(TAG, "normal login not supported.");
			}

		}

	}
}
