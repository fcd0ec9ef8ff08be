/*
 * Uploads a file given by a remote link into a drive folder. The link is encoded and wrapped in a
 * JSON resource object of type "cloud-storage-public", then sent with the file name, write mode
 * and user index through MapiCustomRepository.uploadFiles. The folder key must be set first with
 * setFolderInfo or setFolderResourceKey. On a response, onUploadResult records the code, message
 * and time on the item, sets its status and notifies; a transport failure goes straight to
 * notifyError.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.MapiCustomRepository;
import com.naver.android.ndrive.data.model.BaseCloudApiResult;
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.utils.ResourceKeyUtils;

import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

public class SchemeUploadFileActionHelper extends BaseFileActionHelper<UploadSchemeFileInfo> {
    /**
     * A single repository instance serves every upload this helper makes.
     */
    MapiCustomRepository customRepository = new MapiCustomRepository();
    private String folderResourceKey;

    public SchemeUploadFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void performActionInternal(@NotNull UploadSchemeFileInfo item) {
        uploadFile(item);
    }


    /*
     * 파일명을 URL 인코딩한 후 쿼리를 다시 붙인다.
     */
    public static String getEncodeFileName(String originalFileUri) {
        if (StringUtils.isEmpty(originalFileUri))
            return originalFileUri;

        try {
            // The index must be above zero, so a "?" at position 0 does not start a query and the
            // whole string is treated as path.
            int queryOffset = originalFileUri.indexOf("?");
            String uri = queryOffset > 0 ?
                         originalFileUri.substring(0, queryOffset) :
                         originalFileUri;
            String query = queryOffset > 0 ?
                           originalFileUri.substring(queryOffset) :
                           "";
            // 파일명을 추출한다.
            int lastSlashIndex = uri.lastIndexOf("/");
            // url에서 파일명이 포함되어 있는지 검사한다.
            if (lastSlashIndex < uri.length() - 1) {
                String fileName = uri.substring(lastSlashIndex + 1);
                // Only the last segment is encoded, so slashes in the path remain. URLEncoder
                // writes spaces as "+", so those are turned into "%20".
                String encodedFileName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
                return uri.substring(0, lastSlashIndex + 1) + encodedFileName + query;
            }
        } catch (Exception e) {
            Timber.tag("TransferUpload").w(e, "EncodeFileUri error.");
        }
        return originalFileUri;
    }


    private void uploadFile(UploadSchemeFileInfo item) {
        JSONObject resourceObject = new JSONObject();
        try {
            resourceObject.put("type", "cloud-storage-public");
            resourceObject.put("link", getEncodeFileName(item.getFileUri()));
        } catch (Exception e) {
            Timber.d(e, e.toString());
            return;
        }

        String resourceObjectString = resourceObject.toString();
        Timber.d("resourceObject = %s", resourceObjectString);

        // The item's overwrite flag picks the writeMode string, and "none" is sent whenever the
        // flag is false.
        String writeMode = item.isOverwrite() ? "overwrite" : "none";
        long userIdx = UserPreferences.getInstance(activity).getUserIdx();

        Timber.d("folderResourceKey = %s item.getFileName() = %s objectString = %s writeMode = %s userIdx = %d", folderResourceKey, item.getFileName(), resourceObjectString, writeMode, userIdx);

        customRepository.uploadFiles(folderResourceKey, item.getFileName(), resourceObjectString, writeMode, userIdx)
                        .enqueue(new CloudCallback<BaseCloudApiResult>() {
                            @Override
                            public void onSuccess(BaseCloudApiResult object) {
                                onUploadResult(item, object);
                            }

                            @Override
                            public void onFail(int code, String message) {
                                notifyError(item, code, message);
                            }
                        });
    }

    public void setFolderInfo(long resourceNo, long shareNo, String ownerId) {
        folderResourceKey = ResourceKeyUtils.getResourceKey(activity, ownerId, resourceNo, "D", shareNo);
    }

    public void setFolderResourceKey(String folderResourceKey) {
        this.folderResourceKey = folderResourceKey;
    }

    private void onUploadResult(UploadSchemeFileInfo item, Object object) {
        // A null result fails this check, so no status is set and nothing is notified.
        if (object instanceof BaseCloudApiResult) {
            BaseCloudApiResult result = (BaseCloudApiResult) object;
            int errorCode = result.getResultCode();
            String errorMessage = result.getResultMessage();

            item.setErrorCode(errorCode);
            item.setErrorMessage(result.getResultMessage());
            item.setLastDate(System.currentTimeMillis());

            // A result code of 0 counts as success and sets status 1. Any other code sets status 5
            // and forwards the code and message as the error.
            if (errorCode != 0) {
                item.setStatus(5);
                notifyError(item, errorCode, errorMessage);
            } else {
                item.setStatus(1);
                notifySuccess(item);
            }
        }
    }
}
