/*
 * Copies files and folders one at a time into a destination folder, through the queue in
 * BaseFileActionHelper. setDestinationPath must run before any copy, because the skip and vault
 * checks read the destination fields it sets. Each item is either reported as a success with no
 * request, when it already sits in the destination within the same owner or share, or copied
 * straight away in overwrite mode. Otherwise it is first checked for a name clash, and clashes
 * come back as errors that the caller can resolve. Server responses and failures all end in
 * notifySuccess or notifyError.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.FileApis;
import com.naver.android.ndrive.api.MapiApis;
import com.naver.android.ndrive.common.support.utils.FolderUtilsKt;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.model.file.CheckDuplicateResponse;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.folder.frags.DuplicateData;
import com.naver.android.ndrive.utils.lang3.StringUtilsEx;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CopyFileActionHelper extends BaseFileActionHelper<PropStat> {

    /**
     * Returned as the parallel count, so copies run strictly one after another.
     */
    public static final int FILE_ONLY_PERFORM_COUNT = 1;
    private String destinationResourceKey;
    private String destinationPath; // e.g. /a/b/c/
    private long destinationShareNo;
    private String destinationOwnerId;
    private long destinationOwnerIdx;
    private int destinationOwnerIdc;

    private boolean overwrite = false;
    private boolean dstFolderIsUrlLink = false;

    public CopyFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected int getParallelCount() {
        return FILE_ONLY_PERFORM_COUNT;
    }

    @Override
    protected String getProgressTitle() {
        return activity == null ? null : activity.getString(R.string.progress_dialog_title_copy);
    }

    public void setDstFolderIsUrlLink(boolean dstFolderIsUrlLink) {
        this.dstFolderIsUrlLink = dstFolderIsUrlLink;
    }

    public boolean isDstFolderIsUrlLink() {
        return dstFolderIsUrlLink;
    }

    public void setDestinationPath(String resourceKey, String path, long shareNo, String ownerId, long ownerIdx, int ownerIdc) {

        this.destinationResourceKey = resourceKey;
        // Forces a leading and trailing slash, so "a/b" becomes "/a/b/". The skip check compares
        // parent paths as exact strings, and the vault check matches a prefix.
        this.destinationPath = StringUtilsEx.appendIfMissing(StringUtilsEx.prependIfMissing(path, "/"), "/");
        this.destinationShareNo = shareNo;
        this.destinationOwnerId = ownerId;
        this.destinationOwnerIdx = ownerIdx;
        this.destinationOwnerIdc = ownerIdc;

        // Blank or non-positive owner values fall back to the signed-in user's id, idx and idc.
        if (StringUtils.isEmpty(this.destinationOwnerId)) {
            this.destinationOwnerId = UserPreferences.getInstance(activity).getUserId();
        }

        if (this.destinationOwnerIdx <= 0) {
            this.destinationOwnerIdx = UserPreferences.getInstance(activity).getUserIdx();
        }

        if(this.destinationOwnerIdc <= 0) {
            this.destinationOwnerIdc = UserPreferences.getInstance(activity).getUserIdc();
        }
    }

    @Override
    protected void performActionInternal(@NotNull PropStat item) {
        // The skip check runs first, so an item already in place succeeds even in overwrite mode.
        if (shouldSkipCopy(item)) {
            Timber.d("SKIP COPY!!!");
            notifySuccess(item);
        } else if(overwrite) { // 덮어쓰기인 경우 중복 확인 없이 바로 복사
            copyFileToDestination(item, overwrite);
        } else {
            checkDuplicateThenCopy(item, overwrite);
        }
    }

    private void checkDuplicateThenCopy(@NotNull final PropStat item, final boolean overwrite) {
        Call<CheckDuplicateResponse> call = MapiApis.getClient().checkDuplicate(item.getResourceKey(), destinationResourceKey, item.getName(), overwrite);
        call.enqueue(new Callback<CheckDuplicateResponse>() {
            @Override
            public void onResponse(@NotNull Call<CheckDuplicateResponse> call, @NotNull Response<CheckDuplicateResponse> response) {
                if (response.isSuccessful()) {
                    CheckDuplicateResponse body = response.body();
                    if (body != null) {
                        if (body.isSuccess()) {
                            copyFileToDestination(item, overwrite);
                        } else {
                            // Same-kind clashes become -1008 with no extra data: a file with code
                            // 1008, or a folder with 1009. A file meeting 1009, or a folder
                            // meeting 1008, keeps the server code and gets DuplicateData built
                            // from the response, with the destination owner and vault flag.
                            int errorCode = body.getCodeInt();

                            //1008 파일 중복 1009 폴더 중복
                            if (body.getCodeInt() == 1008 && item.isFile()) {
                                errorCode = -1008;
                            } else if (body.getCodeInt() == 1009 && item.isFolder()) {
                                errorCode = -1008;
                            } else if (body.getCodeInt() == 1008 || body.getCodeInt() == 1009) {
                                DuplicateData duplicateData = DuplicateData.convert(body.getResult(), item.getResourceKey());
                                duplicateData.setOwnerIdx(destinationOwnerIdx);
                                duplicateData.setOwnerIdc(destinationOwnerIdc);
                                duplicateData.setVault(isDestinationVault());

                                item.setDuplicateData(duplicateData);
                            }

                            notifyError(item, errorCode, body.getMessage());
                        }
                    }
                } else {
                    // A non-2xx HTTP status is passed on as the error code.
                    int errorCode = response.code();
                    notifyError(item, errorCode, response.message());
                }
            }

            @Override
            public void onFailure(@NotNull Call<CheckDuplicateResponse> call, @NotNull Throwable t) {
                // Network or parsing failures are reported with code -100 and the exception
                // message.
                notifyError(item, -100, t.getMessage());
            }
        });
    }

    private void copyFileToDestination(@NotNull final PropStat item, final boolean overwrite) {
        FileApis.Companion.getClient()
                .copyFile(item.getResourceKey(), destinationResourceKey, item.getName(), overwrite, isDstFolderIsUrlLink() || item.isLinkShared())
                .enqueue(new DriveApiCallback<SimpleResponse>() {
                    @Override
                    public void onResponse(@NotNull SimpleResponse response) {
                        notifySuccess(item);
                    }

                    @Override
                    public void onFailure(int code, @Nullable String message) {
                        notifyError(item, code, message);
                    }
                });
    }

    private boolean isDestinationVault() {
        // Relies on destinationPath already having its leading slash from setDestinationPath.
        return destinationPath.startsWith("/.vault/");
    }

    /**
     * Link root files are always copied. Otherwise an item is skipped only if it is the user's own
     * or in the destination's share, and its parent path (sub path for shared items, href
     * otherwise) equals destinationPath exactly.
     */
    private boolean shouldSkipCopy(PropStat item) {

        // 링크 파일은 복사되도록 함
        if (item.linkRootFile) {
            return false;
        } else if (!isPrivateToUser(item) && !isSameShare(item)) {
            return false;
        } else {
            String currentParentPath = FolderUtilsKt.parentPath(item.isShared(activity) ? item.getSubPath() : item.getHref());
            return StringUtils.equals(currentParentPath, destinationPath);
        }
    }

    /**
     * True for an unshared item going to a folder owned by the user, or for an unshared, non-link
     * item going to a non-link destination with share number 0.
     */
    private boolean isPrivateToUser(PropStat item) {

        // 내 클라우드 -> 내 클라우드
        if (!item.isShared(activity) && UserPreferences.getInstance(activity).isMe(destinationOwnerId)) {
            return true;
        }

        if (!item.isShared(activity)) {

            if (!item.isLinkShared() && !dstFolderIsUrlLink) {

                if (destinationShareNo == 0) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * A shared item matches by its link share number when link-shared, otherwise by its share
     * number.
     */
    private boolean isSameShare(PropStat item) {

        if (!item.isShared(activity)) {
            return false;
        } else {

            if (item.isLinkShared()) {
                return item.linkShareNo == destinationShareNo;

            } else {
                return item.getShareNo() == destinationShareNo;
            }
        }
    }

    /**
     * Applies to every item handled after this call, because performActionInternal reads the field
     * each time.
     */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
