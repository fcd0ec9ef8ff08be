/*
 * Renames a PropStat item on the server and then patches the item's href locally so the caller can
 * refresh without reloading. Shared-folder roots go through ApiShareApis.renameRootFolderShared,
 * and every other item goes through MapiApis.moveFile with the new name. setTargetName must run
 * before the action, since the request and the href rewrite both read targetName.
 */
package com.naver.android.ndrive.helper;

import com.naver.android.ndrive.api.ApiShareApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.api.MapiApis;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.SimpleResponse;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.utils.lang3.StringUtilsEx;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RenameFileActionHelper extends BaseFileActionHelper<PropStat> {
    /**
     * Empty by default, so a rename started without setTargetName sends an empty name.
     */
    private String targetName = "";

    public RenameFileActionHelper(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void performActionInternal(@NotNull PropStat item) {
        if (isSharedRoot(item)) {
            renameSharedRoot(item);
        } else {
            moveFile3(item);
        }
    }

    /**
     * A root is an item that isShared reports as shared and whose subPath is exactly "/"; any
     * deeper path takes the move route instead.
     */
    public boolean isSharedRoot(@NotNull PropStat item) {
        return item.isShared(activity) && StringUtils.equals("/", item.getSubPath());
    }

    private void renameSharedRoot(@NotNull PropStat item) {
        ApiShareApis.getClient()
                    .renameRootFolderShared(item.getResourceKey(), targetName)
                    .enqueue(new DriveApiCallback<SimpleResponse>() {
                        @Override
                        public void onResponse(@NotNull SimpleResponse response) {
                            // For a shared root the href is replaced by the bare new name, not by
                            // a rebuilt path.
                            item.setHref(targetName);
                            notifySuccess(item);
                        }

                        @Override
                        public void onFailure(int code, @Nullable String message) {
                            notifyError(item, code, message);
                        }
                    });
    }

    private void moveFile3(@NotNull PropStat item) {
        MapiApis.getClient()
                .moveFile(item.getResourceKey(), null, targetName, false)
                .enqueue(new DriveApiCallback<SimpleResponse>() {
                    @Override
                    public void onResponse(@NotNull SimpleResponse response) {
                        String newHref = buildNewHref(item.getHref(), item.isFolder());
                        item.setHref(newHref);
                        notifySuccess(item);
                    }

                    @Override
                    public void onFailure(int code, @Nullable String message) {
                        notifyError(item, code, message);
                    }
                });
    }

    /**
     * Rebuilds the path from the old href and targetName. For folder "/a/b/old/", the pattern
     * strips the last segment "old/" and leaves "/a/b/", so "new" gives "/a/b/new" plus a trailing
     * slash when missing. For file "/a/b/old.txt", getFullPath keeps "/a/b/", so the result is
     * "/a/b/new.txt"; the new name must therefore carry its own extension.
     */
    private String buildNewHref(String orgResource, boolean isFolder) {
        String href;
        if (isFolder) {
            String parentPath = RegExUtils.removePattern(orgResource, "[^/]+/$");
            href = StringUtilsEx.appendIfMissing(parentPath + targetName, "/");
        } else {
            href = StringUtilsEx.appendIfMissing(FilenameUtils.getFullPath(orgResource), "/") + targetName;
        }
        return href;
    }

    public void setTargetName(String name) {
        targetName = name;
    }
}
