/*
 * Handles office-document scheme calls: onCreate reads the "scheme_host" and "additionalinfo"
 * extras into fields, then doOfficeSchemeProcess picks one of four flows by host. Save and open
 * add a fragment with no container, which reports back through the OnSchemeOfficeListener methods
 * setResultAndFinish and onErrorDialog. Bookmark and recent-page flows read the "method" extra,
 * send a BookmarkBO request built from additionalInfo (plus owner and share fields when isShare
 * holds), and finish with a result code and, for gets, extras. Failed requests show an error
 * dialog, and onDialogClick then finishes the activity with a distinct result code.
 */
package com.naver.android.ndrive.ui.scheme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.scheme.BookmarkBO;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.scheme.OfficeBookmark;
import com.naver.android.ndrive.data.model.scheme.OfficeBookmarkResult;
import com.naver.android.ndrive.data.model.scheme.OfficeRecentPage;
import com.naver.android.ndrive.data.model.scheme.OfficeRecentPageResult;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SchemeOfficeActivity extends NDriveBaseActivity implements SchemeOfficeBaseFragment.OnSchemeOfficeListener {
	public static final String TAG = SchemeOfficeActivity.class.getSimpleName();

	private static final String METHOD_GET = "get";
	private static final String METHOD_SET = "set";

	/**
	 * Value of "isbookmarkset" that chooses the reset request over the set request; it is compared
	 * ignoring case, so "r" also matches.
	 */
	private static final String BOOKMARK_RESET = "R";

	/**
	 * Both fields are filled once in onCreate before dispatch, and every request builder below
	 * reads additionalInfo without a null check, relying on the callers to have checked it.
	 */
	private String host;
	private Bundle additionalInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		host = getIntent().getStringExtra("scheme_host");
		additionalInfo = getIntent().getBundleExtra("additionalinfo");

		doOfficeSchemeProcess();
	}

	private void doOfficeSchemeProcess() {
		// Calling equalsIgnoreCase on the constant means a missing host (null) simply falls
		// through to finish, and "OfficeSave" still matches.
		if("officesave".equalsIgnoreCase(host)) {
			AceHelper.nClick(TAG, "cln", "officeup", null);

			saveProcess();
		} else if("officebookmark".equalsIgnoreCase(host)) {
			bookmarkProcess();
		} else if("officerecentpage".equalsIgnoreCase(host)) {
			recentPageProcess();
		} else if("officeopen".equalsIgnoreCase(host)) {
			AceHelper.nClick(TAG, "cln", "officeattach", null);

			openProcess();
		} else {
			finish();
		}
	}

	/**
	 * The fragment is added by tag only, without a view container, so it does its work without its
	 * own layout and ends the activity through setResultAndFinish or onErrorDialog.
	 */
	private void saveProcess() {
		SchemeOfficeSaveFragment saveFragment = SchemeOfficeSaveFragment.newInstance();
        FragmentTransaction saveFragmentTransaction = getSupportFragmentManager().beginTransaction();
        saveFragmentTransaction.add(saveFragment, SchemeOfficeSaveFragment.TAG);
        saveFragmentTransaction.addToBackStack(null);
        
        saveFragmentTransaction.commit();
	}
	
	private void bookmarkProcess() {
		if(additionalInfo == null) {
			finish();
		} else {
			// A missing "method" extra is null, which matches neither constant and lands in the
			// toast branch.
			String method = getIntent().getStringExtra("method");
			if(METHOD_GET.equalsIgnoreCase(method)) {
				requestGetBookmarkList();
			} else if(METHOD_SET.equalsIgnoreCase(method)) {
				String isBookmarkSet = getIntent().getStringExtra("isbookmarkset");
				// An empty or missing flag is rejected here, before the reset-versus-set choice,
				// so requestSetBookmark and requestResetBookmark only run with a non-empty value.
				if(StringUtils.isEmpty(isBookmarkSet)) {
					Toast.makeText(this, R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					if(BOOKMARK_RESET.equalsIgnoreCase(isBookmarkSet)) {
						requestResetBookmark();
					} else {
						requestSetBookmark();
					}
				}
			} else {
				Toast.makeText(this, R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Fetches the bookmarked pages of one resource; on success the caller gets the page numbers
	 * under "bookmarklist" plus the same additionalinfo bundle it sent.
	 */
	private void requestGetBookmarkList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Bundle.getLong returns 0 when "resourceno" is absent, so a missing value is sent as 0.
		params.put("resourceno", additionalInfo.getLong("resourceno"));
		if(isShare()) {
			params.put("ownerid", additionalInfo.getString("ownerid"));
			params.put("owneridx", additionalInfo.getLong("owneridx"));
			params.put("shareno", additionalInfo.getLong("shareno"));
		}

		showProgress();
		BookmarkBO.requestGetBookmarkList(this, params, new HttpListener() {
			@Override
			public void onSuccess(Object object) {
				hideProgress();

				if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, object, OfficeBookmark.class)) {
					OfficeBookmark result = (OfficeBookmark) object;
					// If the call succeeds but has no result value, the activity finishes with
					// RESULT_CANCELED.
					if(result != null && result.getResultValue() != null) {
						OfficeBookmarkResult bookmark = result.getResultValue();
						Intent intent = new Intent();
						intent.putExtra("bookmarklist", bookmark.getPagenos());
						intent.putExtra("additionalinfo", additionalInfo);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						setResult(RESULT_CANCELED);
						finish();
					}
				} else {
					// A response that fails the check does not finish the activity here; the
					// dialog stays up and onDialogClick finishes it.
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, object, 200);
				}
			}

			@Override
			public void onError(int statusCode, InputStream errorInputStream) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, statusCode, null);
			}

			// A cancelled request ends with RESULT_CANCELED and no data, the same as a successful
			// call without a result value.
			@Override
			public void onCancel() {
				hideProgress();
                setResult(RESULT_CANCELED);
                finish();
			}
		});
	}
	
	private void requestSetBookmark() {
		int[] pagenos = getIntent().getIntArrayExtra("pagenos");
		// Setting needs at least one page, so both null and an empty array are rejected.
		if(pagenos == null || pagenos.length <= 0) {
			Toast.makeText(this, R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// isbookmarkset 값은 yes/no 로 넘어오므로 boolean 값으로 변환하여 사용
			boolean isBookmarkSet = BooleanUtils.toBoolean(getIntent().getStringExtra("isbookmarkset"));

			// A list of pairs is used instead of a map because "pageno" repeats: pagenos {3, 7}
			// yields the pairs pageno=3 and pageno=7.
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("resourceno", Long.toString(additionalInfo.getLong("resourceno"))));
			// For example "yes" becomes true and is sent as "true", while "no" or any value
			// BooleanUtils does not recognise is sent as "false".
			params.add(new BasicNameValuePair("isSet", BooleanUtils.toStringTrueFalse(isBookmarkSet)));
			for(int pageno : pagenos) {
				params.add(new BasicNameValuePair("pageno", Integer.toString(pageno)));
			}
			if(isShare()) {
				params.add(new BasicNameValuePair("ownerid", additionalInfo.getString("ownerid")));
				params.add(new BasicNameValuePair("owneridx", Long.toString(additionalInfo.getLong("owneridx"))));
				params.add(new BasicNameValuePair("shareno", Long.toString(additionalInfo.getLong("shareno"))));
			}
			
			showProgress();
			BookmarkBO.requestSetBookmarkList(this, params, new HttpListener() {
				@Override
				public void onSuccess(Object object) {
					hideProgress();

					if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, object, BaseNDriveResult.class)) {
						BaseNDriveResult result = (BaseNDriveResult) object;
						if(result != null) {
							setResult(RESULT_OK);
							finish();
						}
					} else {
						showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, object, 200);
					}
				}

				@Override
				public void onError(int statusCode, InputStream errorInputStream) {
					hideProgress();
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, statusCode, null);
				}

				@Override
				public void onCancel() {
					hideProgress();
                    setResult(RESULT_CANCELED);
                    finish();
				}
			});
		}
	}
	
	private void requestResetBookmark() {
		int[] pagenos = getIntent().getIntArrayExtra("pagenos");
		// Only null is rejected here; an empty array still sends a reset carrying resourceno and
		// no pageno pairs.
		if(pagenos == null) {
			Toast.makeText(this, R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// Same parameter layout as requestSetBookmark but without "isSet".
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("resourceno", Long.toString(additionalInfo.getLong("resourceno"))));
			for(int pageno : pagenos) {
				params.add(new BasicNameValuePair("pageno", Integer.toString(pageno)));
			}
			if(isShare()) {
				params.add(new BasicNameValuePair("ownerid", additionalInfo.getString("ownerid")));
				params.add(new BasicNameValuePair("owneridx", Long.toString(additionalInfo.getLong("owneridx"))));
				params.add(new BasicNameValuePair("shareno", Long.toString(additionalInfo.getLong("shareno"))));
			}
			
			showProgress();
			BookmarkBO.requestResetBookmark(this, params, new HttpListener() {
				@Override
				public void onSuccess(Object object) {
					hideProgress();

					if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, object, BaseNDriveResult.class)) {
						BaseNDriveResult result = (BaseNDriveResult) object;
						if(result != null) {
							setResult(RESULT_OK);
							finish();
						}
					} else {
						showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, object, 200);
					}
				}

				@Override
				public void onError(int statusCode, InputStream errorInputStream) {
					hideProgress();
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, statusCode, null);
				}

				@Override
				public void onCancel() {
					hideProgress();
                    setResult(RESULT_CANCELED);
                    finish();
				}
			});
		}
	}

	/**
	 * Same dispatch as bookmarkProcess, without the isbookmarkset step.
	 */
	private void recentPageProcess() {
		if(additionalInfo == null) {
			finish();
		} else {
			String method = getIntent().getStringExtra("method");
			if(METHOD_GET.equalsIgnoreCase(method)) {
				requestGetRecentPage();
			} else if(METHOD_SET.equalsIgnoreCase(method)) {
				requestSetRecentPage();
			} else {
				Toast.makeText(this, R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * On success the caller gets the page number under "recentpage" and its additionalinfo bundle
	 * back.
	 */
	private void requestGetRecentPage() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("resourceno", additionalInfo.getLong("resourceno"));
		if(isShare()) {
			params.put("ownerid", additionalInfo.getString("ownerid"));
			params.put("owneridx", additionalInfo.getLong("owneridx"));
			params.put("shareno", additionalInfo.getLong("shareno"));
		}

		showProgress();
		BookmarkBO.requestGetRecentPage(this, params, new HttpListener() {
			@Override
			public void onSuccess(Object object) {
				hideProgress();

				if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, object, OfficeRecentPage.class)) {
					OfficeRecentPage result = (OfficeRecentPage) object;
					if(result != null && result.getResultValue() != null) {
						OfficeRecentPageResult recent = result.getResultValue();
						Intent intent = new Intent();
						intent.putExtra("recentpage", recent.getPageno());
						intent.putExtra("additionalinfo", additionalInfo);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						setResult(RESULT_CANCELED);
						finish();
					}
				} else {
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, object, 200);
				}
			}

			@Override
			public void onError(int statusCode, InputStream errorInputStream) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, statusCode, null);
			}

			@Override
			public void onCancel() {
				hideProgress();
                setResult(RESULT_CANCELED);
                finish();
			}
		});
	}
	private void requestSetRecentPage() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("resourceno", additionalInfo.getLong("resourceno"));
		// A missing "pageno" extra is sent as page 0.
		params.put("pageno", getIntent().getIntExtra("pageno", 0));
		if(isShare()) {
			params.put("ownerid", additionalInfo.getString("ownerid"));
			params.put("owneridx", additionalInfo.getLong("owneridx"));
			params.put("shareno", additionalInfo.getLong("shareno"));
		}

		showProgress();
		BookmarkBO.requestSetRecentPage(this, params, new HttpListener() {
			@Override
			public void onSuccess(Object object) {
				hideProgress();

				if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, object, BaseNDriveResult.class)) {
					BaseNDriveResult result = (BaseNDriveResult) object;
					if(result != null) {
						setResult(RESULT_OK);
						finish();
					}
				} else {
					showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, object, 200);
				}
			}

			@Override
			public void onError(int statusCode, InputStream errorInputStream) {
				hideProgress();
				showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, statusCode, null);
			}

			@Override
			public void onCancel() {
				hideProgress();
                setResult(RESULT_CANCELED);
                finish();
			}
		});
	}

	/**
	 * Returns true only for a positive "shareno" whose "ownerid" differs from the logged-in user.
	 * A positive shareno with no "ownerid" returns false.
	 */
	private boolean isShare() {
		UserPreferences userPref = UserPreferences.getInstance(getApplicationContext());
		// A missing shareno reads as 0 and so counts as not shared. For example, shareno 5 with an
		// ownerid equal to the logged-in user id returns false, and the request carries no owner
		// or share fields.
		long shareno = additionalInfo.getLong("shareno", 0);
		String ownerid = additionalInfo.getString("ownerid");
		if(shareno > 0 && ownerid != null && !ownerid.equals(userPref.getUserId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same headless-fragment pattern as saveProcess, using the open fragment.
	 */
	private void openProcess() {
		SchemeOfficeOpenFragment openFragment = SchemeOfficeOpenFragment.newInstance();
        FragmentTransaction openFragmentTransaction = getSupportFragmentManager().beginTransaction();
        openFragmentTransaction.add(openFragment, SchemeOfficeOpenFragment.TAG);
        openFragmentTransaction.addToBackStack(null);
        openFragmentTransaction.commit();
	}

    @Override
    public void onDialogClick(DialogType dialogType, int which) {
    	// Every dialog click ends the activity here after the base handling. This includes the
    	// error dialogs raised from the request callbacks and from onErrorDialog.
    	super.onDialogClick(dialogType, which);

    	// 10000 differs from both RESULT_OK and RESULT_CANCELED, so the caller sees a separate
    	// code for an exit through a dialog.
    	setResult(10000);
    	finish();
    }

    /**
     * Both base-work callbacks do nothing in this activity.
     */
    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

	/**
	 * Called by the attached fragments through OnSchemeOfficeListener; with null data only the
	 * code is set.
	 */
	@Override
	public void setResultAndFinish(int resultCode, Intent data) {
		if(data == null) {
			setResult(resultCode);
		} else {
			setResult(resultCode, data);
		}
		finish();
	}

	/**
	 * Fragments route error codes here, and the resulting dialog ends the activity through
	 * onDialogClick.
	 */
	@Override
	public void onErrorDialog(int errorCode) {
		showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, null);
	}
}
