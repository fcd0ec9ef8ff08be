/*
 * Resolves a drive document for an office viewer and returns its local file path, latest version
 * key and bookmarked page numbers to the hosting activity. There are two routes in. In background
 * mode the launching intent supplies an "additionalinfo" bundle and the file is downloaded to a
 * temp location. Otherwise an attach picker activity is started and its result fills the same
 * bundle. Both routes then run requestGetVersion, requestGetBookmarkList and
 * setAdditionalInfoAndFinish in that order, each started from the previous step's callback, and
 * the fields filled along the way are shared state for that chain.
 */
package com.naver.android.ndrive.ui.scheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.scheme.BookmarkBO;
import com.naver.android.ndrive.data.bo.scheme.VersionBO;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.scheme.AttachSchemeParams;
import com.naver.android.ndrive.data.model.scheme.GetVersionList;
import com.naver.android.ndrive.data.model.scheme.OfficeBookmark;
import com.naver.android.ndrive.data.model.scheme.OfficeBookmarkResult;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.ndrive.utils.TempFileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * N드라이브 오피스 진입 용 스키마
 *
 */
public class SchemeOfficeOpenFragment extends SchemeOfficeBaseFragment {
	protected static final String TAG = SchemeOfficeOpenFragment.class.getSimpleName();

	/**
	 * Stays 0 when the version lookup fails or returns an unsuccessful response, and that 0 is
	 * still written into the result bundle as "versionkey".
	 */
	private int versionKey;
	/**
	 * Remains null unless the bookmark response holds at least one page, so the "bookmarklist"
	 * extra can be null.
	 */
	private int[] bookmarkPages;

	/**
	 * Holds the file's identifiers. It is read by isShare and by both requests, and is returned
	 * with "versionkey" added, so it must be set before requestGetVersion runs.
	 */
	private Bundle additionalInfo;
	private String filePath;
	private boolean isBackground;

	public SchemeOfficeOpenFragment() {
	}

	public static SchemeOfficeOpenFragment newInstance() {
		SchemeOfficeOpenFragment fragment = new SchemeOfficeOpenFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The flag arrives as a string. BooleanUtils.toBoolean accepts values such as "true",
		// "yes" or "on" regardless of case, and a missing extra gives false.
		String isBackground = activity.getIntent().getStringExtra("isbackground");
		this.isBackground = BooleanUtils.toBoolean(isBackground);
		if (this.isBackground) {
			additionalInfo = activity.getIntent().getBundleExtra("additionalinfo");
			// In background mode a missing bundle ends the activity with result code 10000 instead
			// of attempting a download.
			if (additionalInfo == null && officeListener != null) {
				officeListener.setResultAndFinish(10000, null);
			} else {
				showProgress(true);
				executeBackgroundOpen();
			}
		} else {
			startAttachActivity();
		}
	}

	private void executeBackgroundOpen() {
		// With no network, a dialog is shown and the download starts only from that dialog's click
		// callback.
		boolean isNetworkAvailable = SettingsUtils.isNetworkAvailable(getActivity());
		if (isNetworkAvailable) {
			doDownload();
		} else {
			SettingsUtils.showMobileNetworkDialog((BaseActivity)getActivity(), false, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					doDownload();
				}
			});
		}
	}

	private void doDownload() {
		if (additionalInfo != null) {
			PropStat item = new PropStat();
			// A shared file is addressed by owner fields and share number. The subpath doubles as
			// the href, so the temp file lookup after download keys on it.
			if (isShare()) {
				item.setOwnerId(additionalInfo.getString("ownerid"));
				item.setOwnerIdx(Long.toString(additionalInfo.getLong("owneridx")));
				item.setOwnerIdc(Long.toString(additionalInfo.getLong("owneridcnum")));
				item.setShareNo(additionalInfo.getLong("shareno"));
				item.setSubPath(additionalInfo.getString("subpath"));
				item.setHref(additionalInfo.getString("subpath"));
			} else {
				item.setHref(additionalInfo.getString("href"));
			}

			DownloadTempFileActionHelper helper = new DownloadTempFileActionHelper((BaseActivity)getActivity());
			helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
				@Override
				public void onSuccess(PropStat item) {
					// The temp file is found from the href the helper hands back, the same key set
					// on the item above.
					File tempfile = TempFileUtils.getFile(getActivity(), item.getHref());
					NLog.d(TAG, "uri == " + tempfile.getAbsolutePath());
					filePath = tempfile.getAbsolutePath();

					// A successful download starts the version, then bookmark, then finish chain.
					requestGetVersion();
				}

				@Override
				public void onError(PropStat item, int errorCode) {
					hideProgress();
					
					// A 404 shows the missing-path dialog, which finishes with 10001 when OK is
					// pressed. Other codes go to the listener's error dialog.
					if (errorCode == 404) {
						showNotExistPathErrorDialog();
					} else if (officeListener != null) {
						officeListener.onErrorDialog(errorCode);
					}
				}

				@Override
				public void onComplete(int successCount, int errorCount) {
				}
			});

			helper.performAction(item);
		}
	}

	private void showNotExistPathErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.dialog_message_scheme_not_exist_path);
		// Not cancelable, so pressing OK is the way this dialog leads to finishing.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (officeListener != null) {
					officeListener.setResultAndFinish(10001, null);
				}
			}
		});
		builder.show();
	}

	private void requestGetVersion() {
		HttpListener httpListener = new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				// The key is replaced only on a successful typed response. Errors still continue
				// to the bookmark step, so a failed lookup does not stop the open.
				if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, GetVersionList.class)) {
					GetVersionList version = (GetVersionList) response;
					NLog.d(TAG, "version.getVersionKey() == " + version.getVersionKey());
					versionKey = version.getVersionKey();
				}

				requestGetBookmarkList();
			}

			@Override
			public void onError(int statusCode, InputStream errorResponse) {
				requestGetBookmarkList();
			}

			@Override
			public void onCancel() {
				// A cancelled request aborts the whole chain with RESULT_CANCELED.
				if (officeListener != null) {
					officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
				}
			}
		};

		HashMap<String, Object> params = new HashMap<>();
		params.put("startnum", 0);
		params.put("pagingrow", 1); // 최신버전 키만 사용하기 때문에 1개만 요청
		// Shared files send owner identifiers and subpath to the share version API. Own files send
		// the href as "orgresource".
		if (isShare()) {
			params.put("ownerid", additionalInfo.getString("ownerid"));
			params.put("owneridx", additionalInfo.getLong("owneridx"));
			params.put("owneridcnum", additionalInfo.getLong("owneridcnum"));
			params.put("shareno", additionalInfo.getLong("shareno"));
			params.put("subpath", additionalInfo.getString("subpath"));

			VersionBO.requestGetShareVersionList((BaseActivity)getActivity(), params, httpListener);
		} else {
			params.put("orgresource", additionalInfo.getString("href"));

			VersionBO.requestGetVersionList((BaseActivity)getActivity(), params, httpListener);
		}
	}

	private void requestGetBookmarkList() {
		HashMap<String, Object> params = new HashMap<>();
		// Bundle.getLong returns 0 when "resourceno" was never put.
		params.put("resourceno", additionalInfo.getLong("resourceno"));
		// Unlike the version request, the shared bookmark request sends no owneridcnum or subpath.
		if (isShare()) {
			params.put("ownerid", additionalInfo.getString("ownerid"));
			params.put("owneridx", additionalInfo.getLong("owneridx"));
			params.put("shareno", additionalInfo.getLong("shareno"));
		}

		BookmarkBO.requestGetBookmarkList((BaseActivity)getActivity(), params, new HttpListener() {
			@Override
			public void onSuccess(Object response) {
				if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, OfficeBookmark.class)) {
					OfficeBookmark officeBookmark = (OfficeBookmark) response;
					if (officeBookmark != null && officeBookmark.getResultValue() != null) {
						OfficeBookmarkResult officeBookmarkResult = officeBookmark.getResultValue();
						List<Integer> pages = officeBookmarkResult.getPagenos();
						if (pages != null && pages.size() > 0) {
							// Converts the boxed list to an int array. For example, pages [3, 7]
							// become {3, 7}, because a one-slot array is enough whenever the list
							// has at least one element.
							bookmarkPages = ArrayUtils.toPrimitive(pages.toArray(new Integer[1]));
						}
					}
				}

				// Finishing happens whether or not the bookmark response was successful.
				setAdditionalInfoAndFinish();
			}

			@Override
			public void onError(int statusCode, InputStream errorResponse) {
				setAdditionalInfoAndFinish();
			}

			@Override
			public void onCancel() {
				if (officeListener != null) {
					officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
				}
			}
		});
	}

	/**
	 * A file counts as shared only when shareno is positive and the owner is another user, so
	 * sharing one's own file uses the plain href path. A missing ownerid counts as not shared.
	 */
	private boolean isShare() {
		String userId = UserPreferences.getInstance(getActivity()).getUserId();
		String ownerId = additionalInfo.getString("ownerid");
		NLog.d(TAG, "userId == " + userId + ", ownerId == " + ownerId + ", shareno == " + additionalInfo.getLong("shareno", 0));
		// A null userId with a non-null ownerId makes equals false, so the file counts as shared
		// when shareno is positive.
		return additionalInfo.getLong("shareno", 0) > 0 && ownerId != null && !ownerId.equals(userId);
	}

	private void setAdditionalInfoAndFinish() {
		// The version key is added into the same bundle that goes back to the caller.
		additionalInfo.putInt("versionkey", versionKey);
		NLog.d(TAG, "additionalInfo == " + additionalInfo);

		String serviceType = "ndrive";
		// NCS is checked before NW, so if both report true the result is "ncsdrive". If neither
		// does, "ndrive" is kept.
		if (NDriveConfig.isNCS()) {
			serviceType = "ncsdrive";
		} else if (NDriveConfig.isNW()) {
			serviceType = "worksdrive";
		}

		Intent intent = new Intent();
		intent.putExtra("servicetype", serviceType);
		intent.putExtra("filepath", filePath);
		intent.putExtra("bookmarklist", bookmarkPages);
		intent.putExtra("additionalinfo", additionalInfo);

		// The progress indicator is hidden before the result is delivered, because the listener
		// finishes the activity.
		hideProgress();

		if (officeListener != null) {
			officeListener.setResultAndFinish(Activity.RESULT_OK, intent);
		}
	}

	private void startAttachActivity() {
		AttachSchemeParams params = SchemeUtils.getDefaultAttachSchemeParams();
		// Passes a fixed permission type code to the picker as a string.
		params.setPermissionFileType(Integer.toString(8));
		Intent callIntent = new Intent(getActivity(), SchemeAttachActivity.class);
		// The action marks the office flow for the attach activity. Request code 1000 is matched
		// in onActivityResult below.
		callIntent.setAction("com.nhn.android.ndrive.ACTION_SCHEME_OFFICE");
		callIntent.putExtra("attach_scheme_params", params);
		startActivityForResult(callIntent, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1000:
				// For request 1000, result codes other than CANCELED and OK leave the fragment
				// waiting with nothing delivered.
				if (resultCode == Activity.RESULT_CANCELED) {
					if (officeListener != null) {
						officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
					}
				} else if (resultCode == Activity.RESULT_OK) {
					// Builds a fresh bundle from the picker's extras. The owneridx and owneridcnum
					// extras arrive as strings, and NumberUtils.toLong turns null or non-numeric
					// text into 0.
					additionalInfo = new Bundle();
					additionalInfo.putString("ownerid", data.getStringExtra("ownerid"));
					additionalInfo.putLong("owneridx", NumberUtils.toLong(data.getStringExtra("owneridx")));
					additionalInfo.putLong("owneridcnum", NumberUtils.toLong(data.getStringExtra("owneridcnum")));
					additionalInfo.putLong("shareno", data.getLongExtra("shareno", 0));
					additionalInfo.putString("subpath", data.getStringExtra("subpath"));
					additionalInfo.putString("ownership", data.getStringExtra("ownership"));
					additionalInfo.putString("href", data.getStringExtra("href"));
					additionalInfo.putLong("resourceno", data.getLongExtra("resourceno", 0));

					// The picker already supplies a local path, so this route skips the download
					// and goes straight to the version lookup.
					filePath = data.getStringExtra("filepath");
					NLog.d(TAG, "additionalInfo == " + additionalInfo);

					showProgress(true);
					requestGetVersion();
				}

				break;
			// An unexpected request code ends the activity as cancelled.
			default:
				if (officeListener != null) {
					officeListener.setResultAndFinish(Activity.RESULT_CANCELED, null);
				}

				break;
		}
	}

}
