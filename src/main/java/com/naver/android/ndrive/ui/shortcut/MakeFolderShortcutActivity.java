/*
 * Creates a home-screen folder shortcut when started with ACTION_CREATE_SHORTCUT. Once base work
 * is done it opens FolderPickerActivity for a result, copies the picked folder's details from that
 * result into fields, and returns a shortcut intent built by ShortcutIntentBuilder as its own
 * result before finishing. A cancelled pick, a missing key or path, or a null intent from the
 * builder returns RESULT_CANCELED instead.
 */
package com.naver.android.ndrive.ui.shortcut;

import android.content.Intent;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;

import org.apache.commons.lang3.StringUtils;

public class MakeFolderShortcutActivity extends NDriveBaseActivity {
    private static final int REQUEST_FOLDER_PICKER = 100;

    /**
     * These fields are filled only from the picker result, so the first picker launch receives
     * null or zero for each of them.
     */
    private ItemFetchManager.ItemType folderType;
    private String resourceKey;
    private String fetchPath;
    private String shareInfo;
    private String shareKey;
    private long shareNo;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private String shareName;
    private String ownership;

    @Override
    public void onBaseWorkDone() {
        final Intent intent = getIntent();
        // For any other action nothing is launched, and the activity stays open.
        String action = intent.getAction();
        if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
            launchFolderPicker();
        }
    }

    @Override
    public void onBaseWorkFailed() {
    }

    private void finishWithShortcut() {
        // Both the resource key and the fetch path are needed. A cancelled pick leaves them null,
        // so the result is RESULT_CANCELED.
        if (StringUtils.isNotEmpty(resourceKey) && StringUtils.isNotEmpty(fetchPath)) {
            ShortcutIntentBuilder shortcutIntentBuilder = new ShortcutIntentBuilder(getApplicationContext());
            shortcutIntentBuilder.setInfo(resourceKey, fetchPath, shareInfo);
            shortcutIntentBuilder.setShareInfo(resourceKey, fetchPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName, ownership, shareKey);

            Intent shortcutIntent = shortcutIntentBuilder.getShortcutFolderIntent();
            if (shortcutIntent == null) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, shortcutIntent);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes in every case, so the caller always gets the result set just above.
        finish();
    }

    private void launchFolderPicker() {
        final Intent intent = new Intent(this, FolderPickerActivity.class);
        // Null and most other folder types map to MY_ONLY_FOLDER; SHARED_ROOT_FOLDER stays the
        // same and SHARED_FOLDER becomes SHARED_ONLY_FOLDER.
        ItemType type = ItemType.MY_ONLY_FOLDER;
        if (folderType == null) {
            type = ItemType.MY_ONLY_FOLDER;
        } else {
            switch (folderType) {
                case SHARED_ROOT_FOLDER:
                    type = ItemType.SHARED_ROOT_FOLDER;
                    break;

                case SHARED_FOLDER:
                    type = ItemType.SHARED_ONLY_FOLDER;
                    break;

                default:
                    break;
            }
        }
        // These extra keys match the ones read back in onActivityResult.
        intent.putExtra("item_type", type);
        intent.putExtra("extraResourceKey", resourceKey);
        intent.putExtra("fetch_path", fetchPath);
        intent.putExtra("share_no", shareNo);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", ownerIdx);
        intent.putExtra("owner_idc", ownerIdc);
        intent.putExtra("folder_type", FolderPickerActivity.FolderFilter.ALL_FOLDER);
        intent.putExtra("use_type", FolderPickerActivity.UseType.SHORTCUT);

        startActivityForResult(intent, REQUEST_FOLDER_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_FOLDER_PICKER) {
            // A cancelled pick or a null data intent leaves the fields unchanged, yet
            // finishWithShortcut still runs so that the activity ends.
            if (resultCode == RESULT_OK && data != null) {
                folderType = (ItemType) data.getSerializableExtra("item_type");
                resourceKey = data.getStringExtra("extraResourceKey");
                fetchPath = data.getStringExtra("fetch_path");
                shareNo = data.getLongExtra("share_no", 0L);
                ownerId = data.getStringExtra("owner_id");
                ownerIdx = data.getLongExtra("owner_idx", 0L);
                ownerIdc = data.getIntExtra("owner_idc", 0);
                shareName = data.getStringExtra("share_name");
                shareInfo = data.getStringExtra("share_info");
                ownership = data.getStringExtra("ownership");
                shareKey = data.getStringExtra("share_key");
            }
            finishWithShortcut();
        }
    }
}
