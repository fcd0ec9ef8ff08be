package com.naver.android.ndrive.helper;

import android.content.ContentValues;
import android.content.Intent;

import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.base.utils.MimeUtils;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.database.DatabaseHelper;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.transfer.TransferService;
import com.naver.android.ndrive.utils.NFileUtils;

import org.apache.commons.io.FilenameUtils;

public class DownloadFileActionHelper extends BaseFileActionHelper<PropStat> {

    private static final String TAG = DownloadFileActionHelper.class.getSimpleName();

    private final String downloadPath;
    /**
     * One timestamp per helper, so every file queued through the same instance shares one group_id
     * in file_transfer.
     */
    private final long gruopId;
    private final String userId;
    private final DatabaseHelper dbHelper;

    public DownloadFileActionHelper(BaseActivity activity) {
        super(activity);
        downloadPath = NDriveConstants.getFileStorageRootPath();
        gruopId = System.currentTimeMillis();
        userId = LoginManager.getInstance().getLoginId();
        dbHelper = DatabaseHelper.getInstance(activity);
    }

    @Override
    protected void performActionInternal(PropStat item) {
        // A positive id means a matching download row that has not completed; that row is reset
        // instead of adding a duplicate.
        long id = existUncompletedDownload(item);
        if (id > 0) {
            updateData(id);
        } else {
            insertData(item);
        }

        notifySuccess(item);
    }

    private long existUncompletedDownload(PropStat item) {
        long id;
        // Shared items are matched by sub path and share number, own items by href, because the
        // two kinds are keyed differently.
        if (item.isShared(activity)) {
            // 공유 파일 다운로드
            id = TransferDAO.existUncompletedDownload(activity, downloadPath, item.getSubPath(), item.getShareNo());
        } else {
            // 일반 파일 다운로드
            id = TransferDAO.existUncompletedDownload(activity, downloadPath, item.getHref());
        }
        return id;
    }

    private void insertData(PropStat item) {
        String downloadFullPath;
        ContentValues values = new ContentValues();
        if (item.isShared(activity)) {
            // 공유 파일 다운로드
            downloadFullPath = downloadPath + FilenameUtils.getName(item.getSubPath());
            values.put("is_shared", 1);
            values.put("owner_id", item.getOwnerId());
            values.put("owner_idx", item.getOwnerIdx());
            values.put("owner_idc_num", item.getOwnerIdc());
            values.put("share_no", item.getShareNo());
            values.put("sub_path", item.getSubPath());
        } else {
            // 일반 파일 다운로드
            downloadFullPath = downloadPath + FilenameUtils.getName(item.getHref());
            values.put("is_shared", 0);
        }

        // Name and extension come from the local path, so for shared items they follow the sub
        // path rather than the href.
        String filename = FilenameUtils.getName(downloadFullPath);
        String extension = FilenameUtils.getExtension(downloadFullPath);
        String mimeType = MimeUtils.getMimeTypeFromExtension(extension);
        // Server folder always comes from the href, even for shared items.
        String serverFolder = FilenameUtils.getPath(item.getHref());
        int fileType = NFileUtils.getFileType(extension);

        values.put("group_id", gruopId);
        values.put("user_id", userId);
        values.put("_data", downloadFullPath);
        values.put("_size", item.getContentLength());
        // Mode 1 and status 2 are the same values updateData() writes, so a new row and a reset
        // row start the transfer in the same state.
        values.put("mode", 1);
        values.put("file_type", fileType);

        values.put("filename", filename);
        values.put("extension", extension);
        values.put("mime_type", mimeType);
        values.put("folder", serverFolder);
        values.put("full_path", item.getHref());

        values.put("date_added", System.currentTimeMillis());
        values.put("status", 2);
        values.put("error_code", 0);
        values.put("deleted", 0);
        values.put("read", 0);
        values.put("resource_no", item.getResourceNo());
        values.put("auth_token", item.getAuthToken());

        dbHelper.insert("file_transfer", values);
    }

    /**
     * Only status and date_modified change; the path, size and token stored on the first insert
     * are kept.
     */
    private void updateData(long id) {
        ContentValues values = new ContentValues();
        values.put("status", 2);
        values.put("date_modified", System.currentTimeMillis());

        String whereClause = "_id=?";
        String[] whereArgs = new String[] {Long.toString(id)};
        dbHelper.update("file_transfer", values, whereClause, whereArgs);
    }

    /**
     * The service starts once, after every item has been written, not once per item.
     */
    @Override
    protected void notifyComplete() {
        super.notifyComplete();
        // transfer 서비스 실행...
        startTransferService();
    }

    private void startTransferService() {
        Intent intent = new Intent(activity, TransferService.class);
        intent.setAction("com.naver.android.ndrive.START_DOWNLOAD");
        activity.startService(intent);
    }

}
