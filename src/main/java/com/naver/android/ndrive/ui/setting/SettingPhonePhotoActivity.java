/*
 * Lets the user turn phone gallery backup on or off, choose which device media buckets it covers,
 * and pick the cloud folder uploads go to, saving each change in GalleryPreferences as it happens.
 * onCreate binds the views and reads the stored switch state and upload folder. onStart loads the
 * bucket list through a Loader and pre-checks buckets, either from the saved id string or from a
 * default rule. Each list tap rewrites the saved comma-separated id list but never lets the
 * checked count drop to zero. Tapping the folder row opens FolderPickerActivity, going through a
 * vault password fragment first when the stored folder is the vault, and the picker's result is
 * saved and shown.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.loader.MediaBucketListLoader;
import com.naver.android.ndrive.data.model.setting.MediaBucketData;
import com.naver.android.ndrive.data.model.setting.MediaBucketDataKt;
import com.naver.android.ndrive.prefs.GalleryPreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.setting.adapter.GalleryMediaBucketSelectAdapter;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * 기기 갤러리를 백업하기 위한 환경설정 화면
 */
public class SettingPhonePhotoActivity extends NDriveBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * NDS Screen명
     */
    private static final String SCREEN_NAME = "SettingPhonePhoto";

    /**
     * 갤러리 버킷 정보를 가져오는 Loader ID
     */
    private static final int LOADER_ID_GALLERY_BUCKET = 0;

    /**
     * 업로드 폴더 설정 화면 요청 & 응답 코드
     */
    private static final int REQUEST_CODE_FOLDER_PICKER = 100;

    /**
     * 갤러리 환경설정
     */
    private GalleryPreferences preferences;

    /**
     * 선택 폴더 정보
     */
    private ItemFetchManager.ItemType itemType;

    /**
     * 업로드 폴더 정보
     */
    private String uploadFolderResourceKey = "root";

    /**
     * 업로드 폴더 정보
     */
    private String uploadFolderPath = "/";

    /**
     * 업로드 폴더 ResourceKey
     */
    private String resourceKey;

    /**
     * 업로드 폴더 Path
     */
    private String fetchPath;

    /**
     * 공유 정보
     */
    private long shareNo;

    /**
     * 공유폴더 ownerId
     */
    private String ownerId;

    /**
     * 공유 폴더인 경우에는 존재할 수 있음
     */
    private long ownerIdx;

    /**
     * 공유 폴더인 경우에는 존재할 수 있음
     */
    private int ownerIdc;
    /**
     * View references bound in initViews; they are null until then, which is why applyOrientation
     * checks them.
     */
    private AppBarLayout appBarLayout;
    private RelativeLayout switchLayout;
    private SwitchCompat photoSwitch;
    private LinearLayout folderLayout;
    private ListView folderList;
    private LinearLayout folderSelectParentLayout;
    private LinearLayout folderSelectLayout;
    private TextView changeFolderButton;
    private ImageView folderIcon;
    private TextView selectedFolderName;

    /**
     * MediaBucket list Adapter
     */
    private GalleryMediaBucketSelectAdapter bucketAdapter;

    /**
     * 갤러리연동 환경설정 변경 리스너
     */
    private final CompoundButton.OnCheckedChangeListener switchCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 갤러리연동 사용여부
            if (buttonView.getId() == R.id.setting_phone_photo_switch) {
                // Runs both for direct switch taps and for photoSwitch.toggle() from the row's
                // onClick; it is attached after the initial setChecked in initViews, so restoring
                // the stored state does not rewrite it.
                setFolderViewsVisible(isChecked);
                preferences.setPhotoPhoneEnable(isChecked);
            }
        }
    };

    /**
     * Runs the bucket query through LoaderManager; onCreateLoader shows the progress indicator and
     * only onLoadFinished hides it.
     */
    private LoaderManager.LoaderCallbacks<List<MediaBucketData>> bucketLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<MediaBucketData>>() {
        @Override
        public void onLoadFinished(@NotNull Loader<List<MediaBucketData>> loader, List<MediaBucketData> bucketDataList) {
            hideProgress();
            // A null or empty result leaves the list without an adapter, so no bucket is shown or
            // checked.
            if (CollectionUtils.isNotEmpty(bucketDataList)) {
                setBucketAdapter(bucketDataList);

                // Checking happens after the adapter is set because setItemChecked works on
                // positions in that adapter's list.
                checkBuckets(bucketDataList, preferences.getSelectedBucketIdList());
            }
        }

        @Override
        public Loader<List<MediaBucketData>> onCreateLoader(int loaderId, Bundle bundle) {
            showProgress();

            // The application context keeps the loader from holding a reference to the activity.
            return new MediaBucketListLoader(getApplicationContext(), true);
        }

        @Override
        public void onLoaderReset(@NotNull Loader<List<MediaBucketData>> loader) {
        }
    };

    /**
     * 갤러리 버킷 adapter 설정
     *
     * @param bucketList 갤러리 버킷 List
     */
    private void setBucketAdapter(List<MediaBucketData> bucketList) {
        // A new adapter is built for each loaded list, so positions match the current list.
        bucketAdapter = new GalleryMediaBucketSelectAdapter(SettingPhonePhotoActivity.this, bucketList);
        folderList.setAdapter(bucketAdapter);
    }

    /**
     * 동기화폴더 뷰의 visibility값 toggle
     *
     * @param visible 보여지는지 체크하는 Boolean값
     */
    private void setFolderViewsVisible(boolean visible) {
        // Only the bucket list and upload-folder sections are hidden; the switch row stays visible
        // so the feature can be turned back on.
        if (visible) {
            folderLayout.setVisibility(View.VISIBLE);
            folderList.setVisibility(View.VISIBLE);
            folderSelectParentLayout.setVisibility(View.VISIBLE);
        } else {
            folderLayout.setVisibility(View.GONE);
            folderList.setVisibility(View.GONE);
            folderSelectParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 화면 orientation에 따른 layout 설정
     *
     * @param orientation orientation 설정값
     */
    private void applyOrientation(int orientation) {
        // The orientation argument is not used: every call expands the app bar without animation
        // and lets the list take part in nested scrolling, and the null check makes the call do
        // nothing before the views are bound.
        if (appBarLayout != null && folderList != null) {
            appBarLayout.setExpanded(true, false);
            folderList.setNestedScrollingEnabled(true);
        }
    }

    /**
     * 기존에 체크된 폴더 체크하기
     *
     * @param bucketList 갤러리 버킷 List
     */
    private void checkBuckets(List<MediaBucketData> bucketList, String mediaBucketIdListString) {
        // A non-empty saved string takes precedence over the default rule; if none of its ids
        // match a current bucket, nothing is checked.
        if (StringUtils.isNotEmpty(mediaBucketIdListString)) {
            List<Long> internalBucketIdList = SettingsUtils.getBucketIdListFromString(mediaBucketIdListString);

            // For example, if the parsed list holds 12 and 34 and the buckets have ids 34 and 56,
            // only position 0 is checked.
            for (int i = 0; i < bucketList.size(); i++) {
                if (internalBucketIdList.contains(bucketList.get(i).getBucketId())) {
                    folderList.setItemChecked(i, true);
                }
            }
        } else {
            // With nothing saved, every bucket is checked except those named Screenshots or
            // ScreenCapture in any letter case, so Camera, screenshots, Download checks positions
            // 0 and 2; these defaults are not written to preferences until the user taps a bucket.
            for (int i = 0; i < bucketList.size(); i++) {
                MediaBucketData item = bucketList.get(i);
                if (!"Screenshots".equalsIgnoreCase(MediaBucketDataKt.getBucketDisplayName(item))
                        && !"ScreenCapture".equalsIgnoreCase(MediaBucketDataKt.getBucketDisplayName(item))) {
                    folderList.setItemChecked(i, true);
                }
            }
        }
    }

    /**
     * 선택한 버킷ID을 쉼표로 구분하여 저장
     *
     * @param checkedArr 선택한 아이템 위치 배열
     */
    private void saveSelectedBuckets(SparseBooleanArray checkedArr) {
        // A null or empty array leaves the saved list untouched.
        if (null != checkedArr && checkedArr.size() != 0) {
            StringBuilder mediaBucketId = new StringBuilder();

            // Walks every list position instead of the sparse array's keys; positions the array
            // lacks read as false.
            for (int i = 0, count = folderList.getCount(); i < count; i++) {
                boolean isChecked = checkedArr.get(i);
                if (isChecked) {
                    MediaBucketData item = bucketAdapter.getItem(i);
                    if (item != null) {
                        // Each id is followed by a comma, so checked ids 12 and 34 are stored as
                        // "12,34," with a trailing comma.
                        mediaBucketId.append(item.getBucketId()).append(",");
                    }
                }
            }

            // Replaces the whole stored list rather than adding to it.
            preferences.setSelectedBucketIdList(mediaBucketId.toString());
        }
    }

    /**
     * 저장된 폴더 타입 이름으로부터 ItemType 이름 리턴
     *
     * @param strType 저장된 폴더 타입 이름
     * @return ItemType 이름
     */
    private String toItemTypeName(String strType) {
        // Maps stored folder type strings to ItemType names; empty input and the root or
        // default_folder names fall back to MY_ONLY_FOLDER, and for example share_to_folder
        // becomes SHARING_ROOT_FOLDER.
        if (StringUtils.isEmpty(strType)) {
            return ItemFetchManager.ItemType.MY_ONLY_FOLDER.toString();
        }

        if (strType.equals("root_shared_folder")) {
            return ItemFetchManager.ItemType.SHARED_ROOT_FOLDER.toString();
        }
        if (strType.equals("share_from_folder")) {
            return ItemFetchManager.ItemType.SHARED_FOLDER.toString();
        }
        if (strType.equals("share_to_folder")) {
            return ItemFetchManager.ItemType.SHARING_ROOT_FOLDER.toString();
        }
        if (strType.equals("root") || strType.equals("default_folder")) {
            return ItemFetchManager.ItemType.MY_ONLY_FOLDER.toString();
        }

        // Any other string, such as a value saved by onActivityResult from itemType.toString(), is
        // returned unchanged for valueOf to resolve.
        return strType;
    }

    /**
     * 체크된 폴더 개수 리턴하기
     *
     * @return 체크된 폴더 개수
     */
    private int getCheckedFolderCount() {
        // Called from onItemClick after the ListView has already applied the tap, so the count
        // includes that change.
        return folderList.getCheckedItemCount();
    }

    /**
     * item의 view를 최종 경로 이름만 보이게 보정 , 단 잠금보관함은 다국어 리소스로 대체한다.
     *
     * @param path 이름 생성을 위한 path
     * @return 최종 경로 이름 (잠금보관함의 경우 다국어 리소스 지원)
     */
    private String getFolderDisplayName(String path) {
        String displayName = NFileUtils.getLastPath(getApplicationContext(), path);

        // True only when the last path segment is exactly .vault; that folder is shown under the
        // localized locked-folder name instead.
        if (StringUtils.equals("/" + displayName + "/", "/.vault/")) {// 잠금보관함일 경우
            displayName = getString(R.string.locked_folder_menu);
        }
        return displayName;
    }

    /**
     * ActionBar 설정하기
     */
    private void setupActionBar() {
        final SettingPhonePhotoActivity activity = this;
        final ActionbarController actionbarController = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionbarController.setTitle(getString(R.string.settings_phone_photo_set), null);
        // The toolbar back button goes through onBackPressed, the same path as the system back
        // key.
        actionbarController.setLeftButton(ActionbarMenuType.BACK, activity::onBackClick);
    }

    /**
     * 업로드 폴더 정보에 대한 디폴트 정보 설정
     */
    private void loadUploadFolderSettings() {
        // A stored value replaces the field default only when it is non-empty, so a missing
        // resource key stays "root" and a missing path stays "/".
        if (StringUtils.isNotEmpty(preferences.getUploadFolderResourceKey())) {
            uploadFolderResourceKey = preferences.getUploadFolderResourceKey();
        }

        if (StringUtils.isNotEmpty(preferences.getUploadFolderPath())) {
            uploadFolderPath = preferences.getUploadFolderPath();
        }

        // Owner and share fields are read only when an owner id is stored; otherwise they keep
        // their defaults of null and 0.
        if (StringUtils.isNotEmpty(preferences.getUploadFolderOwnerId())) {
            ownerId = preferences.getUploadFolderOwnerId();
            ownerIdx = preferences.getUploadFolderOwnerIdx();
            ownerIdc = preferences.getUploadFolderOwnerIdc();
            shareNo = preferences.getUploadFolderShareNo();
        }

        String itemTypeName = toItemTypeName(preferences.getUploadFolderType());

        // valueOf throws on a name that is not an ItemType constant, and such names fall back to
        // MY_ONLY_FOLDER.
        try {
            itemType = ItemFetchManager.ItemType.valueOf(itemTypeName);
        } catch (IllegalArgumentException e) {
            itemType = ItemFetchManager.ItemType.MY_ONLY_FOLDER;
        }

        // resourceKey and fetchPath are the working copies that are sent to the folder picker and
        // updated from its result.
        resourceKey = uploadFolderResourceKey;
        fetchPath = uploadFolderPath;

        // Uses views bound by initViews, so onCreate must call this after initViews.
        selectedFolderName.setText(getFolderDisplayName(uploadFolderPath));
        folderIcon.setImageResource(ResourceUtils.getFolderIconResourceId(itemType, uploadFolderPath));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onVaultVerifyResult(String requestKey, Bundle result) {
        final SettingPhonePhotoActivity activity = this;
        // Opens the picker only when the vault password fragment reports success; a false or
        // missing flag does nothing.
        boolean verifyed = result.getBoolean("verifyResult");
        if (verifyed) {
            activity.openFolderPicker();
        }
    }

    /**
     * 최소 한 개 이상의 폴더를 선택해야 한다는 토스트를 표시합니다.
     */
    private void showSelectionLimitToast() {
        showShortToast(getString(R.string.settings_alert_one_over));
    }

    /**
     * 업로드 폴더 선택 화면으로 이동
     */
    private void openFolderPicker() {
        final SettingPhonePhotoActivity activity = this;
        Intent intent = new Intent(activity, FolderPickerActivity.class);

        // Passes the current selection so the picker can start from it; a null itemType is sent as
        // MY_ONLY_FOLDER.
        intent.putExtra("item_type", itemType == null ? ItemFetchManager.ItemType.MY_ONLY_FOLDER : itemType);
        intent.putExtra("extraResourceKey", resourceKey);
        intent.putExtra("fetch_path", fetchPath);
        intent.putExtra("share_no", shareNo);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", ownerIdx);
        intent.putExtra("owner_idc", ownerIdc);
        intent.putExtra("folder_type", FolderPickerActivity.FolderType.ONLY_MY_FOLDER);
        intent.putExtra("nds_tag", "SettingPhonePhotoUploadFolder");
        intent.putExtra("use_type", FolderPickerActivity.UseType.PICK);
        // The chosen folder comes back in onActivityResult under REQUEST_CODE_FOLDER_PICKER.
        startActivityForResult(intent, REQUEST_CODE_FOLDER_PICKER);
    }

    private void initViews() {
        // Preferences must be loaded first, because the switch state and later steps read from
        // them.
        preferences = GalleryPreferences.getInstance(getApplicationContext());
        appBarLayout = findViewById(R.id.appbar_layout);
        switchLayout = findViewById(R.id.setting_phone_photo_switch_layout);
        switchLayout.setOnClickListener(this);
        photoSwitch = findViewById(R.id.setting_phone_photo_switch);
        // The state is set before the listener is attached, so restoring it neither runs the
        // listener nor writes back to preferences.
        photoSwitch.setChecked(preferences.getPhotoPhoneEnable());
        photoSwitch.setOnCheckedChangeListener(switchCheckedListener);
        folderLayout = findViewById(R.id.setting_phone_photo_layout);
        folderList = findViewById(R.id.setting_phone_photo_folder_list);
        // Multiple choice mode keeps several buckets checked at once and tracks them for
        // getCheckedItemPositions.
        folderList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        folderList.setOnItemClickListener(this);
        folderSelectParentLayout = findViewById(R.id.setting_phone_photo_folder_select_parent_layout);
        folderSelectLayout = findViewById(R.id.setting_phone_photo_folder_select_layout);
        folderSelectLayout.setOnClickListener(this);
        changeFolderButton = findViewById(R.id.setting_phone_photo_selected_folder_change_button);
        changeFolderButton.setOnClickListener(this);
        folderIcon = findViewById(R.id.current_folder_icon);
        selectedFolderName = findViewById(R.id.setting_phone_photo_selected_folder_name_text);
        applyOrientation(getResources().getConfiguration().orientation);
        // Applies the first visibility directly, because the listener did not fire for the
        // restored state.
        setFolderViewsVisible(photoSwitch.isChecked());
    }

    @Override
    protected void registerCookieUpdateListener() {
        super.registerCookieUpdateListener();

        final SettingPhonePhotoActivity activity = this;
        // Keyed to the ENTER_VAULT request key and tied to this activity's lifecycle; results from
        // the vault fragment added in onClick are passed to onVaultVerifyResult.
        getSupportFragmentManager().setFragmentResultListener(VaultPasswordHostFragment.Type.ENTER_VAULT.getRequestKey(),
                this, (requestKey, result) -> activity.onVaultVerifyResult(requestKey, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result keeps the current folder.
        if (requestCode == REQUEST_CODE_FOLDER_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            itemType = (ItemFetchManager.ItemType) data.getSerializableExtra("item_type");
            resourceKey = data.getStringExtra("extraResourceKey");
            fetchPath = data.getStringExtra("fetch_path");
            // Missing numeric extras read as 0.
            shareNo = data.getLongExtra("share_no", 0);
            ownerId = data.getStringExtra("owner_id");
            ownerIdx = data.getLongExtra("owner_idx", 0);
            ownerIdc = data.getIntExtra("owner_idc", 0);

            // Every picker value is saved before the row is refreshed, so loadUploadFolderSettings
            // restores the same folder next time.
            preferences.setUploadFolderType(itemType.toString());
            preferences.setUploadFolderResourceKey(resourceKey);
            preferences.setUploadFolderPath(fetchPath);
            preferences.setUploadFolderShareNo(shareNo);
            preferences.setUploadFolderOwnerId(ownerId);
            preferences.setUploadFolderOwnerIdx(ownerIdx);
            preferences.setUploadFolderOwnerIdc(ownerIdc);

            selectedFolderName.setText(getFolderDisplayName(fetchPath));
            folderIcon.setImageResource(ResourceUtils.getFolderIconResourceId(itemType, fetchPath));
        }
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onClick(View v) {
        // Tapping anywhere on the switch row toggles the switch, which then runs
        // switchCheckedListener.
        if (v.getId() == R.id.setting_phone_photo_switch_layout) {
            photoSwitch.toggle();
        } else if (v.getId() == R.id.setting_phone_photo_folder_select_layout
                || v.getId() == R.id.setting_phone_photo_selected_folder_change_button) {
            final String uploadFolderType = preferences.getUploadFolderType();
            // The check uses the stored folder type, not the itemType field; only a vault folder
            // asks for the password before the picker opens.
            if (StringUtils.equals(uploadFolderType, ItemFetchManager.ItemType.VAULT_ONLY_FOLDER.toString())) {
                final String TAG = "VaultPasswordVerifyHostFragment";
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .add(VaultPasswordHostFragment.Companion.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT), TAG)
                        .commit();
            } else {
                openFolderPicker();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupActionBar and initViews look up their views.
        setContentView(R.layout.setting_phone_photo_activity);

        setupActionBar();
        initViews();
        loadUploadFolderSettings();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In multiple choice mode the ListView toggles the item before this runs, so a count of
        // zero means the last checked bucket was just unchecked; it is checked again, a toast is
        // shown and nothing is saved.
        if (getCheckedFolderCount() < 1) {
            folderList.setItemChecked(position, true);
            showSelectionLimitToast();
            return;
        }
        saveSelectedBuckets(folderList.getCheckedItemPositions());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen name to the Nds tracker on every resume.
        Nds.site(SCREEN_NAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LoaderManager lm = LoaderManager.getInstance(this);
        // Because onStop destroys the loader, each start creates a new one, and forceLoad makes it
        // load right away so the list and its checks are refreshed.
        lm.initLoader(LOADER_ID_GALLERY_BUCKET, null, bucketLoaderCallbacks).forceLoad();
    }

    @Override
    protected void onStop() {
        LoaderManager lm = LoaderManager.getInstance(this);
        // The loader is destroyed before super.onStop, so no load result is delivered while the
        // screen is stopped.
        lm.destroyLoader(LOADER_ID_GALLERY_BUCKET);
        super.onStop();
    }
}
