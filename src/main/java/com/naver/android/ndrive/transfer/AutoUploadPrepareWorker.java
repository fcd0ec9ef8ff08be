/*
 * Finds photos and videos added since the later of the auto-backup start date and the last upload
 * time, then logs in, makes sure the backup folder exists on the server and queues the files for
 * upload. doWork checks availability and calls prepareUploads, which gathers rows through
 * collectMedia and queryMediaSince. If any rows are kept, loginAndUpload chains through
 * fetchRegisterInfo (only when no CMS domain is set yet), makeUploadFolder and startUpload. Each
 * step is called from inside the previous step's success callback. A failed step ends the chain
 * without retry, and the stored last update time moves forward only when startUpload queues an
 * upload.
 */
package com.naver.android.ndrive.transfer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.naver.android.base.log.Logger;
import com.naver.android.base.util.common.lang.text.StringUtils;
import com.naver.android.base.worker.TaskExecutor;
import com.naver.android.base.worker.http.NetworkRequest2;
import com.naver.android.base.worker.http.listener.ResponseListener;
import com.naver.android.base.worker.http.parser.ResponseParser;
import com.naver.android.ndrive.api.AppConfig;
import com.naver.android.ndrive.api.common.ResponseChecker;
import com.naver.android.ndrive.core.CoreInitializer;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.LocAgreementResponse;
import com.naver.android.ndrive.data.model.RegisterInfo;
import com.naver.android.ndrive.login.LoginListener;
import com.naver.android.ndrive.notification.NotificationHelper;
import com.naver.android.ndrive.preferences.DataHomePreference;
import com.naver.android.ndrive.preferences.NoticePreference;
import com.naver.android.ndrive.preferences.PauseStateStore;
import com.naver.android.ndrive.transfer.autoupload.AutoUploadManager;
import com.naver.android.ndrive.ui.dialog.common.ServiceType;
import com.naver.android.ndrive.login.LoginManager;
import com.nhncorp.nelo2.android.q;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * MediaStore 에서 자동백업 대상 미디어를 조회하고, 로그인 및 업로드 폴더 생성 후 업로드를 시작하는 Worker
 */
public final class AutoUploadPrepareWorker extends Worker {
    private static final String tag = AutoUploadPrepareWorker.class.getSimpleName();
    private static final String serviceTag = "AUTO_UPLOAD_SERVICE";

    private static final int pageSize = 1000;

    /**
     * Backup folder name, read once when the worker is built. It is the MakeDirectory target and
     * appears in that request's failure log, while startUpload reads the name again from
     * AutoUploadManager.
     */
    private String autoUploadFolder;
    private long lastUploadTime;

    public AutoUploadPrepareWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        CoreInitializer.init(context);
        AppConfig.init();

        autoUploadFolder = AutoUploadManager.getAutoUploadFolderName();
        // Taken at construction, two seconds early, and saved as the last update time once an
        // upload is queued. The next run's window therefore starts just before this worker was
        // created, not when the chain finished, so media added after that moment, including while
        // this run was working, falls in the next query.
        lastUploadTime = System.currentTimeMillis() - 2000;
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.d(tag, "========== %s.doWork() ==========", tag);
        // Work is skipped when auto-upload or the network is unavailable, and success is returned
        // either way, so WorkManager does not retry this run.
        if (AutoUploadManager.isAutoUploadAndNetworkAvailable(getApplicationContext())) {
            prepareUploads();
        }
        return Result.SUCCESS;
    }

    private void prepareUploads() {
        Context context = getApplicationContext();
        long startUploadDate = DataHomePreference.getInstance(context).getAutoUploadStartDate();
        long lastUploadDate = DataHomePreference.getInstance(context).getAutoUploadLastUpdateTime();
        int autoUploadTarget = DataHomePreference.getInstance(context).getAutoUploadTarget();

        // A start date still in the future means backup has not begun, so nothing is queried.
        if (startUploadDate > System.currentTimeMillis()) {
            q.debug(serviceTag, "Auto upload Time is Not! startUploadDate == " + startUploadDate
                    + ", currentTimeMillis == " + System.currentTimeMillis());
            return;
        }
        ArrayList<DeviceMediaData> mediaDataList = new ArrayList<>();

        // The window starts at the later of the last upload time and the start date.
        long updateAddedDate = lastUploadDate;
        if (updateAddedDate <= startUploadDate) {
            // 설정된 날짜 이전엔 업로드 하지 않기 위해
            updateAddedDate = startUploadDate;
        }
        // MediaStore DATE_ADDED is in seconds, so the millisecond time is truncated. For example,
        // 5,999 ms becomes 5 s, and the query then keeps only rows whose DATE_ADDED is 6 or more.
        long updateAddedDateSeconds = (long) (updateAddedDate / 1000);

        Logger.d(tag, "autoUploadTarget=%s, startUploadDate=%s, lastUploadDate=%s",
                autoUploadTarget, startUploadDate, updateAddedDate);

        // 101 collects images, 102 collects videos and 103 collects both; any other value leaves
        // the list empty, so nothing is uploaded. A failed query returns at once, so in case 103
        // the images already collected are dropped when the video query fails.
        switch (autoUploadTarget) {
            case 101:
                if (!collectMedia(mediaDataList, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, updateAddedDateSeconds)) {
                    q.debug(serviceTag, String.format(
                            "IMAGE autoUploadTarget=%s, startUploadDate=%s, lastUploadDate=%s",
                            autoUploadTarget, startUploadDate, updateAddedDate));
                    return;
                }
                break;

            case 102:
                if (!collectMedia(mediaDataList, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, updateAddedDateSeconds)) {
                    q.debug(serviceTag, String.format(
                            "VIDEO autoUploadTarget=%s, startUploadDate=%s, lastUploadDate=%s",
                            autoUploadTarget, startUploadDate, updateAddedDate));
                    return;
                }
                break;

            case 103:
                if (!collectMedia(mediaDataList, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, updateAddedDateSeconds)) {
                    q.debug(serviceTag, String.format(
                            "IMAGE autoUploadTarget=%s, startUploadDate=%s, lastUploadDate=%s",
                            autoUploadTarget, startUploadDate, updateAddedDate));
                    return;
                }
                if (!collectMedia(mediaDataList, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, updateAddedDateSeconds)) {
                    q.debug(serviceTag, String.format(
                            "VIDEO autoUploadTarget=%s, startUploadDate=%s, lastUploadDate=%s",
                            autoUploadTarget, startUploadDate, updateAddedDate));
                    return;
                }
                break;
            default:
                break;
        }
        // An empty list ends the run without logging in, and the last update time is left
        // unchanged.
        if (mediaDataList.size() > 0) {
            loginAndUpload(mediaDataList);
        }
    }

    /**
     * Appends the query results to outputList and reports whether the query succeeded; a
     * successful query with no matching rows still returns true.
     */
    private boolean collectMedia(ArrayList<DeviceMediaData> outputList, Uri uri, long updateAddedDateSeconds) {
        ArrayList<DeviceMediaData> queried = queryMediaSince(uri, updateAddedDateSeconds);
        if (queried != null) {
            outputList.addAll(queried);
        }
        return queried != null;
    }

    /**
     * This returns null on failure, so rows read before an exception are not used, and the
     * cursor is always closed.
     */
    private ArrayList<DeviceMediaData> queryMediaSince(Uri uriPath, long updateAddedDateSeconds) {
        Context context = getApplicationContext();
        ArrayList<DeviceMediaData> mediaResultList = new ArrayList<>();

        Cursor cursor = null;
        int cursorCount = 0;

        try {
            // Columns are chosen by comparing the Uri reference with the video constant. Any other
            // Uri, even an equal but distinct Uri object, gets the image columns without DURATION.
            final String[] columns = uriPath == MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    ? new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.DURATION}
                    : new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.BUCKET_ID};

            // Only rows added strictly after the window start are returned, and the sort order is
            // left to the provider.
            final String selection = MediaStore.MediaColumns.DATE_ADDED + ">?";
            final String[] selectionArgs = new String[]{Long.toString(updateAddedDateSeconds)};
            cursor = context.getContentResolver().query(uriPath, columns, selection, selectionArgs, null);

            // A null or empty cursor yields an empty list, not null, so the caller treats it as a
            // successful query.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    // The generic MediaColumns names serve both images and videos, and the
                    // BUCKET_ID lookup uses the image constant for both kinds.
                    final long ctId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    final String ctData = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    final long ctAddedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                    final String ctBucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

                    // A row is skipped if its file is missing, if its modification time in ms is
                    // not after the window start, or if AutoUploadManager rejects it. For example,
                    // a window start of 5 s gives 5,000 ms, so a file modified at exactly 5,000 ms
                    // is skipped even if its row was added at 6 s.
                    File file = new File(ctData);
                    if (file.exists() && file.lastModified() > (updateAddedDateSeconds * 1000)
                            && AutoUploadManager.isUploadableFile(context, ctData, ctBucketId)) {
                        // cursorCount numbers only the accepted rows and starts at 0 for each
                        // query, so in case 103 image and video entries can share the same
                        // numbers.
                        DeviceMediaData mediaData = new DeviceMediaData(cursorCount);

                        mediaData.setId(ctId);
                        mediaData.setData(ctData);
                        mediaData.setAddedDate(ctAddedDate);
                        mediaData.setBucketId(ctBucketId);

                        // DURATION is read only for the video Uri, matching the only projection
                        // that includes it.
                        if (uriPath == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                            int ctDuration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            mediaData.setDuration(ctDuration);
                        }
                        mediaResultList.add(mediaData);

                        cursorCount++;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(tag, e, e.toString());
            q.error(e, serviceTag, "select Upload Media Exception == " + e.toString()
                    + ", Uri == " + uriPath.toString());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaResultList;
    }

    /**
     * Starts SSO login, and the rest of the chain runs from the login callback. It continues only
     * when the user ends up logged in with a non-empty login ID.
     */
    private void loginAndUpload(@NonNull final ArrayList<DeviceMediaData> deviceMediaDataList) {
        LoginManager.getInstance().requestSsoLogin(getApplicationContext(), new LoginListener() {

            @Override
            public void sendAgeInfo(int ageInfo) {
                // do nothing
            }

            @Override
            public void onLoginEvent(LoginManager.LoginEvent event) {
                if (LoginManager.getInstance().isLoggedIn()) {
                    String userId = LoginManager.getInstance().getLoginId();
                    if (StringUtils.isEmpty(userId)) {
                        q.debug(serviceTag, "Login ID is empty.");
                        return;
                    } else {
                        q.setUserID(userId);
                    }
                    // When a CMS domain is already known, the register-info request is skipped;
                    // otherwise fetchRegisterInfo obtains and stores the domain before the folder
                    // is made.
                    if (AppConfig.isCmsDomainSet()) {
                        makeUploadFolder(deviceMediaDataList);
                    } else {
                        fetchRegisterInfo(deviceMediaDataList);
                    }
                }
            }

            // Logout events end the chain without any action.
            @Override
            public void onLogoutEvent(LoginManager.LoginEvent event) {
            }
        });
    }

    /**
     * Sends the login ID and default locale, and continues to makeUploadFolder only if the
     * response passes the checker and carries both a CMS domain and a user ID.
     */
    private void fetchRegisterInfo(@NonNull final ArrayList<DeviceMediaData> deviceMediaDataList) {
        final Context context = getApplicationContext();
        String userId = LoginManager.getInstance().getLoginId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("locale", Locale.getDefault().toString());
        NetworkRequest2 mRequest = NetworkRequest2.createWorker(null);
        mRequest.setUrl(AppConfig.getUrl("/GetRegisterUserInfo.ndrive"));
        mRequest.setParams(params);
        mRequest.addParams(ResponseChecker.getDefaultParams(context));
        mRequest.setResponseProcessor(new ResponseParser<RegisterInfo>(RegisterInfo.class));
        mRequest.addListener(new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (ResponseChecker.isSuccess(ServiceType.NDRIVE, response, RegisterInfo.class)) {
                    final RegisterInfo registerInfo = (RegisterInfo) response;
                    String cmsDomain = registerInfo.getCmsDomain();
                    if (StringUtils.isEmpty(cmsDomain)) {
                        q.error(serviceTag, "CMS Domain is null.");
                        return;
                    } else {
                        AppConfig.setCmsDomain(cmsDomain);
                    }
                    // The CMS domain was already stored above, so it stays set even when a missing
                    // user ID ends the chain here.
                    if (StringUtils.isEmpty(registerInfo.getUserId())) {
                        q.error(serviceTag, "User ID is null.");
                        return;
                    } else {
                        NoticePreference.getInstance(context).setGetRegisterInfo(registerInfo);
                    }
                    makeUploadFolder(deviceMediaDataList);
                } else {
                    // A response that the checker rejects ends the chain, and only its result code
                    // is recorded.
                    int resultCode = ResponseChecker.getResultCode(ServiceType.NDRIVE, response);
                    q.debug(serviceTag, "get register user info failed resultCode == " + resultCode);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                Logger.d(tag, "statusCode == " + statusCode);
                q.debug(serviceTag, "get register user info failed "
                        + "statusCode == " + statusCode + ", message : " + msg);
            }

            @Override
            public void onCancel() {
            }
        });
        // The next step starts only from onSuccess, so an error or cancellation stops the chain
        // without retry.
        mRequest.executeSync();
    }

    /**
     * Asks the server to create the folder named by autoUploadFolder, then decides from the result
     * code whether to upload.
     */
    private void makeUploadFolder(@NonNull final ArrayList<DeviceMediaData> deviceMediaDataList) {
        final Context context = getApplicationContext();
        HashMap<String, Object> params = new HashMap<>();
        params.put("dstresource", autoUploadFolder);
        NetworkRequest2 mRequest = NetworkRequest2.createWorker(null);
        mRequest.setUrl(AppConfig.getUrl("/MakeDirectory.ndrive"));
        mRequest.setParams(params);
        mRequest.addParams(ResponseChecker.getDefaultParams(context));
        mRequest.setResponseProcessor(new ResponseParser<LocAgreementResponse>(LocAgreementResponse.class));
        mRequest.addListener(new ResponseListener() {

            @Override
            public void onError(int statusCode, String msg) {
                // Request errors end the chain, so nothing is uploaded and the last update time is
                // not advanced.
                Logger.d(tag, "statusCode == " + statusCode);
                q.debug(serviceTag, "MakeFolder Error statusCode == " + statusCode + ", message : " + msg);
            }

            @Override
            public void onSuccess(Object response) {
                int resultCode = ResponseChecker.getResultCode(ServiceType.NDRIVE, response);
                Logger.d(tag, "requestMakeFolder resultCode == " + resultCode);
                // Result codes 0, 6, 8 and 59 all let the upload go ahead, and 2002 stops the
                // auto-upload service. Any other code only records the failure along with the
                // folder name.
                if (resultCode == 0
                        || resultCode == 6
                        || resultCode == 8
                        || resultCode == 59) {
                    // check success
                    startUpload(deviceMediaDataList);

                } else if (resultCode == 2002) {
                    q.debug(serviceTag, "Make directory failed resultCode == " + resultCode);
                    // 자동백업 중지
                    AutoUploadManager.stopAutoUploadService(context);
                } else {
                    // check failure
                    q.debug(serviceTag, "Make directory failed resultCode == " + resultCode
                            + ", dstresource == " + autoUploadFolder);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        mRequest.executeSync();
    }

    private void startUpload(@NonNull final ArrayList<DeviceMediaData> deviceMediaDataList) {
        Context context = getApplicationContext();
        // Availability is checked again because login and up to two network calls have happened
        // since doWork. If the check fails, nothing is queued and the last update time stays put,
        // so the same media is found on the next run.
        if (AutoUploadManager.isAutoUploadAndNetworkAvailable(context)) {
            UploadWorker uploadWorker = new UploadWorker(context, deviceMediaDataList);
            uploadWorker.setMode(3);
            // The destination name is read again from AutoUploadManager rather than taken from
            // autoUploadFolder.
            uploadWorker.setDstResource(AutoUploadManager.getAutoUploadFolderName());
            TaskExecutor.getInstance().executeWorker(uploadWorker);
            // The saved value is the construction-time lastUploadTime, written right after the
            // worker is handed to TaskExecutor.
            DataHomePreference.getInstance(context).setAutoUploadLastUpdateTime(lastUploadTime);
        }
        // The pause check runs whether or not an upload was queued, and the cancel notification
        // counts every collected item.
        if (PauseStateStore.getInstance(context).isPauseAutoUpload()) {
            // 자동백업 일시정지 상태이면 전송 취소 알림 표시
            NotificationHelper.transferCancelNoti(context, deviceMediaDataList.size());
        }
    }
}
