/*
 * Persists gallery upload settings in the "ngallery" file. These are the photo-phone toggle and
 * guide flag, the chosen media bucket ids, and the upload folder, given by resource key, path,
 * owner id, owner index, owner idc number, share number and type. A lazily created shared instance
 * serves all callers. The resource key and path fall back to "root" and "/".
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import javax.annotation.Nullable;

public class GalleryPreferences extends BasePreferences {
    private static final String galleryFileName = "ngallery";

    private static GalleryPreferences instance;

    private static final String photoPhoneEnableKey = "photo_phone_enable";
    /**
     * Bucket ids are held as a single string whose format comes from the callers.
     */
    private static final String selectedBucketIdListKey = "selected_bucket_id_list";
    private static final String uploadFolderResourceKeyPref = "upload_folder_resource_key";
    private static final String uploadFolderPathKey = "upload_folder_path";
    private static final String uploadFolderOwnerIdKey = "upload_folder_owner_id";
    private static final String uploadFolderOwnerIdxKey = "upload_folder_owner_idx";
    private static final String uploadFolderOwnerIdcKey = "upload_folder_owner_idc_num";
    private static final String uploadFolderShareNoKey = "upload_folder_share_no";
    private static final String uploadFolderTypeKey = "upload_folder_type";

    private static final String showPhotoPhoneGuideKey = "is_show_photo_phone_guide";

    private GalleryPreferences(Context context, String fileName) {
        super(context, fileName);
    }

    /**
     * The context from the first call is kept for the life of the instance.
     */
    public static GalleryPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryPreferences(context, galleryFileName);
        }
        return instance;
    }

    public boolean getPhotoPhoneEnable() {
        return get(photoPhoneEnableKey, true);
    }

    public void setPhotoPhoneEnable(boolean enabled) {
        put(photoPhoneEnableKey, enabled);
    }

    public boolean isShowPhotoPhoneGuide() {
        return get(showPhotoPhoneGuideKey, true);
    }

    public void setShowPhotoPhoneGuide(boolean isShow) {
        put(showPhotoPhoneGuideKey, isShow);
    }

    public String getUploadFolderResourceKey() {
        // The extra null check makes sure a null read still yields "root", not just a missing key.
        String resourceKey = get(uploadFolderResourceKeyPref, "root");
        if (resourceKey == null) {
            return "root";
        }
        return resourceKey;
    }

    public void setUploadFolderResourceKey(String resourceKey) {
        put(uploadFolderResourceKeyPref, resourceKey);
    }

    public String getUploadFolderPath() {
        // As with the resource key, both a missing key and a null read give "/".
        String path = get(uploadFolderPathKey, "/");
        if (path == null) {
            return "/";
        }
        return path;
    }

    public void setUploadFolderPath(String path) {
        put(uploadFolderPathKey, path);
    }

    @Nullable
    public String getSelectedBucketIdList() {
        return getStringOrNull(selectedBucketIdListKey);
    }

    public void setSelectedBucketIdList(String bucketIdList) {
        put(selectedBucketIdListKey, bucketIdList);
    }

    @Nullable
    public String getUploadFolderOwnerId() {
        return getStringOrNull(uploadFolderOwnerIdKey);
    }

    public void setUploadFolderOwnerId(String ownerId) {
        put(uploadFolderOwnerIdKey, ownerId);
    }

    /**
     * Owner index and share number default to 0L, and owner idc defaults to 0.
     */
    public long getUploadFolderOwnerIdx() {
        return get(uploadFolderOwnerIdxKey, 0L);
    }

    public void setUploadFolderOwnerIdx(long ownerIdx) {
        put(uploadFolderOwnerIdxKey, ownerIdx);
    }

    public int getUploadFolderOwnerIdc() {
        return get(uploadFolderOwnerIdcKey, 0);
    }

    public void setUploadFolderOwnerIdc(int ownerIdc) {
        put(uploadFolderOwnerIdcKey, ownerIdc);
    }

    public long getUploadFolderShareNo() {
        return get(uploadFolderShareNoKey, 0L);
    }

    public void setUploadFolderShareNo(long shareNo) {
        put(uploadFolderShareNoKey, shareNo);
    }

    @Nullable
    public String getUploadFolderType() {
        return getStringOrNull(uploadFolderTypeKey);
    }

    public void setUploadFolderType(String type) {
        put(uploadFolderTypeKey, type);
    }

    /**
     * The share number is written as 0L and the other listed fields as null. The resource key and
     * both photo-phone flags are not touched, so the old resource key survives a reset.
     */
    public void reset() {
        put(uploadFolderPathKey, null);
        put(selectedBucketIdListKey, null);
        put(uploadFolderOwnerIdKey, null);
        put(uploadFolderOwnerIdxKey, null);
        put(uploadFolderOwnerIdcKey, null);
        put(uploadFolderShareNoKey, 0L);
        put(uploadFolderTypeKey, null);
    }
}
