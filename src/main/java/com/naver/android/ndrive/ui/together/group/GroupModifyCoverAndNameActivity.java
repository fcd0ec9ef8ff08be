/*
 * Lets a member edit an existing shared group's cover image and name, switch the group's push
 * alarm, leave the group, or pin a home-screen shortcut to it. Starting values come from intent
 * extras read in onCreate before the layout is bound. GroupCreator does the server work and
 * reports back through the GroupCreateView methods at the bottom, which show dialogs and progress,
 * set the alarm toggle and redraw the cover. A cover change runs as a chain of activity results:
 * the chooser opens either the drive photo picker or the system gallery. A gallery pick is turned
 * into local paths off the main thread, previewed, then uploaded, while a drive pick is sent to
 * the server by file id straight away.
 */
package com.naver.android.ndrive.ui.together.group;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.collect.Lists;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.nds.ActionType;
import com.naver.android.ndrive.nds.EventLabel;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.setting.SettingNotificationActivity;
import com.naver.android.ndrive.ui.together.TogetherListActivity;
import com.naver.android.ndrive.utils.FileUtils;
import com.naver.android.ndrive.utils.LocalFileLoader;
import com.nhn.android.ndrive.ui.SplashActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import com.naver.android.ndrive.ui.together.group.BitmapPoolTransform;

public class GroupModifyCoverAndNameActivity extends NDriveBaseActivity implements GroupCreateView {
    /**
     * Screen tag shared by both tracking calls here: the page view in onResume and the add-to-home
     * event.
     */
    private static final ScreenName SCREEN_NAME = ScreenName.TOGETHER_SETTING;

    public static final String TAG = "GroupModifyCoverAndNameActivity";

    @BindView(R.id.input_text)
    EditText inputText;

    @BindView(R.id.http_worker_complete)
    TextView completeBtn;

    /**
     * Created in initData before the layout is bound, so it already exists when any click handler
     * or presenter callback runs.
     */
    GroupCreator presenter = null;
    private String uploadUrl = null;
    /**
     * Set only from the image viewer's result on the gallery path. imageLoad shows this file, and
     * onSubmit deletes it.
     */
    private String localImagePath = null;
    /**
     * File id of the cover chosen from the drive picker, sent to the server in
     * applyDriveCoverImage.
     */
    private String fileId = null;
    /**
     * Starts as the intent's cover URL. nextStartActivity may replace it with the presenter's
     * value, and it also rides along in the shortcut launch intent.
     */
    private String coverUrl = null;
    /**
     * Starts as the intent's name and fills the input field. It also serves as both shortcut
     * labels and may be refreshed in nextStartActivity.
     */
    private String groupName = null;
    /**
     * Device key from AppPreferences, passed with every push-config request in this class.
     */
    private String deviceKey = null;

    @BindView(R.id.cover_change)
    ImageView coverChange;

    @BindView(R.id.together_description)
    TextView togetherDescription;

    @BindView(R.id.group_thumbnail_img)
    ImageView groupThumbnailImg;

    @BindView(R.id.btn_group_alarm)
    ToggleButton alarmBtn;

    @BindView(R.id.group_exit)
    View group_exit;

    @BindView(R.id.add_to_home)
    LinearLayout addToHome;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * 0 means no id came with the intent. setupActionBar then keeps the default toolbar color.
     */
    private int groupId = 0;
    /**
     * Holds the gallery path lookup. It is cleared before each new pick so only the latest lookup
     * delivers, and disposed in onDestroy.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * These keys are used both for starting this screen and for the shortcut launch intent built
     * in createLaunchIntent.
     */
    public static final String EXTRA_COVER_URL = "coverURL";
    public static final String EXTRA_GROUP_NAME = "groupName";
    public static final String EXTRA_GROUP_ID = "groupId";
    /**
     * Read from the drive picker's result intent, not from this activity's own launch intent.
     */
    public static final String EXTRA_FILE_ID = "fileId";

    /**
     * Request codes that let onActivityResult tell the gallery pick, the image viewer and the
     * drive picker apart.
     */
    static final int REQUEST_PICK_IMAGE = 100;
    static final int REQUEST_VIEW_IMAGE = 101;
    static final int REQUEST_SELECT_PHOTO = 102;

    /**
     * Sets all three extras, so the early finish in initData never triggers on this path. A
     * groupId of 0 leaves the action bar uncolored.
     */
    public static void startActivityForChange(Context context, String Url, String groupName, int groupId) {
        Intent intent = new Intent(context, GroupModifyCoverAndNameActivity.class);
        intent.putExtra(EXTRA_COVER_URL, Url);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @OnClick(R.id.add_to_home)
    void addShortcutToHomeScreen() {

        // The shortcut is built even when pinning is unsupported. It is only used when the
        // launcher accepts pin requests; otherwise the tap does nothing.
        ShortcutInfoCompat shortcutInfo = buildShortcutInfo(createLaunchIntent());

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            NdsTracker.event(SCREEN_NAME, EventLabel.NOR, ActionType.ADD_HOME_SCREEN);
            pinShortcut(shortcutInfo);
        }
    }

    private void pinShortcut(ShortcutInfoCompat shortcutInfo) {
        // Updating first refreshes an already pinned shortcut with the same group id, so its label
        // follows a renamed group.
        ShortcutManagerCompat.updateShortcuts(this, Lists.newArrayList(shortcutInfo));

        // The broadcast PendingIntent carries the shortcut's result intent, delivered when the
        // user confirms the pin. FLAG_IMMUTABLE stops the receiver from altering it.
        ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo,
                PendingIntent
                        .getBroadcast(this, 0, ShortcutManagerCompat.createShortcutResultIntent(this, shortcutInfo), PendingIntent.FLAG_IMMUTABLE)
                        .getIntentSender());
    }

    // Shortcut id is the group id.
    private ShortcutInfoCompat buildShortcutInfo(Intent launchIntent) {
        String shortcutId = String.valueOf(groupId);
        // Both labels use the current groupName, so a shortcut added after a rename in
        // nextStartActivity carries the new name.
        return new ShortcutInfoCompat.Builder(this, shortcutId)
                .setIcon(IconCompat.createWithResource(this, 2131232830))
                .setShortLabel(groupName)
                .setLongLabel(groupName)
                .setIntent(launchIntent)
                .build();
    }

    // Spl -> MainTab -> TogetherList
    private Intent createLaunchIntent() {
        Intent newIntent = new Intent(this, SplashActivity.class);
        newIntent.setAction(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the launcher starts the shortcut outside any task. CLEAR_TOP
        // removes activities above an existing splash instance.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra(EXTRA_COVER_URL, coverUrl);
        newIntent.putExtra(EXTRA_GROUP_NAME, groupName);
        newIntent.putExtra(EXTRA_GROUP_ID, groupId);
        // The screens after the splash are passed by class name under these keys, in the order of
        // the chain noted above. on_click_shortcut flags the launch as coming from a shortcut.
        newIntent.putExtra("next_activity", MainTabActivity.class.getName());
        newIntent.putExtra("add_next_activity", TogetherListActivity.class.getName());
        newIntent.putExtra("on_click_shortcut", true);
        return newIntent;
    }

    // group_thumbnail_img, cover_change 터치
    @OnClick({R.id.cover_change, R.id.group_thumbnail_img})
    void onCoverChange() {
        // Item order matters: index 0 is the drive picker and index 1 the gallery, matching the
        // switch cases below.
        String[] items = {getString(R.string.together_create_dialog_select_from_ndrive), getString(R.string.together_create_dialog_select_gallery)};
        final ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.item_select_dialog, items);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.groupinvite_modify_title);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        startNdrivePhotoSelect();
                        break;
                    case 1:
                        startGalleryPick();
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(R.id.input_text)
    void onInputClick() {

    }

    @OnClick(R.id.btn_group_alarm)
    void onGroupAlarm(View view) {
        // The toggle has already flipped by the time this runs, so checked means the user is
        // turning the alarm on. That path first fetches the push config without a group id.
        // Turning it off always asks for confirmation before sending N.
        if (alarmBtn.isChecked()) {
            presenter.requestGetPushConfig(deviceKey);
        } else {
            showPushConfirmDialog(R.string.together_setting_allalarm_off_message, false);
        }
    }

    @OnClick(R.id.group_exit)
    void onGroupExit() {
        GroupLeaveInfoActivity.startActivity(this, groupId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView. Even when it calls finish, the rest of onCreate
        // still binds and fills the views.
        initData();
        setContentView(R.layout.activity_group_modify_cover_n_name);
        ButterKnife.bind(this);
        initView();
        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NdsTracker.site(SCREEN_NAME);
    }

    private void initData() {
        presenter = new GroupCreator(this, this);
        Intent intent = getIntent();

        // The screen finishes only when all three extras are absent. If just some are present,
        // missing strings stay null and a missing id becomes 0.
        if (!intent.hasExtra(EXTRA_COVER_URL) && !intent.hasExtra(EXTRA_GROUP_NAME) && !intent.hasExtra(EXTRA_GROUP_ID)) {
            finish();
            return;
        }

        coverUrl = intent.getStringExtra(EXTRA_COVER_URL);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);
        deviceKey = AppPreferences.getInstance(getApplicationContext()).getDeviceUniqueKey();
        // Requests this group's push setting with the key read just above, before any view is
        // bound.
        presenter.requestGetPushConfig(deviceKey, groupId);
    }

    private void setupActionBar() {
        ActionbarController actionBarHelper = new ActionbarController(this, (Toolbar) findViewById(R.id.ndrive_tabbar));
        actionBarHelper.setTitle(getString(R.string.together_create_action_title), null);
        actionBarHelper.setLeftButton(ActionbarMenuType.BACK, this::onBackClick);

        // Without a group id there is no stored color to look up, so the toolbar keeps its default
        // look.
        if (groupId != 0) {
            int actionBarColor = TogetherDataManager.getInstance(this).getActionBarColor(groupId);
            actionBarHelper.setCustomColor(actionBarColor, Color.WHITE, Color.WHITE);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void initView() {
        // The cover URL is wrapped by ThumbnailType before loading, and the transform draws on
        // Glide's shared bitmap pool.
        Glide.with(this)
                .load(ThumbnailType.FACE_TYPE_BIG.append(coverUrl))
                .transform(new BitmapPoolTransform(Glide.get(this).getBitmapPool()))
                .into(groupThumbnailImg);
        inputText.setText(groupName);
        completeBtn.setFocusable(true);
        // Only afterTextChanged acts: it re-checks the submit button after every edit, so emptying
        // the field disables it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButtonState();
            }
        };
        // Moves the cursor to the end on every focus change, gaining or losing, so typing
        // continues after the existing name.
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputText.setSelection(inputText.getText().length());
            }
        });
        // The watcher is added after setText, so the initial name does not fire it. The button
        // keeps its layout state until the first edit.
        inputText.addTextChangedListener(textWatcher);
        togetherDescription.setFocusable(true);

    }

    @OnClick(R.id.http_worker_complete)
    void onSubmit(View view) {
        // The staged gallery file is removed before the name is checked, so it is gone even when
        // the name is rejected. A null result from FileUtils.getFile is skipped.
        if (!StringUtils.isEmpty(localImagePath)) {
            File file = FileUtils.getFile(this, localImagePath);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        // Trimming rejects whitespace-only names. For example, "  " has length 2, which enables
        // the button, but trims to 0 and shows the invalid-input dialog. Otherwise the untrimmed
        // text is sent.
        if (inputText.getText().toString().trim().length() == 0) {
            DialogHelper.showDialog(this, DialogType.TogetherInvalidInputTitle);
        } else {
            presenter.requestModifyGroupName(groupId, inputText.getText().toString());
        }
    }

    private void updateCompleteButtonState() {
        // Counts raw characters, so spaces alone enable the button.
        if (inputText.getText().length() > 0) {
            completeBtn.setEnabled(true);
        } else {
            completeBtn.setEnabled(false);
        }
    }

    private void openImageViewer(ArrayList<String> localImagePathList) throws Exception {
        // Only the first picked path is previewed. An empty list throws inside the subscriber, and
        // that subscribe call's error handler ignores it.
        CoverImageViewerActivity.startActivity(this, localImagePathList.get(0), null, REQUEST_VIEW_IMAGE);
    }

    //Ndrive Image.
    private void applyDriveCoverImage(Intent data) {
        // The drive picker returns both a preview URL and a file id. The server change by file id
        // is requested before the preview starts loading.
        String imageUrl = data.getStringExtra(EXTRA_COVER_URL);
        fileId = data.getExtras().getString(EXTRA_FILE_ID);
        presenter.requestModifyGroupCoverWithDriveImg(groupId, fileId);
        showProgress();

        // Either listener callback hides the progress shown above. Returning false lets Glide go
        // on to place the image or error drawable in the view.
        Glide.with(this)
                .load(ThumbnailType.TYPE_RESIZE_1280.append(imageUrl))
                .transform(new BitmapPoolTransform(Glide.get(this).getBitmapPool()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }
                })
                .into(groupThumbnailImg);
    }

    //Local image upload.
    private void uploadLocalImage(Intent data) {
        // The viewer returns the chosen path under dataUrl. It is kept so imageLoad can show it
        // and onSubmit can delete it.
        localImagePath = data.getStringExtra("dataUrl");
        presenter.requestUploadLocalImgProccess(localImagePath, groupId, GroupCreator.UploadMode.MODIFY);
    }

    private void startNdrivePhotoSelect() {
        Intent intent = new Intent(this, NdrivePhotoSelectActivity.class);
        // Passes the group id so the picker knows which group the photo is being chosen for.
        intent.putExtra("GROUP_NUMBER", groupId);
        startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    private void startGalleryPick() {
        // ACTION_PICK on the external images collection opens the system gallery. Its Uri comes
        // back under REQUEST_PICK_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("vnd.android.cursor.dir/image");
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, REQUEST_PICK_IMAGE);
    }

    /**
     * message is a string resource. With enable true, confirming sends Y and opens notification
     * settings; with false, confirming sends N.
     */
    private void showPushConfirmDialog(final int message, final boolean enable) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setCancelable(false); // 백키로 팝업 제거 시키지 않도록 함

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (enable) {
                    presenter.requestChangePushConfig(deviceKey, "Y", groupId);
                    startNotificationSettingsActivity();
                } else {
                    presenter.requestChangePushConfig(deviceKey, "N", groupId);
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel undoes the flip the tap already made, returning the toggle to its earlier
                // state. setChecked does not fire the click handler, so no request is sent.
                if (alarmBtn.isChecked()) {
                    alarmBtn.setChecked(false);
                } else {
                    alarmBtn.setChecked(true);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void startNotificationSettingsActivity() {
        Intent intent = new Intent(this, SettingNotificationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code, cancellations included, are ignored. A gallery Uri is
        // turned into local paths on the computation scheduler, and the viewer opens on the main
        // thread. The viewer's OK result then returns as REQUEST_VIEW_IMAGE.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            // Clearing disposes a lookup still running from an earlier pick, so a stale result
            // cannot open a second viewer.
            subscriptions.clear();
            subscriptions.add(LocalFileLoader.getLocalFileListPathFromUris(getApplicationContext(), uri)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(localImagePathList -> openImageViewer(localImagePathList), throwable -> { }));
        } else if (requestCode == REQUEST_VIEW_IMAGE && resultCode == Activity.RESULT_OK) {
            uploadLocalImage(data);
        } else if (requestCode == REQUEST_SELECT_PHOTO && resultCode == Activity.RESULT_OK) {
            applyDriveCoverImage(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After disposal no pending path lookup can deliver to this destroyed activity.
        subscriptions.dispose();
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void setPushUIChecked(boolean isPush) {
        // setChecked from this presenter callback does not run onGroupAlarm, which listens only
        // for clicks.
        alarmBtn.setChecked(isPush);
    }

    @Override
    public void nextStartActivity() {
        // Both presenter values replace the local ones only when both are non-null. If only the
        // name is set, for example, the intent's name and cover are both kept.
        if (presenter.getGroupName() != null && presenter.getCoverUrl() != null) {
            groupName = presenter.getGroupName();
            coverUrl = presenter.getCoverUrl();
        }
        TogetherListActivity.startActivity(this, groupId, coverUrl, groupName);
    }

    @Override
    public void showPushDialog() {
        // When all alarms are off, turning a group alarm on first asks for confirmation and then
        // opens notification settings. Otherwise Y is sent directly.
        if (presenter.isOffAllAlarm()) {
            showPushConfirmDialog(R.string.together_setting_allalarm_on_message, true);
        } else {
            presenter.requestChangePushConfig(deviceKey, "Y", groupId);
        }
    }

    @Override
    public void imageLoad() {
        // localImagePath is only set on the gallery path, so a drive-picked cover is not redrawn
        // here. runOnUiThread runs at once on the main thread and posts the block from any other
        // thread.
        if (localImagePath != null) {
            GroupModifyCoverAndNameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final File localFile = new File(localImagePath);
                    // Stops when the path no longer names a regular file, for example after
                    // onSubmit has deleted it.
                    if (!localFile.isFile()) {
                        return;
                    }
                    // Same listener pattern as the drive preview: either outcome hides the
                    // progress, and returning false keeps Glide's default handling.
                    Glide.with(GroupModifyCoverAndNameActivity.this)
                            .load(localFile)
                            .transform(new BitmapPoolTransform(Glide.get(GroupModifyCoverAndNameActivity.this).getBitmapPool()))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    hideProgress();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    hideProgress();
                                    return false;
                                }
                            })
                            .into(groupThumbnailImg);
                }
            });
        }
    }

    @Override
    public void showDialogView(DialogType type) {
        // The view callbacks below hand the presenter's requests to the base activity's dialog,
        // progress and worker helpers.
        showDialog(type);
    }

    @Override
    public void showErrorDialogView(ErrorDialogHelper.ServerType type, int stringCode, String message) {
        showErrorDialog(type, stringCode, message);
    }

    @Override
    public void showProgressView() {
        showProgress();
    }

    @Override
    public void hideProgressView() {
        hideProgress();
    }

    @Override
    public void setUploadUrl(String url) {
        uploadUrl = url;
    }

    @Override
    public void executeWorkerView(HttpWorker worker) {
        // Runs the presenter's HTTP worker through the base activity.
        executeWorker(worker);
    }
}
