/*
 * Finds new photos and videos in MediaStore and starts an auto-upload for them. It runs only when
 * auto upload and the network are both available. The chain is: query media added since the last
 * recorded time, keep files that exist and are uploadable, log in through SSO, fetch register user
 * info when no CMS domain is set yet, create the upload folder on the server, then queue an
 * UploadWorker. Each step starts the next from its success callback, and any failure ends the
 * chain with only a log line. The last-update time saved at the end is the time captured in the
 * constructor, so it depends on when the task was built, not on when it ran.
 */
package com.naver.android.ndrive.transfer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.GetRegisterUserInfo;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.login.BaseLogin;
import com.naver.android.ndrive.login.LoginCallback;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class AutoUploadPrepareTask implements Runnable {

    private static final String TAG = AutoUploadPrepareTask.class.getSimpleName();
    private static final String NELO_TAG = "AUTO_UPLOAD_SERVICE";
    /**
     * Converts between the millisecond times kept in preferences and file timestamps and the
     * seconds used by MediaStore's date_added column.
     */
    private static final int MILLI_SECOND = 1000;

    private Context context;
    /**
     * Read once here and sent as the folder to create, while executeUploadWorker asks
     * TransferHelper for the folder name again.
     */
    private String autoUploadFolder = null;
    /**
     * Set to two seconds before construction and saved as the new last-update time once a worker
     * is queued. For example, a task built at 50,000 ms saves 48,000 ms, so the next run searches
     * date_added > 48.
     */
    private long dbUpdateTime = 0;
    /**
     * Set by any exception in a MediaStore query and never reset. For target 103, a failed video
     * query therefore blocks the upload even if the image query succeeded.
     */
    private boolean selectFailed = false;

    public AutoUploadPrepareTask(Context context) {
        this.context = context;
        this.autoUploadFolder = TransferHelper.getAutoUploadFolderName();
        this.dbUpdateTime = System.currentTimeMillis() - (2 * 1000);
    }

    @Override
    public void run() {
        final boolean isAutoUploadAndNetworkAvailable = TransferHelper.isAutoUploadAndNetworkAvailable(context);
        if (isAutoUploadAndNetworkAvailable) {
            selectMedia();
        }
    }

    private void selectMedia() {
        long startUploadDate = SettingsPreferences.getInstance(this.context).getAutoUploadStartDate();
        long lastUploadDate = SettingsPreferences.getInstance(this.context).getAutoUploadLastUpdateTime();
        int autoUploadTarget = SettingsPreferences.getInstance(this.context).getAutoUploadTarget();

        // A start date still in the future means auto upload has not begun, so nothing is queried.
        if (startUploadDate > System.currentTimeMillis()) {
            NeloLog.debug(NELO_TAG, "Auto upload Time is Not! startUploadDate == " + startUploadDate + ", currentTimeMillis == " + System.currentTimeMillis());
            return;
        }

        ArrayList<MediaData> uploadData = new ArrayList<MediaData>();
        // Zero means no upload has been recorded yet, so the search starts from the start date.
        if (lastUploadDate == 0) {
            lastUploadDate = startUploadDate;
        }

        // Integer division drops the sub-second part, e.g. 1,234,567 ms becomes 1,234 s.
        long searchDate = lastUploadDate / MILLI_SECOND;
        NLog.d(TAG, "searchDate == " + searchDate);

        // 101: images, 102: videos, 103: images and videos
        switch (autoUploadTarget) {
            case 101 : {
                uploadData.addAll(selectUploadMediaForDate(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, searchDate));
                break;
            }
            case 102 : {
                uploadData.addAll(selectUploadMediaForDate(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, searchDate));
                break;
            }
            case 103 : {
                uploadData.addAll(selectUploadMediaForDate(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, searchDate));
                uploadData.addAll(selectUploadMediaForDate(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, searchDate));
                break;
            }
        }

        if (uploadData.size() > 0 && !selectFailed) {
            ssoLogin(uploadData);
        }
    }

    private void ssoLogin(final ArrayList<MediaData> uploadData) {
        LoginManager.getInstance().requestSsoLogin(context, new LoginCallback() {
            @Override
            public void onLoginEvent(BaseLogin.LoginResult result) {

                // If the login did not succeed, or the login ID is empty, the chain stops here
                // without uploading.
                if (LoginManager.getInstance().isLoggedIn()) {
                    String loginId = LoginManager.getInstance().getLoginId();
                    if (StringUtils.isEmpty(loginId)) {
                        NeloLog.debug(NELO_TAG, "Login ID is empty.");
                        return;
                    }
                    NeloLog.setUserID(loginId);

                    // When a CMS domain is already set, the register-user-info request is skipped.
                    if (UrlConstants.isCmsDomainSet()) {
                        requestMakeFolder(uploadData);
                    } else {
                        requestGetRegisterUserInfo(uploadData);
                    }
                }
            }

            @Override
            public void onLogoutEvent(BaseLogin.LoginResult result) {
            }

        });
    }

    /**
     * 미디어리스트중 최근 추가되었고 업로드 가능한 리스트를 추출해서 반환.
     */
    private ArrayList<MediaData> selectUploadMediaForDate(Uri uri, long lastUploadDate) {
        ArrayList<MediaData> result = new ArrayList<MediaData>();
        Cursor cursor = null;

        try {
            String[] projection = {
                    "_id",
                    "_data",
                    "date_added",
                    "bucket_id"
            };
            // The comparison is strictly greater, so an item added in exactly the searchDate
            // second is skipped.
            String selection = "date_added>?";
            String[] selectionArgs = new String[]{Long.toString(lastUploadDate)};
            cursor = this.context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            // Checking the count first ensures moveToFirst lands on a row before the do-while
            // reads it.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Counts only accepted items, giving them consecutive indexes from 0.
                int i = 0;
                do {
                    MediaData data;
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String _data = cursor.getString(cursor.getColumnIndex("_data"));
                    long added = cursor.getLong(cursor.getColumnIndex("date_added"));
                    String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));

                    File file = new File(_data);
                    // This second filter works in milliseconds. With lastUploadDate 1,234, a file
                    // must exist and have lastModified > 1,234,000.
                    if (file.exists() && file.lastModified() > (lastUploadDate * 1000)) {
                        if (TransferHelper.isUploadableFile(this.context, _data, bucketId)) {
                            data = new MediaData(i);
                            data.setId(id);
                            data.setData(_data);
                            data.setAddedDate(added);
                            data.setBucketId(bucketId);
                            result.add(data);
                            i++;
                        }
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // The partial list is still returned, but this flag stops selectMedia from logging in.
            selectFailed = true;
            NLog.e(TAG, e, e.toString());
            NeloLog.debug(NELO_TAG, "select Upload Media Exception == " + e.toString());
        } finally {
            // Closes the cursor on both the normal path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private void requestGetRegisterUserInfo(final ArrayList<MediaData> uploadData) {
        String loginId = LoginManager.getInstance().getLoginId();

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the login ID and the default locale, together with the default API parameters
        // added below.
        params.put("userid", loginId);
        params.put("locale", Locale.getDefault().toString());

        HttpWorker worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/GetRegisterUserInfo.ndrive"));
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(this.context));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetRegisterUserInfo>(GetRegisterUserInfo.class));
        worker.addListener(new HttpListener() {

            @Override
            public void onSuccess(Object object) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, object, GetRegisterUserInfo.class)) {
                    GetRegisterUserInfo result = (GetRegisterUserInfo) object;
                    String cmsDomain = result.getCmsDomain();

                    // The CMS domain is stored before the user ID is checked, so it stays set even
                    // when the user ID turns out to be empty.
                    if (StringUtils.isEmpty(cmsDomain)) {
                        NeloLog.error(NELO_TAG, "CMS Domain is null.");
                        return;
                    }
                    UrlConstants.setCmsDomain(cmsDomain);

                    String userId = result.getUserId();
                    if (StringUtils.isEmpty(userId)) {
                        NeloLog.error(NELO_TAG, "User ID is null.");
                        return;
                    }
                    // Stores the full result only after both values are present, then continues to
                    // folder creation.
                    UserPreferences.getInstance(context).setGetRegisterInfo(result);

                    requestMakeFolder(uploadData);
                } else {
                    // A non-success result is only logged, and no folder or upload request
                    // follows.
                    int resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, object);
                    NeloLog.debug(NELO_TAG, "get register user info failed resultCode == " + resultCode);
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorStream) {

                NLog.d(TAG, "statusCode == " + statusCode);
                NeloLog.debug(NELO_TAG, "get register user info failed statusCode == " + statusCode);
            }

            @Override
            public void onCancel() {
            }
        });

        worker.executeSync();
    }

    private void requestMakeFolder(final ArrayList<MediaData> uploadData) {

        // Make directory
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dstresource", autoUploadFolder);

        HttpWorker worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/MakeDirectory.ndrive"));
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(this.context));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(new HttpListener() {

            @Override
            public void onSuccess(Object object) {
                int resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, object);
                NLog.d(TAG, "requestMakeFolder resultCode == " + resultCode);
                // Codes 0, 6, 8 and 59 all let the upload proceed, and 2002 stops the auto-upload
                // service. Any other code only logs, and the last-update time stays unchanged, so
                // the same media is selected again on the next run.
                switch (resultCode) {
                    case 0:
                    case 6:
                    case 8:
                    case 59:
                        executeUploadWorker(uploadData);
                        break;
                    case 2002:
                        NeloLog.debug(NELO_TAG, "Make directory failed resultCode == " + resultCode);
                        TransferHelper.stopAutoUploadService(context);
                        break;
                    default:
                        NeloLog.debug(NELO_TAG, "Make directory failed resultCode == " + resultCode + ", dstresource == " + autoUploadFolder);
                        break;
                }
            }

            // On an HTTP error nothing is uploaded and the last-update time is not advanced.
            @Override
            public void onError(int statusCode, InputStream errorStream) {

                NLog.d(TAG, "statusCode == " + statusCode);
                NeloLog.debug(NELO_TAG, "MakeFolder Error statusCode == " + statusCode);
            }

            @Override
            public void onCancel() {

            }
        });
        worker.executeSync();
    }

    private void executeUploadWorker(ArrayList<MediaData> uploadData) {
        // Checked again because conditions may have changed during the login and network requests.
        boolean isAutoUploadAndNetworkAvailable = TransferHelper.isAutoUploadAndNetworkAvailable(context);
        if (isAutoUploadAndNetworkAvailable) {
            UploadWorker uploadWorker = new UploadWorker(context, uploadData);
            uploadWorker.setMode(3);
            uploadWorker.setDstResource(TransferHelper.getAutoUploadFolderName());
            WorkerManager.getInstance().executeWorker(uploadWorker);
            // Saved right after the worker is handed to WorkerManager, whatever the upload's
            // outcome, using the time captured in the constructor.
            SettingsPreferences.getInstance(context).setAutoUploadLastUpdateTime(dbUpdateTime);
        }
    }
}
