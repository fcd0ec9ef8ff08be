/*
 * Uploads one local file, described by a TransferItem, to the drive server, either to the user's
 * own path or into a share, and writes each state change to the transfer database. call() checks
 * that the file exists, that its size is in range and that the network suits the item's mode. It
 * may then swap the file for a resized temporary image, marks the item started, and fetches the
 * CMS domain first if none is set. The upload itself is two requests: CheckUpload returns a byte
 * offset, then a DoUpload POST sends the file from that offset. Each request runs with
 * executeSync, and the worker field holds the latest one so onCancel can stop it.
 */
package com.naver.android.ndrive.transfer.callable;

import android.content.ContentValues;
import android.content.Context;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;
import com.naver.android.base.worker.http.policy.OneRetryPolicy;
import com.naver.android.base.worker.http.policy.UploadRetryPolicy;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.GetRegisterUserInfo;
import com.naver.android.ndrive.data.model.transfer.CheckUpload;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.PhotoUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Results reach the caller in two ways: through the database row keyed by item._id, and through
 * progressHttpListener inherited from TransferCallable. The update methods write the row and then
 * mirror the status into item.status, which onCancel reads.
 */
public class UploadCallable extends TransferCallable {
    private static final String TAG = UploadCallable.class.getSimpleName();

    /**
     * Multipart form field name under which both DoUpload requests attach the file body.
     */
    private static final String FORM_DATA_FILE_KEY = "filedata";
    /**
     * Charset for URL-encoding the destination path before it goes into the DoUpload params.
     */
    private static final String BASE_ENCODING = "UTF-8";

    /// slightly below 2GB
    private static final long MAX_AVAILABLE_FILE_LENGTH = 2145386496L;

    /**
     * Each request method overwrites this field, so it refers to the most recently created
     * request. onCancel cancels that request and clears the field.
     */
    private HttpWorker worker;

    /**
     * Attached only to the two DoUpload requests. It relays progress, checks the NDRIVE result
     * code of a parsed reply, and records status 5 with either the server's result code or the
     * HTTP status.
     */
    private final ProgressHttpListener httpListener = new ProgressHttpListener() {
        @Override
        public void onProgress(long index, long progressWeight, long progress) {
            if (progressHttpListener != null) {
                progressHttpListener.onProgress(index, progressWeight, progress);
            }
        }

        @Override
        public void onSuccess(Object result) {
            // A parsed reply can still carry a non-success result code, so an HTTP success alone
            // does not finish the upload.
            if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, BaseNDriveResult.class)) {
                // The row is marked successful before the outer listener is told, so a listener
                // that reads the database sees the final status.
                updateSuccess();

                if (progressHttpListener != null) {
                    progressHttpListener.onSuccess(result);
                }
            } else {
                int resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, result);
                updateError(5, resultCode);
            }
        }

        @Override
        public void onError(int statusCode, InputStream errorStream) {
            // The error stream is not read; the HTTP status itself is stored as error_code.
            updateError(5, statusCode);
        }

        // Left empty; the callable's own onCancel decides whether to write the cancelled state and
        // notify the outer listener.
        @Override
        public void onCancel() {
        }
    };

    public UploadCallable(Context context, TransferItem item) {
        super(context, item);
    }

    @Override
    public Void call() throws Exception {
        if (fileExists() && isAvailableFileLength() && isAvailableNetwork()) {
            // Must run before updateStarted and before any request, because it may point
            // item._data at a temporary file whose length then feeds uploadsize and the
            // attachment.
            imageResizeIfBestFitSize(); // 업로드 사이즈 설정값에 따라서 bestfit 사이즈로 리사이징 하고 이미지 파일 업데이트

            updateStarted();

            // CMS Domain을 요청한 상태가 아니라면 CMS Domain을 요청한다.
            if (UrlConstants.isCmsDomainSet()) {
                doUpload();
            } else {
                // When no domain is set, the upload continues from the GetRegisterUserInfo success
                // callback, which calls doUpload, so both branches reach the same step.
                requestGetRegisterUserInfo();
            }
        }
        return null;
    }


    /**
     * Returns true only for a file that exists and can be read. Otherwise it records status 5 with
     * 90004 (missing) or 90015 (unreadable). It also runs again just before each DoUpload, so a
     * file removed after CheckUpload is caught there.
     */
    private boolean fileExists() {
        boolean result = false;
        File file = new File(item._data);

        if (!file.exists()) {
            updateError(5, 90004);
        } else if (!file.canRead()) {
            updateError(5, 90015);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Rejects files longer than MAX_AVAILABLE_FILE_LENGTH with 90010 and empty files with 90014.
     * File.length() also returns 0 for a missing file, but call() runs fileExists first, so a
     * missing file is reported as 90004 instead.
     */
    private boolean isAvailableFileLength() {
        boolean result = false;
        File file = new File(item._data);
        if (file.length() > MAX_AVAILABLE_FILE_LENGTH) {
            updateError(5, 90010);
        } else if (file.length() <= 0) {
            updateError(5, 90014);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Only modes 2 and 3 can pass. Any other mode returns false without writing an error, so
     * call() returns without starting the upload.
     */
    private boolean isAvailableNetwork() {
        boolean result = false;
        switch (item.mode) {
            case 2: // manual upload
                boolean isTransferNetworkAvailable = SettingsUtils.isNetworkAvailable(context);
                if (!isTransferNetworkAvailable) {
                    // A network refusal is recorded with status 2 rather than 5, using the same
                    // code -2000 in both modes.
                    updateError(2, -2000);
                } else {
                    result = true;
                }
                break;
            case 3: // auto upload
                boolean isAutoUploadAndNetworkAvailable = TransferHelper.isAutoUploadAndNetworkAvailable(context);
                if (!isAutoUploadAndNetworkAvailable) {
                    updateError(2, -2000);
                } else {
                    result = true;
                }
                break;
        }

        return result;
    }

    /**
     * Resizes only when file_type parses to 1 and the upload-size setting is 201, 202 or 204;
     * other settings upload the file unchanged. NumberUtils.toInt returns 0 for a null or
     * non-numeric file_type, so such items are never resized.
     */
    private void imageResizeIfBestFitSize() {
        if (NumberUtils.toInt(item.file_type) == 1) {
            final int uploadSizeType = SettingsPreferences.getInstance(context).getUploadSize();
            switch (uploadSizeType) {
                case 201:
                case 202:
                case 204:
                    File file = PhotoUtils.resizeTempBitmapFile(context, item._data);
                    // If resizing yields a missing or empty file, the item keeps its original path
                    // and size.
                    if (file.exists() && file.length() > 0) {
                        item._data = file.getAbsolutePath();
                        // Updating _size as well keeps the resume test in the DoUpload methods
                        // (item._size == file.length()) true for the resized file.
                        item._size = file.length();

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", item._data);
                        contentValues.put("_size", item._size);
                        updateTransferStatus(contentValues);
                    }
                    break;
            }
        }
    }

    /**
     * A share target is used when is_shared is 1, and the user's own path otherwise. Both chains
     * end in the shared httpListener.
     */
    private void doUpload() {
        if (item.is_shared == 1) {
            requestShareCheckUpload();
        } else {
            requestCheckUpload();
        }
    }

    /*
     *  CMS Domain
     * */
    private void requestGetRegisterUserInfo() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Locale.toString() yields a form such as "en_US".
        paramMap.put("locale", Locale.getDefault().toString());

        worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/GetRegisterUserInfo.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(paramMap);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(GetRegisterUserInfo.class));
        worker.setRetryPolicy(new UploadRetryPolicy());
        worker.addListener(new HttpListener() {

            @Override
            public void onSuccess(Object result) {
                // The domain is stored globally in UrlConstants before the user ID is checked. A
                // reply with a domain but no user ID therefore leaves the domain set, writes no
                // error and never calls doUpload, so the row keeps the started status.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, GetRegisterUserInfo.class)) {
                    GetRegisterUserInfo getRegisterUserInfoResult = (GetRegisterUserInfo) result;

                    String cmsDomain = getRegisterUserInfoResult.getCmsDomain();
                    if (StringUtils.isEmpty(cmsDomain)) {
                        NeloLog.error(TAG, "CMS Domain is null.");
                    } else {
                        UrlConstants.setCmsDomain(cmsDomain);

                        // UserID를 받아온다.
                        String userId = getRegisterUserInfoResult.getUserId();
                        if (StringUtils.isEmpty(userId)) {
                            NeloLog.error(TAG, "User ID is null.");
                        } else {
                            UserPreferences userPreferences = UserPreferences.getInstance(context);
                            userPreferences.setGetRegisterInfo(getRegisterUserInfoResult);

                            NeloLog.setUserID(userId);
                            // Called from inside this response callback, so CheckUpload starts
                            // while the GetRegisterUserInfo reply is still being handled.
                            doUpload();
                        }
                    }
                } else {
                    int resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, result);
                    updateError(5, resultCode);
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorStream) {
                updateError(5, statusCode);
            }

            @Override
            public void onCancel() {
                NLog.d(TAG, "requestGetRegisterUserInfo onCancel~~~");
            }
        });

        // If the transfer was cancelled before this point, no request is sent and nothing more is
        // recorded here.
        if (!isCanceled) {
            worker.executeSync();
        }
    }

    /**
     * Asks the server whether the upload may proceed and from which byte offset. item.full_path is
     * passed as is here, while requestDoUpload URL-encodes it first. The overwrite flag maps 0 to
     * "F" and any other value to "T".
     */
    private void requestCheckUpload() {
        File file = new File(item._data);

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("dstresource", item.full_path);
        paramMap.put("overwrite", item.overwrite == 0 ? "F" : "T");
        paramMap.put("uploadsize", file.length());
        paramMap.put("getlastmodified", DateConverter.getNDriveDateTime(file.lastModified()));

        worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/CheckUpload.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(paramMap);
        worker.setUseSetResponsedCookie(false);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(CheckUpload.class));
        worker.setRetryPolicy(new UploadRetryPolicy());
        worker.addListener(new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, CheckUpload.class)) {
                    CheckUpload checkUpload = (CheckUpload) result;
                    NLog.d(TAG, "checkUpload == " + checkUpload);

                    // The returned offset becomes the start position for the POST; 0 means a full
                    // upload.
                    requestDoUpload(checkUpload.getOffset());
                } else {
                    // A non-success result is handled per mode; in auto mode a duplicate can still
                    // count as success.
                    updateCheckUploadError(result);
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
     * Resuming needs a positive offset and a file length equal to item._size. For a 1000-byte file
     * and offset 400, the header is "400-999/1000", resume is T and filesize is 600. If the
     * lengths differ, resume is F and filesize is 1000.
     */
    private void requestDoUpload(long position) {
        // 업로드를 실행할 자격이 있는지 또 검사한다.
        if (fileExists() && isAvailableNetwork()) {
            File file = new File(item._data);

            worker = HttpWorker.createWorker(null);

            String encodingFullPath = null;
            try {
                // UTF-8 is always supported, so this catch should not run. If it did, dstresource
                // would be put in the map as null.
                encodingFullPath = URLEncoder.encode(item.full_path, BASE_ENCODING);
            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());
            }

            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("dstresource", encodingFullPath);
            paramMap.put("overwrite", item.overwrite == 0 ? "F" : "T");
            paramMap.put("getlastmodified", DateConverter.getNDriveDateTime(file.lastModified()));

            // Resume Transfer인 경우
            if (position > 0 && item._size == file.length()) {
                final String contentRangeSeq = String.format("%s-%s/%s", position, file.length() - 1, file.length());
                worker.addHeader("Content-Range", contentRangeSeq);

                paramMap.put("resume", "T");
                paramMap.put("filesize", file.length() - position);
            } else {
                paramMap.put("resume", "F");
                paramMap.put("filesize", file.length());
            }

            // Mode 3 adds the auto-upload option params; every other mode gets the manual ones.
            if (item.mode == 3) {
                paramMap.putAll(TransferHelper.getAutoUploadOptionParams(context));
            } else {
                paramMap.putAll(TransferHelper.getManualUploadOptionParams(context));
            }

            worker.setUrl(UrlConstants.getUrl("/DoUpload.ndrive"));
            worker.setUseSetResponsedCookie(false);
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.addParams(paramMap);
            worker.setMethod(HttpWorker.HttpMethods.POST);
            worker.setFileKey(FORM_DATA_FILE_KEY);
            worker.setAttachment(0L, file, position);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(BaseNDriveResult.class));
            worker.setRetryPolicy(new OneRetryPolicy());
            // Success and failure of the actual transfer are recorded by the shared listener, not
            // inline here.
            worker.addListener(httpListener);

            if (!isCanceled) {
                worker.executeSync();
            }
        }
    }

    /**
     * Share variant of requestCheckUpload. It names the target by owner fields, share number and
     * sub_path instead of full_path, and continues to requestShareDoUpload with the returned
     * offset.
     */
    private void requestShareCheckUpload() {
        File file = new File(item._data);

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ownerid", item.owner_id);
        paramMap.put("owneridx", item.owner_idx);
        paramMap.put("owneridcnum", item.owner_idc_num);
        paramMap.put("shareno", item.share_no);
        paramMap.put("subpath", item.sub_path);
        paramMap.put("uploadsize", file.length());
        paramMap.put("overwrite", item.overwrite == 0 ? "F" : "T");
        paramMap.put("getlastmodified", DateConverter.getNDriveDateTime(file.lastModified()));

        worker = HttpWorker.createWorker(null);
        worker.setUrl(UrlConstants.getUrl("/Share/CheckUpload.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(paramMap);
        worker.setUseSetResponsedCookie(false);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(CheckUpload.class));
        worker.setRetryPolicy(new UploadRetryPolicy());
        worker.addListener(new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, CheckUpload.class)) {
                    CheckUpload checkUpload = (CheckUpload) result;
                    NLog.d(TAG, "checkUpload == " + checkUpload);

                    requestShareDoUpload(checkUpload.getOffset());
                } else {
                    updateCheckUploadError(result);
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
     * Same resume, recheck and option logic as requestDoUpload, but sent to the share endpoint.
     * Here sub_path, not full_path, is encoded and sent as subpath.
     */
    private void requestShareDoUpload(long position) {
        // 업로드를 실행할 자격이 있는지 또 검사한다.
        if (fileExists() && isAvailableNetwork()) {
            File file = new File(item._data);

            worker = HttpWorker.createWorker(null);

            String encodingFullPath = null;
            try {
                encodingFullPath = URLEncoder.encode(item.sub_path, BASE_ENCODING);
            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());
            }

            HashMap<String, Object> paramMap = new HashMap<>();

            paramMap.put("overwrite", item.overwrite == 0 ? "F" : "T");
            paramMap.put("getlastmodified", DateConverter.getNDriveDateTime(file.lastModified()));

            paramMap.put("ownerid", item.owner_id);
            paramMap.put("owneridx", item.owner_idx);
            paramMap.put("owneridcnum", item.owner_idc_num);
            paramMap.put("shareno", item.share_no);
            paramMap.put("subpath", encodingFullPath);

            // Resume Transfer인 경우
            if (position > 0 && item._size == file.length()) {
                final String contentRangeSeq = String.format("%s-%s/%s", position, file.length() - 1, file.length());
                worker.addHeader("Content-Range", contentRangeSeq);

                paramMap.put("resume", "T");
                paramMap.put("filesize", file.length() - position);
            } else {
                paramMap.put("resume", "F");
                paramMap.put("filesize", file.length());
            }

            if (item.mode == 3) {
                paramMap.putAll(TransferHelper.getAutoUploadOptionParams(context));
            } else {
                paramMap.putAll(TransferHelper.getManualUploadOptionParams(context));
            }

            worker.setUrl(UrlConstants.getUrl("/Share/DoUpload.ndrive"));
            worker.setUseSetResponsedCookie(false);
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.addParams(paramMap);
            worker.setMethod(HttpWorker.HttpMethods.POST);
            worker.setFileKey(FORM_DATA_FILE_KEY);
            worker.setAttachment(0L, file, position);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(BaseNDriveResult.class));
            worker.setRetryPolicy(new OneRetryPolicy());
            worker.addListener(httpListener);

            if (!isCanceled) {
                worker.executeSync();
            }
        }
    }

    @Override
    public void onCancel(boolean onCancelled) {
        // For status 2 or 0, only the outer listener is notified and the row is left untouched.
        // Any other status, including the 6 set by updateStarted, gets status 4 written, and the
        // current worker is cancelled and cleared.
        super.onCancel(onCancelled);

        if (item.status == 2 || item.status == 0) {
            if (progressHttpListener != null) {
                progressHttpListener.onCancel();
            }
        } else {
            updateCancel();
            if (worker != null) {
                worker.removeListener(progressHttpListener);
                worker.cancel();
                worker = null;
            }
        }
    }

    /**
     * Also resets read to 0. The row is written first, then item.status is set, which onCancel
     * uses to choose its branch.
     */
    private void updateStarted() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", 6);
        contentValues.put("read", 0);
        updateTransferStatus(contentValues);

        item.status = 6;
    }

    private void updateSuccess() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", 1);
        updateTransferStatus(contentValues);

        item.status = 1;
    }

    private void updateCancel() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", 4);
        updateTransferStatus(contentValues);

        item.status = 4;

        if (progressHttpListener != null) {
            progressHttpListener.onCancel();
        }
    }

    /**
     * Callers pass 5 for file, size and server failures and 2 for a network refusal. The code goes
     * into error_code and to the outer listener's onError with a null stream.
     */
    private void updateError(int status, int errorCode) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        contentValues.put("error_code", errorCode);

        // auto upload of a missing file marks the item as deleted
        if (item.mode == 3 && errorCode == 90004) {
            contentValues.put("deleted", 1);
        }

        updateTransferStatus(contentValues);

        item.status = status;
        if (progressHttpListener != null) {
            progressHttpListener.onError(errorCode, null);
        }
    }

    /**
     * In manual mode every result here writes status 5. In auto mode, results 7 and 9 are written
     * as status 1 and the listener's onSuccess receives the CheckUpload, while other codes write
     * status 5. Any other mode leaves contentValues empty.
     */
    private void updateCheckUploadError(Object result) {
        CheckUpload checkUpload = (CheckUpload) result;
        int resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, result);

        ContentValues contentValues = new ContentValues();
        switch (item.mode) {
            case 2:
                // duplicated file: keep the existing file's info
                if (resultCode == 7 || resultCode == 9) {
                    contentValues.put("error_duplicated_last_modified", checkUpload.getLastModified());
                    contentValues.put("error_duplicated_content_length", checkUpload.getContentLength());
                }
                contentValues.put("status", 5);
                contentValues.put("error_code", resultCode);
                item.status = 5;
                if (progressHttpListener != null) {
                    progressHttpListener.onError(resultCode, null);
                }
                break;
            case 3:
                if (resultCode == 7 || resultCode == 9) {
                    contentValues.put("status", 1);
                    item.status = 1;

                    if (progressHttpListener != null) {
                        progressHttpListener.onSuccess(checkUpload);
                    }
                } else {
                    contentValues.put("status", 5);
                    contentValues.put("error_code", resultCode);
                    item.status = 5;
                    if (progressHttpListener != null) {
                        progressHttpListener.onError(resultCode, null);
                    }
                }
                break;
        }

        // Unlike the other update methods, item.status and the listener are handled before this
        // database write.
        updateTransferStatus(contentValues);
    }

    /**
     * Rows with an _id of 0 or below are never written; only the in-memory item changes.
     */
    private void updateTransferStatus(ContentValues contentValues) {
        if (item._id > 0) {
            TransferDAO.updateById(context, item._id, contentValues);
        }
    }
}
