/*
 * Downloads one transfer item into a temporary file, then moves it to its target path and asks the
 * media scanner to index it. call checks storage, size and network, marks the row started, and
 * fetches the CMS domain and user info first when none is set. It then picks one of three routes:
 * shared album (a URL request, then the file), shared file, or plain file. Each outcome is written
 * to the transfer row through updateTransferStatus and mirrored on item.status, which completeWork
 * and onCancel read afterwards. Requests run through executeSync on the shared worker field, which
 * onCancel cancels.
 */
package com.naver.android.ndrive.transfer.callable;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.policy.OneRetryPolicy;
import com.naver.android.base.worker.http.policy.UploadRetryPolicy;
import com.naver.android.base.worker.http.processor.FileResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.GetRegisterUserInfo;
import com.naver.android.ndrive.data.model.transfer.SharedAlbumImageDownload;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.transfer.helper.SingleMediaScanner;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.NetworkStateUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.naver.api.security.client.MACManager;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class DownloadCallable extends TransferCallable {

    private static final String TAG = DownloadCallable.class.getSimpleName();

    // 저장 공간 확인 시 남겨둘 여유 공간 (100MB)
    private static final long SDCARD_AVAILABLE_SPACE = 100L * 1024 * 1024;

    // 다운로드 가능한 최대 파일 크기 (2GB)
    private static final long MAX_AVAILABLE_FILE_LENGTH = 2L * 1024 * 1024 * 1024;

    /**
     * Absolute path of the temporary file the body is written to. It is fixed in the constructor
     * and reused for resume checks, the final move and the size check in onCancel.
     */
    private String tempDownloadPath;

    public DownloadCallable(final Context context, final TransferItem item) {
        super(context, item);

        File file = TransferHelper.getTempFile(item._data, item.full_path);
        this.tempDownloadPath = file.getAbsolutePath();

        NLog.d(TAG, "tempDownloadPath == " + tempDownloadPath);
    }

    @Override
    public Void call() throws Exception {

        // A failing check has already recorded its error, so call returns without marking the item
        // started or running completeWork.
        if (isNotWorkable()) {
            return null;
        }

        // Sets status 6 before any request, so completeWork does nothing unless a file request
        // later succeeds and sets status 1.
        updateStarted();
        // Without a cached CMS domain, doDownload is reached only from the success callback of the
        // user-info request.
        if (UrlConstants.isCmsDomainSet()) {
            doDownload();
        } else {
            requestGetRegisterUserInfo();
        }

        // Runs after either branch. Errors and failed prechecks leave item.status other than 1, so
        // no file is moved.
        completeWork();

        return null;
    }

    /**
     * 동작할 수 없는 상태인가?
     */
    private boolean isNotWorkable() {
        boolean isNotWorkable = false;

        // The || operator stops at the first failure, so only one error code is recorded and later
        // checks are skipped. The file requests call this again just before they start, so it can
        // also record an error at that point.
        isNotWorkable = isNotAvailableSDCard() || isNotAvailableSpace() || isNotAvailableFileLength() || isNotAvailableNetwork();

        if (isNotWorkable) {
            NLog.d(TAG, "isNotWorkable == true");
        }
        return isNotWorkable;
    }

    /**
     * sdcard 가 mount 되어있지 않은 상태인 경우.
     */
    private boolean isNotAvailableSDCard() {
        boolean isNotAvailable = false;

        if (!SpaceUtils.externalMemoryAvailable()) {
            updateError(5, 90002);
            isNotAvailable = true;
        }

        return isNotAvailable;
    }

    /**
     * 저장할 공간이 충분하지 않은 경우.
     */
    private boolean isNotAvailableSpace() {
        boolean isNotAvailable = false;

        long memorySize = SpaceUtils.getAvailableMemorySize();

        // Keeps 100 MB in reserve. With 150 MB free the usable amount is 50 MB, so a 60 MB item
        // fails and a 40 MB item passes. With less than 100 MB free the difference is negative, so
        // even a zero-size item fails.
        if ((memorySize - SDCARD_AVAILABLE_SPACE) < item._size) {
            updateError(5, 90003);
            NeloLog.debug(NELO_TAG, "Insufficient storage available"
                    + " AvailableMemorySize == " + memorySize + ", File Size == " + item._size);
            isNotAvailable = true;
        }

        return isNotAvailable;
    }

    /**
     * Max 파일 사이즈를 넘어가는 경우.
     */
    private boolean isNotAvailableFileLength() {
        boolean isNotAvailable = false;

        // An item of exactly 2 GB (2147483648 bytes) passes; only larger sizes fail.
        if (item._size > MAX_AVAILABLE_FILE_LENGTH) {
            updateError(5, 90010);

            isNotAvailable = true;
        }

        return isNotAvailable;
    }

    /**
     * 사용 가능한 네트워크 상태 여부
     */
    private boolean isNotAvailableNetwork() {
        boolean isNotAvailable = false;
        boolean isNetworkAvailable = SettingsUtils.isNetworkAvailable(context);

        if (!isNetworkAvailable) {
            updateError(2, -2000);
            isNotAvailable = true;
        }

        return isNotAvailable;
    }

    /**
     * 다운로드 전에 CMS 도메인 등 사용자 기본 정보를 가져온다.
     */
    private void requestGetRegisterUserInfo() {
        // The default locale string, for example ko_KR, is sent along with the default API params.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("locale", Locale.getDefault().toString());

        // Replaces the shared worker field, so onCancel cancels whichever request is current.
        worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/GetRegisterUserInfo.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetRegisterUserInfo>(GetRegisterUserInfo.class));
        worker.setRetryPolicy(new UploadRetryPolicy());
        worker.addListener(new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, GetRegisterUserInfo.class)) {
                    GetRegisterUserInfo info = (GetRegisterUserInfo)response;
                    String cmsDomain = info.getCmsDomain();
                    // The empty-domain and empty-user returns record an error with status 5.
                    if (StringUtils.isEmpty(cmsDomain)) {
                        NeloLog.error(TAG, "CMS Domain is null.");
                        updateError(5, ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, response));
                        return;
                    }

                    // The domain is stored before the user ID is checked, so it is kept even when
                    // the user ID check below fails.
                    UrlConstants.setCmsDomain(cmsDomain);

                    String userId = info.getUserId();
                    if (StringUtils.isEmpty(userId)) {
                        NeloLog.error(TAG, "User ID is null.");
                        updateError(5, ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, response));
                        return;
                    }

                    UserPreferences prefs = UserPreferences.getInstance(context);
                    // Saves the whole response in user preferences and tags remote logs with the
                    // user ID before starting the download.
                    prefs.setGetRegisterInfo(info);

                    NeloLog.setUserID(userId);
                    // The download requests run inside this callback, nested within the outer
                    // executeSync.
                    doDownload(); // 다운로드 진행 요청
                } else {
                    int errorCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, response);

                    // updateError notifies progressHttpListener of this failure. The same holds in
                    // onError below.
                    updateError(5, errorCode);
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorStream) {
                // An HTTP failure records the status code itself as the error code, with status 5.
                updateError(5, statusCode);
            }

            @Override
            public void onCancel() {
                NLog.d(TAG, "requestGetRegisterUserInfo onCancel~~~");
            }
        });

        // A cancel that arrives before this point skips the request entirely.
        if (!isCanceled) {
            worker.executeSync();
        }
    }

    /**
     * 다운로드 요청을 수행한다.
     */
    private void doDownload() {

        // The album route needs all three of a non-empty auth_token, a positive album_id and a
        // non-empty album_file_id. Otherwise is_shared equal to 1 selects the shared-file API, and
        // anything else uses full_path. Example: album_id 0 with is_shared 1 goes to
        // requestShareDoDownload.
        if (StringUtils.isNotEmpty(item.auth_token)
                && item.album_id > 0
                && StringUtils.isNotEmpty(item.album_file_id)) { // 공유앨범 다운로드

            requestShareAlbumDownloadUrl();

        } else if (item.is_shared == 1) {
            requestShareDoDownload();
        } else {
            requestDoDownload();
        }
    }

    /**
     * 일반 다운로드.
     */
    private void requestDoDownload() {

        // Repeats the checks from call right before the transfer. A failure records its error and
        // skips the request.
        if (isNotWorkable()) {
            return;
        }

        File file = new File(tempDownloadPath);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orgresource", item.full_path);
        // Adds allow3g4g and iswifi, so the server receives the mobile-data setting and the
        // current connection state.
        params.putAll(getDownloadOptionParams());

        worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/DoDownload.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        worker.setRetryPolicy(new OneRetryPolicy());
        // httpListener turns the final result into status 1 or 5. progressHttpListener is added
        // after it, and only if one was set.
        worker.addListener(httpListener);

        // An existing temp file is resumed. The Range header asks for bytes from its length
        // onward, and the processor gets the total size and current offset. Example: 3000 bytes on
        // disk of a 10000-byte item sends bytes=3000-.
        if (file.exists()) {
            worker.addHeader("Range", String.format("bytes=%s-", Long.toString(file.length())));
            worker.setResponseProcessor(new FileResponseProcessor(file, item._size, file.length(), true, 0));
        } else {
            worker.setResponseProcessor(new FileResponseProcessor(file));
        }

        if (progressHttpListener != null) {
            worker.addListener(progressHttpListener);
        }

        if (!isCanceled) {
            worker.executeSync();
        }
    }

    /**
     * 공유파일을 다운로드 수행요청 한다.
     */
    private void requestShareDoDownload() {

        if (isNotWorkable()) {
            return;
        }

        File file = new File(tempDownloadPath);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // Identifies the file by owner fields, share number and sub_path instead of full_path. The
        // rest of the flow, including resume, matches requestDoDownload.
        params.put("ownerid", item.owner_id);
        params.put("owneridx", item.owner_idx);
        params.put("owneridcnum", item.owner_idc_num);
        params.put("shareno", item.share_no);
        params.put("subpath", item.sub_path);
        params.putAll(getDownloadOptionParams());

        worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/Share/GetFileDown.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        worker.setRetryPolicy(new OneRetryPolicy());
        worker.addListener(httpListener);

        if (file.exists()) {
            worker.addHeader("Range", String.format("bytes=%s-", Long.toString(file.length())));
            worker.setResponseProcessor(new FileResponseProcessor(file, item._size, file.length(), true, 0));

        } else {
            worker.setResponseProcessor(new FileResponseProcessor(file));
        }

        if (progressHttpListener != null) {
            worker.addListener(progressHttpListener);
        }

        if (!isCanceled) {
            worker.executeSync();
        }
    }

    /**
     * 공유앨범 다운로드 url 을 가져오기 위한 요청
     */
    private void requestShareAlbumDownloadUrl() {
        // Sends albumId and fileId by POST with photo-service headers. These replace the params
        // outright, so the default API params are not included.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("albumId", item.album_id);
        params.put("fileId", item.album_file_id);

        worker = HttpWorker.createWorker(null);
        worker.setMethod(HttpWorker.HttpMethods.POST);
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(params);
        worker.setRetryPolicy(new OneRetryPolicy());
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<SharedAlbumImageDownload>(SharedAlbumImageDownload.class));
        try {
            // The URL is signed by MACManager. If signing throws, the exception is logged and
            // execution continues.
            String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/image_imageDownload.xml"));
            worker.setUrl(url);
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.addListener(new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, SharedAlbumImageDownload.class)) {
                    SharedAlbumImageDownload obj = (SharedAlbumImageDownload) response;

                    // The file itself is fetched from the returned URL, inside this callback.
                    requestShareAlbumDoDownload(obj.getDownloadUrl());
                } else {
                    int errorCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NPHOTO, response);
                    updateError(5, errorCode);
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorStream) {
                updateError(5, statusCode);
            }

            @Override
            public void onCancel() {

            }
        });

        if (!isCanceled) {
            worker.executeSync();
        }
    }

    /**
     * 공유앨범 다운로드 요청을 진행한다.
     */
    private void requestShareAlbumDoDownload(String url) {

        if (isNotWorkable()) {
            return;
        }

        // Album downloads set no Range header, so an existing partial temp file is not resumed.
        File file = new File(tempDownloadPath);

        worker = HttpWorker.createWorker(null);
        worker.setUrl(url);
        worker.setRetryPolicy(new OneRetryPolicy());
        worker.setResponseProcessor(new FileResponseProcessor(file));
        worker.addListener(httpListener);

        if (progressHttpListener != null) {
            worker.addListener(progressHttpListener);
        }

        if (!isCanceled) {
            worker.executeSync();
        }
    }

    /**
     * 작업 완료후 처리
     */
    private void completeWork() {
        // Only httpListener.onSuccess sets status 1, and only when the request was not cancelled.
        if (item.status == 1) {
            File downloadedFile = new File(tempDownloadPath);
            if (downloadedFile.exists()) {
                File sdcardFile = new File(item._data);
                // If the target path is already taken, the file goes to a new name.
                if (sdcardFile.exists()) {
                    String newPath = TransferHelper.rename(item._data); // 같은 이름의 파일이 있으면 새 이름으로 저장
                    sdcardFile = new File(newPath);
                    item._data = newPath;
                }
                // The result of renameTo is not checked. item._data follows the renamed path, so
                // the media scan uses it.
                downloadedFile.renameTo(sdcardFile);
            }

            // The scan runs whenever status is 1, even when the temp file was missing and nothing
            // was moved.
            mediaScan();
        }
    }

    /**
     * 임시 파일을 이미 모두 받은 경우에는 취소하지 않고, 그렇지 않으면 다운로드를 취소한다.
     */
    @Override
    public void onCancel(boolean isAlarm) {
        // Sets isCanceled first, so listeners that check it stop writing status.
        super.onCancel(isAlarm);

        // For statuses 0 and 2, the worker is left alone and only the progress listener is
        // notified.
        if (item.status != 2 && item.status != 0) {
            File downloadFile = new File(tempDownloadPath);

            // A temp file whose length equals item._size is complete, so the cancel flag is
            // cleared and the running call goes on to completeWork. Example: 10000 of 10000 bytes
            // keeps the download; 9999 cancels it.
            if (downloadFile.exists() && downloadFile.length() == item._size) {
                // Download 파일과 size 가 일치하는 경우에는 취소하지 않는다.
                isCanceled = false;
            } else {
                updateCancel();
                if (worker != null) {
                    // The progress listener is detached before cancelling because updateCancel has
                    // just sent it onCancel. Setting worker to null makes a later cancel skip this
                    // block.
                    worker.removeListener(progressHttpListener);
                    worker.cancel();
                    worker = null;
                }
            }

        } else {
            if (progressHttpListener != null) {
                progressHttpListener.onCancel();
            }
        }
    }

    /**
     * 다운로드 시작 상태로 변경
     */
    private void updateStarted() {
        // Writes status 6 with read reset to 0, and mirrors the status on item.status.
        ContentValues values = new ContentValues();
        values.put("status", 6);
        values.put("read", 0);
        updateTransferStatus(values);

        item.status = 6;
    }

    /**
     * 다운로드 취소 상태로 변경
     */
    private void updateCancel() {
        // Writes status 4 to the row only; item.status keeps its current value.
        ContentValues values = new ContentValues();
        values.put("status", 4);
        updateTransferStatus(values);

        if (progressHttpListener != null) {
            progressHttpListener.onCancel();
        }
    }

    /**
     * 다운로드 중 에러가 발생한 경우 해당 에러를 DB 에 표시해준다.
     */
    private void updateError(final int status, final int errorCode) {
        // Writes status and error code, mirrors the status on the item, and passes the code to the
        // progress listener with a null stream.
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("error_code", errorCode);
        updateTransferStatus(values);

        item.status = status;

        if (progressHttpListener != null) {
            progressHttpListener.onError(errorCode, null);
        }
    }

    /**
     * Every status write in this class goes through here. Items with _id of 0 or less still get
     * item.status and listener updates.
     */
    private void updateTransferStatus(final ContentValues values) {
        // id 가 0 보다 클 경우에만 작업을 실행시킴
        if (item._id > 0) {
            TransferDAO.updateById(context, item._id, values);
        }
    }

    /**
     * 다운로드 성공시 mediascan
     */
    private void mediaScan() {
        // The scanner gets the application context. connect starts the scan, and the listener only
        // logs the result.
        new SingleMediaScanner(context.getApplicationContext(), item._data, new SingleMediaScanner.ScanListener() {
            @Override
            public void onScanFinish(String path, Uri uri) {
                NLog.d(TAG, "the onScanCompleted is called! (" + path + ") , (" + uri.toString() + ")");
            }
        }).connect();
    }

    /**
     * Shared final-result listener for the three file requests. After a cancel its writes are
     * skipped, so status 4 from updateCancel is not overwritten.
     */
    private final HttpListener httpListener = new HttpListener() {

        @Override
        public void onSuccess(Object response) {
            if (!isCanceled) {
                ContentValues values = new ContentValues();
                values.put("status", 1);
                updateTransferStatus(values);

                item.status = 1;
            }
        }

        @Override
        public void onError(int statusCode, InputStream errorStream) {
            // Unlike updateError, this path does not call progressHttpListener.
            if (!isCanceled) {
                ContentValues values = new ContentValues();
                values.put("status", 5);
                values.put("error_code", statusCode);
                updateTransferStatus(values);

                item.status = 5;
            }
        }

        @Override
        public void onCancel() {
            // do nothing.
        }
    };

    /**
     * 다운로드 옵션값에 대한 파라미터를 가져온다.
     */
    private HashMap<String, Object> getDownloadOptionParams() {
        // Values are read on each call, so each request reflects the current setting and
        // connection.
        HashMap<String, Object> params = new HashMap<String, Object>();
        boolean use3G4G = SettingsPreferences.getInstance(context).getUseMobileNetwork();
        boolean isWifiConnected = NetworkStateUtils.isWifiConnected(context);

        NLog.d(TAG, "allow3g4g == " + use3G4G + ", iswifi == " + isWifiConnected);
        params.put("allow3g4g", use3G4G); // 3G, LTE 에서의 다운로드 허용 여부
        params.put("iswifi", isWifiConnected); // Wifi 연결 여부

        return params;
    }

}
