/*
 * Moves files and folders into a destination folder one item at a time and reports each outcome to
 * the base helper. Items already in the destination are skipped as successes. Unless overwrite was
 * requested, it first asks the server whether the name collides, and a collision is reported as an
 * error, sometimes with conflict details attached to the item. setDestinationPath must be called
 * before the batch runs, because the skip check and the vault check read the normalized
 * destination path.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.DriveApiCallback;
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

public class MoveFileActionHelper extends BaseFileActionHelper<PropStat> {

    /**
     * Parallel count used for every batch, so items are moved strictly one after another.
     */
    public static final int FILE_ONLY_PERFORM_COUNT = 1;

    private String destinationPath;
    /**
     * Destination folder key sent with both the duplicate check and the move; it is empty until
     * setDestinationPath sets it.
     */
    private String resourceKey;
    private long shareNo;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private boolean overwrite = false;

    public MoveFileActionHelper(BaseActivity activity) {
        super(activity);

        resourceKey = "";
    }

    @Override
    protected int getParallelCount() {
        return FILE_ONLY_PERFORM_COUNT;
    }

    @Override
    protected String getProgressTitle() {
        if (activity == null) {
            return null;
        }
        return activity.getString(R.string.progress_dialog_title_move);
    }

    @Override
    protected void performActionInternal(@NotNull PropStat item) {
        // An item whose parent already equals the destination is reported as a success without
        // sending any request.
        if (isAlreadyAtDestination(item)) {
            Timber.d("SKIP MOVE!!!");
            notifySuccess(item);
            return;
        }
        // With overwrite set, the duplicate check is skipped and the move is sent with overwrite
        // true.
        if (overwrite) {
            moveFile2(item, true);
        } else {
            checkDuplicate2(item);
        }
    }

    private void checkDuplicate2(@NotNull final PropStat item) {
        // Uses a plain Retrofit callback, so an HTTP error, an empty body and a non-success result
        // are each checked separately below. A network failure maps to code -100 with the
        // exception message.
        MapiApis.getClient().checkDuplicate(item.getResourceKey(), resourceKey, item.getName(), overwrite).enqueue(new Callback<CheckDuplicateResponse>() {
            @Override
            public void onFailure(@NotNull final Call<CheckDuplicateResponse> call, @NotNull final Throwable t) {
                notifyError(item, -100, t.getMessage());
            }

            @Override
            public void onResponse(@NotNull final Call<CheckDuplicateResponse> call, @NotNull final Response<CheckDuplicateResponse> response) {
                if (!response.isSuccessful()) {
                    notifyError(item, response.code(), response.message());
                    return;
                }
                CheckDuplicateResponse duplicateResponse = response.body();
                if (duplicateResponse == null) {
                    notifyError(item, response.code(), response.message());
                    return;
                }
                // Only a success result leads to the move, which is sent with overwrite false.
                if (duplicateResponse.isSuccess()) {
                    moveFile2(item, false);
                } else {
                    int code = duplicateResponse.getCodeInt();
                    // Because && binds tighter than ||, this reads as (1008 and a file) or (1009
                    // and a folder). That case is reported as -1008 with no duplicate data. Any
                    // other 1008 or 1009, such as 1008 for a folder, first attaches DuplicateData
                    // built from the server result, with the owner values and vault flag. It is
                    // then reported with the original code.
                    if (duplicateResponse.getCodeInt() == 1008 && item.isFile() || duplicateResponse.getCodeInt() == 1009 && item.isFolder()) {
                        code = -1008;
                    } else {
                        if (duplicateResponse.getCodeInt() == 1008 || duplicateResponse.getCodeInt() == 1009) {
                            DuplicateData duplicateData = DuplicateData.convert(duplicateResponse.getResult(), item.getResourceKey());
                            duplicateData.setOwnerIdx(ownerIdx);
                            duplicateData.setOwnerIdc(ownerIdc);
                            duplicateData.setVault(isInVaultPath());
                            item.setDuplicateData(duplicateData);
                        }
                    }
                    notifyError(item, code, duplicateResponse.getMessage());
                }
            }
        });
    }

    private boolean isInVaultPath() {
        // Relies on destinationPath having been normalized with leading and trailing slashes. For
        // example, a destination given as /.vault becomes /.vault/ and matches.
        return destinationPath.startsWith("/.vault/");
    }

    private void moveFile2(@NotNull final PropStat item, boolean overwrite) {
        // The overwrite flag comes from the argument, not the field. It is true only when the
        // overwrite field was set, and false after a clean duplicate check.
        MapiApis.getClient().moveFile(item.getResourceKey(), resourceKey, item.getName(), overwrite).enqueue(new DriveApiCallback<SimpleResponse>() {
            @Override
            public void onResponse(@NotNull SimpleResponse data) {
                notifySuccess(item);
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                notifyError(item, code, message);
            }
        });
    }

    // true when the item already lies directly in the destination folder of the same share
    private boolean isAlreadyAtDestination(PropStat item) {
        // Applies only when the item and the destination share the same space: a non-shared item
        // with shareNo 0, or a shared item whose shareNo matches. Shared items compare the parent
        // of their subPath, and others the parent of their href, against destinationPath.
        if ((!item.isShared(activity) && shareNo == 0) || (item.isShared(activity) && item.getShareNo() == shareNo)) {
            String parentPath = FolderUtilsKt.parentPath(item.isShared(activity) ? item.getSubPath() : item.getHref());
            return StringUtils.equals(parentPath, destinationPath);
        }
        return false;
    }

    public void setDestinationPath(String resourceKey, String destinationPath, long shareNo, String ownerId, long ownerIdx, int ownerIdc) {
        this.resourceKey = resourceKey;
        // Normalizes the path to have a leading and trailing slash, so docs/a becomes /docs/a/ and
        // every comparison uses one form.
        this.destinationPath = StringUtilsEx.prependIfMissing(destinationPath, "/");
        this.destinationPath = StringUtilsEx.appendIfMissing(this.destinationPath, "/");
        this.shareNo = shareNo;
        this.ownerId = ownerId;
        this.ownerIdx = ownerIdx;
        this.ownerIdc = ownerIdc;
        // Missing owner values fall back to the current user's stored values: an empty id, an idx
        // of zero or less, or a negative idc.
        if (StringUtils.isEmpty(ownerId)) {
            this.ownerId = UserPreferences.getInstance(activity).getUserId();
        }
        if (this.ownerIdx <= 0) {
            this.ownerIdx = UserPreferences.getInstance(activity).getUserIdx();
        }
        if (this.ownerIdc < 0) {
            this.ownerIdc = UserPreferences.getInstance(activity).getUserIdc();
        }
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
