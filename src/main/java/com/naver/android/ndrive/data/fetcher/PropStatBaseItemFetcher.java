/*
 * Base for item fetchers whose items may be PropStat models, adding owner, sharing and file-info
 * answers on top of BaseItemFetcher. Per-position queries look inside the item when it is a
 * PropStat and otherwise fall back to listing-wide fields filled by setMyInfo or setShareInfo.
 * Many per-position getters here return fixed defaults such as null, 0, "N", "F" or "/" for
 * subclasses to override. Derived answers like getName, getExtension, isFile and hasThumbnail are
 * built from getHref, getResourceType and getThumbnail through ItemProperties and FilenameUtils.
 * The checked-item queries walk getCheckedItems and skip keys that fall outside items.
 */
package com.naver.android.ndrive.data.fetcher;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.utils.TraceUtils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Implements both read interfaces so callers can query file and share details by position through
 * one fetcher.
 */
public abstract class PropStatBaseItemFetcher<E> extends BaseItemFetcher<E> implements ReadFileInfoAtFetcherInterface, ReadShareInfoAtFetcherInterface {
    public static final String TAG = "PropStatBaseItemFetcher";

    /**
     * These fields describe the listing as a whole rather than any single item; setMyInfo and
     * setShareInfo fill them, and several per-position getters fall back to them.
     */
    protected String resourceKey;
    protected String parentKey;
    protected String shareInfo;
    protected long ownerIdx;
    protected String ownerId;
    protected String shareName;
    protected String ownerName;
    protected int ownerIdc;
    public String urlSharedKey;
    /**
     * Starts as FALSE, but setBlockedDownload accepts any Boolean, including null, and
     * getBlockedDownload returns it unchanged.
     */
    protected Boolean blockedDownload = Boolean.FALSE;
    /**
     * Listing-wide flag; isVault(int) returns this same value for every position.
     */
    public boolean isVault = false;
    /**
     * Owner index for items that carry none: the signed-in user's own index.
     */
    protected long defaultOwnerIdx = UserPreferences.getInstance(NaverNDriveApplication.getContext()).getUserIdx();

    /**
     * Ignores the position and returns the listing-wide owner name, so it is null until
     * setShareInfo has run.
     */
    @Nullable
    public String getOwner(int position) {
        return this.ownerName;
    }

    /**
     * Prefers the owner id carried by a PropStat item and falls back to the listing-wide ownerId
     * when the item is not a PropStat or has no id. Example: an item with owner "a1" yields "a1"
     * even if the listing owner is "b2".
     */
    public String getOwnerId(int position) {
        E item = getItem(position);
        if (!(item instanceof PropStat)) {
            return this.ownerId;
        }
        PropStat propStat = (PropStat) item;
        if (propStat.getOwnerId() != null) {
            return propStat.getOwnerId();
        }
        return this.ownerId;
    }

    /**
     * Ignores the position and returns the listing-wide ownerIdc.
     */
    public int getOwnerIdc(int position) {
        return this.ownerIdc;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * Decides by owner id when one is known and only otherwise by owner index. With a null context
     * it logs the caller and returns false. Example: item owner id "a1" with signed-in user "a1"
     * gives false, and any other user id gives true.
     */
    public boolean isShared(Context context, int position) {
        if (context == null) {
            Timber.d("Context is null. \n%s", TraceUtils.getCaller(2));
            return false;
        }

        String ownerId = getOwnerId(position);
        if (!StringUtils.isEmpty(ownerId)) {
            return !StringUtils.equals(ownerId, UserPreferences.getInstance(context).getUserId());
        }

        // A per-item index of 0 or below counts as missing, so the listing-wide index is used
        // instead.
        long ownerIdx = getOwnerIdx(position);
        if (ownerIdx <= 0) {
            ownerIdx = getOwnerIdx();
        }
        return !UserPreferences.getInstance(context).isMe(ownerIdx);
    }

    /**
     * Always false here; subclasses override it.
     */
    public boolean isUrlShared() {
        return false;
    }

    @Override
    public final String getOwner() {
        return ownerName;
    }

    public final int getOwnerIdc() {
        return ownerIdc;
    }

    /**
     * Returns "" rather than null when the item is not a PropStat or has no key, so callers can
     * compare the result without a null check.
     */
    public String getResourceKey(int position) {
        E item = getItem(position);
        if (!(item instanceof PropStat)) {
            return "";
        }
        PropStat propStat = (PropStat) item;
        if (propStat.getResourceKey() == null) {
            return "";
        }
        return propStat.getResourceKey();
    }

    public boolean isUrlShared(int position) {
        return false;
    }

    @Override
    public final String getOwnerId() {
        return ownerId;
    }

    /**
     * Listing-wide form of isShared(Context, int). There is no per-item lookup: an empty or null
     * ownerId falls straight to the ownerIdx comparison.
     */
    @Override
    public final boolean isShared(Context context) {
        if (context == null) {
            Timber.d("Context is null.\n%s", TraceUtils.getCaller(2));
            return false;
        }

        if (!StringUtils.isNotEmpty(ownerId)) {
            return !UserPreferences.getInstance(context).isMe(ownerIdx);
        }
        return !StringUtils.equals(ownerId, UserPreferences.getInstance(context).getUserId());
    }

    /**
     * Write permission depends only on the ownership string, which by default is the listing-wide
     * value for every position.
     */
    public final boolean canWrite(int position) {
        return ItemProperties.Ownership.canWrite(getOwnership(position));
    }

    public String getAuthToken(int position) {
        return null;
    }

    public Boolean getBlockedDownload() {
        return blockedDownload;
    }

    public String getCreationDate(int position) {
        return null;
    }

    @Override
    public long getCurrentShareNo(int position) {
        return currentShareNo;
    }

    /**
     * Folders have no extension (null). For files it lowercases the href's extension, e.g.
     * "/docs/Photo.JPG" gives "jpg". With the default null href, both calls pass null through, so
     * the result is null.
     */
    @Override
    @Nullable
    public String getExtension(int position) {
        return isFolder(position) ? null : StringUtils.lowerCase(FilenameUtils.getExtension(getHref(position)));
    }

    /**
     * Default flag passed to ItemProperties.FileLink.hasFileLink by hasFileLink and isUrlSharing;
     * subclasses return the item's own value.
     */
    protected String getFileLink(int position) {
        return "N";
    }

    @Override
    public long getFileSize(int position) {
        return 0;
    }

    /**
     * Linear scan returning the first folder whose name matches case-insensitively. Returns -1 for
     * an empty name or when nothing matches.
     */
    public int getFolderPosition(String folderName) {
        if (StringUtils.isEmpty(folderName)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (isFolder(i) && StringUtils.equalsIgnoreCase(folderName, getName(i))) {
                return i;
            }
        }
        return -1;
    }

    public String getHighlightedName(int position) {
        return getName(position);
    }

    @Override
    public String getHref(int position) {
        return null;
    }

    public String getLastAccessedDate(int position) {
        return null;
    }

    /**
     * Trims one trailing slash before taking the last segment, because FilenameUtils.getName of
     * "/docs/work/" is "". Example: "/docs/work/" becomes "/docs/work", giving "work".
     */
    public final String getLastFolderPath(int position) {
        return FilenameUtils.getName(StringUtils.removeEnd(getHref(position), "/"));
    }

    public String getLastModifiedDate(int position) {
        return null;
    }

    /**
     * Files take the last path segment of the href, e.g. "/docs/a.txt" gives "a.txt". Folders go
     * through getLastFolderPath so that a trailing slash still yields a name.
     */
    @Override
    public String getName(int position) {
        if (isFolder(position)) {
            return getLastFolderPath(position);
        } else {
            return FilenameUtils.getName(getHref(position));
        }
    }

    @Override
    public final long getOwnerIdx() {
        return ownerIdx;
    }

    public String getOwnership(int position) {
        return ownership;
    }

    public String getParentKey() {
        return parentKey;
    }

    @Override
    public String getShareInfo() {
        return shareInfo;
    }

    @Override
    public String getShareName() {
        return shareName;
    }

    @Override
    public long getShareNo(int position) {
        return shareNo;
    }

    public int getShareUserCount(int position) {
        return 0;
    }

    /**
     * Default flag read by isShareRootFolder and isUrlSharing; stopSharing writes the same literal
     * into shareInfo.
     */
    public String getSharedInfo(int position) {
        return "F";
    }

    @Override
    public String getSubPath(int position) {
        return "/";
    }

    public String getThumbnail(int position) {
        return "N";
    }

    /**
     * Builds a URL only for file items whose PropStat reports a thumbnail. Folders, non-PropStat
     * items and files without a thumbnail get null.
     */
    public String getThumbnailUrl(Context context, int position, ThumbnailType type) {
        E item = getItem(position);
        if (!(item instanceof PropStat)) {
            return null;
        }
        PropStat propStat = (PropStat) item;
        if (isFile(position) && propStat.hasThumbnail()) {
            return ThumbnailUrl.build(propStat, type).toString();
        }
        return null;
    }

    @Nullable
    public String getUrlSharedKey() {
        return null;
    }

    public final boolean hasFileLink(int position) {
        return ItemProperties.FileLink.hasFileLink(getFileLink(position));
    }

    @Override
    public final boolean hasThumbnail(int position) {
        return ItemProperties.ThumbnailYN.hasThumbnail(getThumbnail(position));
    }

    public boolean isBlockedDownload() {
        return false;
    }

    public boolean isCheckedBlockedItems(Context context) {
        SparseArray<E> checkedItems = getCheckedItems();

        for (int i = 0; i < checkedItems.size(); i++) {
            int position = checkedItems.keyAt(i);
            if (position < 0 || position >= items.size()) {
                continue;
            }
            if (isUploading(position) || hasVirus(position) || (isShared(context, position) && hasCopyright(position))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as one in-range checked item fails canWrite.
     */
    public boolean isCheckedReadOnlyItems() {
        SparseArray<E> checkedItems = getCheckedItems();

        for (int i = 0; i < checkedItems.size(); i++) {
            int position = checkedItems.keyAt(i);
            if (position < 0 || position >= items.size()) {
                continue;
            }
            if (!canWrite(position)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFile(int position) {
        return ItemProperties.ResourceType.isFIle(getResourceType(position));
    }

    @Override
    public boolean isFolder(int position) {
        return ItemProperties.ResourceType.isFolder(getResourceType(position));
    }

    /**
     * Files are never share-root folders; for folders the answer comes from getSharedInfo.
     */
    public boolean isShareRootFolder(int position) {
        if (isFolder(position)) {
            return ItemProperties.SharedInfo.isShareRootFolder(getSharedInfo(position));
        } else {
            return false;
        }
    }

    /**
     * When the whole listing is shared, this returns true before looking at the selection.
     * Otherwise it checks each in-range checked item with the per-position isShared.
     */
    public boolean isSharedItemChecked(Context context) {
        if (isShared(context)) {
            return true;
        }

        SparseArray<E> checkedItems = getCheckedItems();
        for (int i = 0; i < checkedItems.size(); i++) {
            int position = checkedItems.keyAt(i);

            if (position < 0 || position >= items.size()) {
                continue;
            }
            if (isShared(context, position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the listing-wide shareInfo, not any item's value.
     */
    @Override
    public final boolean isSharing() {
        return ItemProperties.SharedInfo.isShareFolder(shareInfo);
    }

    /**
     * Folders are judged by their shared-info flag, files by their file-link flag.
     */
    public boolean isUrlSharing(int position) {
        if (isFolder(position)) {
            return ItemProperties.SharedInfo.isUrlShare(getSharedInfo(position));
        } else {
            return hasFileLink(position);
        }
    }

    public boolean isVault(int position) {
        return isVault;
    }

    public void setBlockedDownload(Boolean blockedDownload) {
        this.blockedDownload = blockedDownload;
    }

    /**
     * Sets the listing identity and share fields but leaves owner name, id, index, idc and
     * ownership as they were; setShareInfo also sets those.
     */
    public final void setMyInfo(@NonNull String resourceKey, ItemFetchManager.ItemType itemType, String path, long shareNo, String shareInfo, String shareName) {
        this.resourceKey = resourceKey;
        this.itemType = itemType;
        this.path = path;
        this.shareNo = shareNo;
        this.shareInfo = shareInfo;
        this.shareName = shareName;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void setOwnerIdx(long ownerIdx) {
        this.ownerIdx = ownerIdx;
    }

    public void setParentKey(@NonNull String parentKey) {
        this.parentKey = parentKey;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    /**
     * Overwrites every listing-wide field, including owner details and ownership, in one call.
     */
    public final void setShareInfo(@NonNull String resourceKey, ItemFetchManager.ItemType itemType, String path, long shareNo, String shareInfo, String shareName, String ownerName, String ownerId, long ownerIdx, int ownerIdc, String ownership) {
        this.resourceKey = resourceKey;
        this.itemType = itemType;
        this.path = path;
        this.shareNo = shareNo;
        this.shareInfo = shareInfo;
        this.shareName = shareName;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.ownerIdx = ownerIdx;
        this.ownerIdc = ownerIdc;
        this.ownership = ownership;
    }

    public void setUrlSharedKey(String urlSharedKey) {
        this.urlSharedKey = urlSharedKey;
    }

    /**
     * Acts only when shareInfo marks a share root folder. If it also marks a URL share, shareInfo
     * becomes "U" and the share numbers are kept. Otherwise it becomes "F" and both shareNo and
     * currentShareNo reset to 0.
     */
    public void stopSharing() {
        if (ItemProperties.SharedInfo.isShareRootFolder(shareInfo)) {
            if (ItemProperties.SharedInfo.isUrlShare(shareInfo)) {
                this.shareInfo = "U";
            } else {
                this.shareInfo = "F";
                this.shareNo = 0;
                this.currentShareNo = 0;
            }
        }
    }
}
