/*
 * Shows a full-screen task menu whose four buttons slide in from the right edge, and sends a tap
 * to new-folder creation, the music screen, a search screen or the upload gate. Closing goes
 * through hideTaskMenu, which slides the menu out and finishes the activity only when that
 * animation ends. Folder creation reads its target location from the launching intent's extras and
 * runs MakeFolderActionHelper. On success it returns RESULT_OK with a refresh flag and the folder
 * name. While resumed, a local broadcast receiver keeps the music button's image in step with the
 * playback state it receives.
 */
package com.naver.android.ndrive.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.naver.android.base.utils.Validator;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.MakeFolderActionHelper;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.music.MusicActivity;
import com.naver.android.ndrive.ui.music.player.MusicPlayService;
import com.naver.android.ndrive.ui.photo.PhotoActivity;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.naver.android.ndrive.ui.search.PhotoSearchActivity;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.stats.ace.AceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * task 메뉴 화면 UI Activity
 */
public class NDriveTaskMenuActivity extends NDriveBaseActivity {

    private static final String TAG = NDriveTaskMenuActivity.class.getSimpleName();

    // Animation Duration
    protected static final int ANIMATION_DULATION = 300;

    // Task Menu
    private LinearLayout taskMenuLayout;
    private ImageButton taskNewButton;
    private ImageButton taskMusicButton;
    private ImageButton taskSearchButton;
    private ImageButton taskUploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.base_task_menu_activity);

        // initViews must come first, because showTaskMenu animates the button fields it assigns
        // and starts from the off-screen x it sets.
        initViews();

        showTaskMenu();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * 뷰들을 초기화 한다.
     */
    private void initViews() {
        // Each button's x is set to the screen width in pixels, so it starts just past the right
        // edge; showTaskMenu then animates translationX back to 0, its layout position.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        taskMenuLayout = (LinearLayout) findViewById(R.id.base_task_menu_layout);
        taskMenuLayout.setOnClickListener(onClickListener);

        taskNewButton = (ImageButton) findViewById(R.id.base_task_menu_new_button);
        taskNewButton.setOnClickListener(onClickListener);
        taskNewButton.setX(width);

        taskMusicButton = (ImageButton) findViewById(R.id.base_task_menu_music_button);
        taskMusicButton.setOnClickListener(onClickListener);
        taskMusicButton.setX(width);

        taskSearchButton = (ImageButton) findViewById(R.id.base_task_menu_search_button);
        taskSearchButton.setOnClickListener(onClickListener);
        taskSearchButton.setX(width);

        taskUploadButton = (ImageButton) findViewById(R.id.base_task_menu_upload_button);
        taskUploadButton.setOnClickListener(onClickListener);
        taskUploadButton.setX(width);

        visibleNewFolderButton();

    }

    /**
     * task menu를 보여준다.
     */
    private void showTaskMenu() {
        // The buttons start with delays of 0, 50, 100 and 150 ms, so they arrive one after
        // another. The upload button settles last, at 150 + 300 = 450 ms. setListener(null) clears
        // any listener left on the view's animator.
        if (taskMenuLayout != null) {
            taskNewButton.animate().translationX(0).setDuration(ANIMATION_DULATION).setStartDelay(0).setListener(null);
            taskMusicButton.animate().translationX(0).setDuration(ANIMATION_DULATION).setStartDelay(50).setListener(null);
            taskSearchButton.animate().translationX(0).setDuration(ANIMATION_DULATION).setStartDelay(100).setListener(null);
            taskUploadButton.animate().translationX(0).setDuration(ANIMATION_DULATION).setStartDelay(150).setListener(null);
        }
    }

    /**
     * task menu를 숨긴다.
     */
    private void hideTaskMenu() {
        // Slides the whole layout, not the single buttons, right by the screen width. The activity
        // finishes only in onAnimationEnd, so the slide is seen before it closes.
        if (taskMenuLayout != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            taskMenuLayout.animate().translationX(width).setDuration(ANIMATION_DULATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    NDriveTaskMenuActivity.this.finish();
                    // Passing 0 for both animations drops the default window exit transition,
                    // which would otherwise play after the slide-out.
                    NDriveTaskMenuActivity.this.overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * Does not call super, so back never finishes the activity at once; it always runs the
     * slide-out, which finishes it at the end.
     */
    @Override
    public void onBackPressed() {
        hideTaskMenu();
    }

    /**
     * 새폴더 생성 다이얼로그를 띄운다.
     */
    private void showMakeFolderDialog() {
        // The hint doubles as the default name: an empty entry on OK is replaced by the hint text
        // before validation.
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint(R.string.folder_new_folder);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_message_make_folder_title);
        builder.setView(input);
        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 폴더명이 유효한지 확인.
                String folderName = input.getText().toString();
                // Pressing OK on a blank field takes the folder_new_folder string as the name. A
                // name that fails Validator.isFilename only gets a toast, and the dialog still
                // closes, as AlertDialog buttons dismiss by default; the user taps the new button
                // again to retry.
                if (StringUtils.isEmpty(folderName)) {
                    folderName = input.getHint().toString();
                }
                if (!Validator.isFilename(folderName)) {
                    showShortToast(getString(R.string.dialog_message_invalid_character));
                } else {
                    makeFolder(folderName);
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing.
            }
        });

        // input창이 보이면, 자동으로 input에 포커스를 주어 keypad이 보여지도록 한다.
        final AlertDialog dialog = builder.create();
        // The keyboard is asked for in onShow, once the dialog and its EditText are on screen;
        // SHOW_IMPLICIT is a request the input method may decline.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
    }

    /**
     * 폴더를 생성한다.
     *
     * @param folderName 생성할 폴더명
     */
    private void makeFolder(String folderName) {

        Intent intent = getIntent();
        // Without extras there is no target folder, so nothing happens: no progress is shown and
        // the menu stays open.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        String path = intent.getStringExtra("fetch_path");
        // shareNo falls back to 0 when the extra is absent, and the string extras fall back to
        // null; all are passed as they are to the helper.
        long shareNo = intent.getLongExtra("share_no", 0);
        String ownerId = intent.getStringExtra("owner_id");
        String ownerIdx = intent.getStringExtra("owner_idx");
        String ownerIdc = intent.getStringExtra("owner_idc");

        // This progress is hidden only in onComplete.
        showProgress();
        MakeFolderActionHelper makeFolderHelper = new MakeFolderActionHelper(this);
        makeFolderHelper.setFolderName(folderName, path, shareNo, ownerId, ownerIdx, ownerIdc);
        makeFolderHelper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<String>() {
            @Override
            public void onSuccess(String item) {
            }

            @Override
            public void onError(String item, int errorCode) {
                // Codes 6 and 8 both show the duplicated-name dialog, 10 the max-size dialog, and
                // 16 the not-allowed-name dialog with the name attached. Any other code goes into
                // a toast through dialog_message_unknown_error_code. The three dialogs lead back
                // to the new-folder dialog through onDialogClick's retry.
                switch (errorCode) {
                    case 6:
                    case 8:
                        showDialog(DialogType.FolderMakeErrorDuplicatedName);
                        break;
                    case 10:
                        showDialog(DialogType.FolderMakeErrorMaxSizeOver);
                        break;
                    case 16:
                        showDialog(DialogType.FolderMakeErrorNotAllowedName, folderName);
                        break;
                    default:
                        String message = getString(R.string.dialog_message_unknown_error_code, errorCode);
                        showShortToast(message);
                        break;
                }
            }

            @Override
            public void onComplete(int successCount, int errorCount) {
                hideProgress();
                // Only an error-free run returns a result and closes the activity. With
                // successCount 1 and errorCount 0, it sets RESULT_OK with refresh true and
                // folder_name. With errorCount 1, the menu stays open behind what onError showed.
                if (errorCount <= 0) {
                    Intent actionResultIntent = new Intent();
                    actionResultIntent.putExtra("refresh", true);
                    actionResultIntent.putExtra("folder_name", folderName);

                    setResult(Activity.RESULT_OK, actionResultIntent);
                    finish();
                }
            }
        });
        makeFolderHelper.performActions();
    }

    @Override
    public void onDialogClick(DialogType type, int which) {
        switch (type) {
            case FolderMakeErrorDuplicatedName:
            case FolderMakeErrorNotAllowedName:
            case FolderMakeErrorMaxSizeOver:
                // Only the retry button reopens the new-folder dialog; other buttons do nothing
                // here, and other dialog types go to the base class.
                if (which == R.string.dialog_button_retry) {
                    showMakeFolderDialog();
                }
                break;

            default:
                super.onDialogClick(type, which);
                break;
        }
    }

    /**
     * 업로드 동작 제스쳐 Activity를 실행시킨다.
     * <p>
     * 쓰기 권한이 있을 경우, Intent에 TaskMenuActivity 호출 전 extra를 그대로 전달한다.
     */
    private void startUploadGateActivity() {
        Intent intent = new Intent(this, UploadGateActivity.class);

        // Without write permission the upload gate starts with no extras at all. With it, every
        // extra of the launching intent is copied, not only ownership.
        Intent extra = getIntent();
        if (extra != null) {
            String ownership = extra.getStringExtra("ownership");
            if (ItemProperties.Ownership.canWrite(ownership)) {
                intent.putExtras(extra);
            }
        }
        startActivity(intent);
        hideTaskMenu();
    }

    /**
     * One listener serves the backdrop and all four buttons, told apart by view id. A tap on the
     * backdrop closes the menu. Each button first logs an nClick with category gnb and its own
     * action name.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.base_task_menu_layout) {
                hideTaskMenu();
            } else if (v.getId() == R.id.base_task_menu_new_button) {
                AceHelper.nClick(TAG, "gnb", "new", null);
                // The new-folder path keeps the menu open, since the dialog and the later result
                // are handled here; the other buttons close it after starting their activity.
                showMakeFolderDialog();
            } else if (v.getId() == R.id.base_task_menu_music_button) {
                AceHelper.nClick(TAG, "gnb", "music", null);
                Intent intent = new Intent(NDriveTaskMenuActivity.this, MusicActivity.class);
                startActivity(intent);
                hideTaskMenu();
            } else if (v.getId() == R.id.base_task_menu_search_button) {
                AceHelper.nClick(TAG, "gnb", "search", null);
                // The choice of search screen follows the last activity recorded in
                // AppPreferences: exactly PhotoActivity's class name opens photo search, and any
                // other value opens file search.
                String lastActivity = AppPreferences.getInstance(getApplicationContext()).getLastActivity();
                Intent intent;
                if (lastActivity.equals(PhotoActivity.class.getName())) {
                    intent = new Intent(NDriveTaskMenuActivity.this, PhotoSearchActivity.class);
                } else {
                    intent = new Intent(NDriveTaskMenuActivity.this, FileSearchActivity.class);
                }
                startActivity(intent);
                hideTaskMenu();
            } else if (v.getId() == R.id.base_task_menu_upload_button) {
                AceHelper.nClick(TAG, "gnb", "upload", null);
                startUploadGateActivity();
            }
        }
    };

    /**
     * 폴더 만들기 버튼을 보여준다.
     */
    private void visibleNewFolderButton() {
        // Only ever makes the button visible; when the extra is absent or false, the visibility
        // from the layout is left as it is.
        boolean isVisibleNewFolder = getIntent().getBooleanExtra("is_visible_new_folder", false);
        if (isVisibleNewFolder) {
            taskNewButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered before the service is asked for its state, so an answering
        // broadcast can be received.
        initMusicReceiver();

        getMusicInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the button is updated only while the
        // activity is in the foreground and the receiver is not registered twice.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(musicReceiver);
    }

    /**
     * 현재 음악정보 업데이트 BroadcastReceiver을 설정한다.
     * <p>
     * 재생하고 있는 음악의 상태가 변할때 (재생/정지 등) BroadcastReceiver를 받아 자신의 음악버튼 상태를 업데이트 한다.
     */
    private void initMusicReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO");
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_COMPLETION");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(musicReceiver, intentFilter);
    }

    /**
     * 현재 음악정보를 가져온다.
     * <p>
     * 재생하고 있는 음악의 정보를 가져와 자신의 음악버튼 상태를 업데이트 한다.
     */
    private void getMusicInfo() {
        // startService returns nothing about playback, so the button changes only when
        // musicReceiver gets one of its broadcasts.
        Intent intent = new Intent(this, MusicPlayService.class);
        intent.setAction("com.nhn.android.ndrive.GET_MUSIC_INFO");
        startService(intent);
    }

    private BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions are handled the same way: IS_PLAYING, false when missing, picks the
            // button image.
            boolean isPlaying;
            // 현재 음악정보를 가져와 재생상태를 가져온다.
            if ("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO".equals(intent.getAction())) {
                isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false);
                setMusicButtonImageResource(isPlaying);

                // 다음 음원으로 넘어가는 등 음악 상태가 변할시 음악버튼의 상태를 업데이트한다.
            } else if ("com.nhn.android.ndrive.ACTION_COMPLETION".equals(intent.getAction())) {
                isPlaying = intent.getBooleanExtra("com.nhn.android.ndrive.IS_PLAYING", false);
                setMusicButtonImageResource(isPlaying);
            }
        }
    };

    /**
     * 음악 재생 상태에 따른 음악버튼 이미지 리소스를 설정한다.
     * <p>
     * 재생중일 경우에는 이퀄라이저가 돌아가는 ImageResource로 설정한다.
     * <p>
     * 재생중이 아닐 경우에는 기존 버튼의 ImageResource로 설정한다.
     *
     * @param isPlaying 현재 음악 재생 상태
     */
    private void setMusicButtonImageResource(boolean isPlaying) {
        if (isPlaying) {
            taskMusicButton.setImageResource(R.drawable.button_equalizer);
            taskMusicButton.setBackgroundResource(R.drawable.button_btn_music_play_selector);
            // The cast needs button_equalizer to be an AnimationDrawable. start() is called so its
            // frames run.
            AnimationDrawable equalizerAnimation = (AnimationDrawable) taskMusicButton.getDrawable();
            equalizerAnimation.start();
        } else {
            taskMusicButton.setImageResource(R.drawable.button_btn_music_selector);
            taskMusicButton.setBackgroundResource(0);
        }
    }
}
