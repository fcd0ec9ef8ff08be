/*
 * Creates a folder path on the server one level at a time. setFolderName() normalizes the target
 * and queues each level as an absolute path ending in '/', with parents first.
 * performActionInternal() takes one queued path and sends either a plain make-directory request
 * or, for a folder owned by another user, a shared-folder request. Every outcome ends in
 * notifySuccess or notifyError for that path.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.FileActionBO;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class MakeFolderActionHelper extends BaseFileActionHelper<String> {

    private static final String TAG = MakeFolderActionHelper.class.getSimpleName();

    private String folderName;
    private String currentPath;
    /**
     * Only the six-argument setFolderName writes these; the two-argument form leaves them as they
     * were, and ownerIdx decides which request is sent.
     */
    private long shareNo;
    private String ownerId;
    private String ownerIdx;
    private String ownerIdc;

    public MakeFolderActionHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 폴더 생성.
     *
     * @param folderName    폴더 명
     * @param currentPath   생성할 폴더 경로
     */
    public void setFolderName(String folderName, String currentPath) {
        this.folderName = folderName;
        this.currentPath = currentPath;

        setFolderName();
    }

    /**
     * 다른 사용자의 공유 폴더 생성.
     *
     * @param folderName    폴더 명
     * @param currentPath   생성할 폴더 경로
     * @param shareNo       shareno
     * @param ownerId       소유자 ID
     * @param ownerIdx      소유자 IDX
     * @param ownerIdc      소유자 IDC 번호
     */
    public void setFolderName(String folderName, String currentPath, long shareNo, String ownerId, String ownerIdx,
            String ownerIdc) {
        this.folderName = folderName;
        this.currentPath = currentPath;
        this.shareNo = shareNo;
        this.ownerId = ownerId;
        this.ownerIdx = ownerIdx;
        this.ownerIdc = ownerIdc;

        setFolderName();
    }

    /**
     * Example: currentPath "docs" and folderName "a//b/" become "/docs/" and "a/b", so path is
     * "/docs/a/b/". The loop adds that path, strips the last segment to get "/docs/a/", adds that
     * too, and stops at "/docs/".
     */
    private void setFolderName() {
        currentPath = StringUtils.prependIfMissing(currentPath, "/");
        currentPath = StringUtils.appendIfMissing(currentPath, "/");
        folderName = StringUtils.replacePattern(folderName, "/{2,}", "/");
        folderName = StringUtils.removeStart(folderName, "/");
        folderName = StringUtils.removeEnd(folderName, "/");

        String path = currentPath + folderName;
        path = StringUtils.appendIfMissing(path, "/");

        // build path list
        while (!StringUtils.equalsIgnoreCase(path, currentPath)) {
            // The loop stops when only currentPath is left, compared ignoring case; an empty
            // folderName makes path equal currentPath at once, so nothing is queued.
            addItem(path);
            path = StringUtils.removePattern(path, "[^/]+/$");
        }
        // Puts "/docs/a/" before "/docs/a/b/", so a parent comes before any folder inside it.
        Collections.reverse(items);
    }

    @Override
    protected void performActionInternal(String item) {
        // An empty path fails with code -1, the same code a cancelled request reports.
        if (StringUtils.isEmpty(item)) {
            notifyError(item, -1);
            return;
        }

        // The plain request is used when ownerIdx is empty or UserPreferences says it is the
        // current user; otherwise the share number and owner fields go with the request.
        if (StringUtils.isEmpty(ownerIdx) || UserPreferences.getInstance(activity).isMe(ownerIdx)) {
            requestMakeDirectory(item);
        } else {
            // 다른사용자 공유 폴더 생성
            requestShareMakeFolder(item);
        }
    }

    private void requestMakeDirectory(final String dstresource) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dstresource", dstresource);

        // An HTTP error passes its own code on, and a cancel becomes -1. A delivered response
        // still goes through handleSuccess.
        HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess(dstresource, response);
            }

            @Override
            public void onError(int errorCode, InputStream errorStream) {
                notifyError(dstresource, errorCode);
            }

            @Override
            public void onCancel() {
                notifyError(dstresource, -1);
            }
        };
        FileActionBO.requestMakeDirectory(activity, params, listener, false);
    }

    private void requestShareMakeFolder(final String subpath) {
        // ShareMakeFolder
        HashMap<String, Object> params = new HashMap<>();
        params.put("subpath", subpath);
        params.put("shareno", shareNo);
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);
        params.put("owneridcnum", ownerIdc);

        HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess(subpath, response);
            }

            @Override
            public void onError(int errorCode, InputStream errorStream) {
                notifyError(subpath, errorCode);
            }

            @Override
            public void onCancel() {
                notifyError(subpath, -1);
            }
        };
        FileActionBO.requestShareMakeFolder(activity, params, listener, false);
    }

    /**
     * A delivered response can still carry a failure code. 0 notifies success; 6, 8, 10 and 16 go
     * to notifyError unchanged; any other code is logged to NLog and NeloLog and then reported the
     * same way.
     */
    private void handleSuccess(String dstresource, Object response) {
        int resultCode = ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, response);
        switch (resultCode) {
            case 0:
                // 성공
                notifySuccess(dstresource);
                break;
            case 6:
            case 8:
            case 10:
            case 16:
                notifyError(dstresource, resultCode);
                break;
            default:
                // 알수 없는 오류(서버에서 정의되지 않은 오류)
                NLog.d(TAG, "Make folder failed. (%s)", resultCode);
                NeloLog.debug(TAG, String.format("Make folder failed. (%s)", resultCode));
                notifyError(dstresource, resultCode);
                break;
        }
    }
}
