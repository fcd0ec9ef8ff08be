/*
 * Screen for writing a new message in a group or editing an existing one. It is opened for a
 * result and returns RESULT_OK once the presenter finishes. The launch extras pick the mode: a
 * content id means MODIFY with the old text prefilled, otherwise WRITE. Confirm checks for
 * non-empty text and hands it to the presenter, which reports back through the view methods.
 * Closing, by toolbar or back key, always asks first and then finishes without setting a result.
 */
package com.naver.android.ndrive.ui.together;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.apache.commons.lang3.StringUtils;

public class TogetherMessageActivity extends NDriveBaseActivity implements TogetherMessageView {

    /**
     * Request code that callers can match in onActivityResult.
     */
    public static final int REQ_CODE_MESSAGE = 2502;
    private static final String TAG = TogetherMessageActivity.class.getSimpleName();
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_CONTENT_ID = "contentId";
    private static final String EXTRA_MESSAGE = "message";
    private static final ScreenName SCREEN_NAME = ScreenName.TOGETHER_ADD_MESSAGE;

    /**
     * Starts as WRITE. initData switches it to MODIFY before the toolbar title is chosen.
     */
    private EditMode mode = EditMode.WRITE;

    private int groupId;

    private long contentId;

    private String message;

    private TogetherMessagePresenter presenter;

    public enum EditMode {
        WRITE,
        MODIFY
    }

    @BindView(R.id.edit_message)
    EditText editMessage;

    /**
     * The context must be an Activity, because it is cast to start for a result.
     */
    public static void startActivity(Context context, int groupId) {
        Intent intent = new Intent(context, TogetherMessageActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        ((Activity)context).startActivityForResult(intent, REQ_CODE_MESSAGE);
    }

    /**
     * Passing a content id makes the screen open in MODIFY mode with this message.
     */
    public static void startActivity(Context context, int groupId, long contentId, String message) {
        Intent intent = new Intent(context, TogetherMessageActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_MESSAGE, message);
        ((Activity)context).startActivityForResult(intent, REQ_CODE_MESSAGE);
    }

    private void setupToolbar() {
        ActionbarController actionBarHelper = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionBarHelper.setLeftButton(ActionbarMenuType.CLOSE, view -> onCloseClick(view));
        actionBarHelper.addMenuButton(ActionbarMenuType.CONFIRM, view -> onConfirmClick(view));
        // The title depends on mode, so initData must run first.
        actionBarHelper.setTitle(getString(mode == EditMode.WRITE ? R.string.together_message_write : R.string.together_message_modify), null);
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        confirmClick();
    }


    /**
     * Without a group id the activity finishes. A content id extra switches to MODIFY and brings
     * the old message. A missing group id reads as 0.
     */
    private void initData() {
        Intent intent = getIntent();
        if (!intent.hasExtra(EXTRA_GROUP_ID)) {
            finish();
        } else if (intent.hasExtra(EXTRA_CONTENT_ID)) {
            contentId = intent.getLongExtra(EXTRA_CONTENT_ID, 0);
            message = intent.getStringExtra(EXTRA_MESSAGE);
            mode = EditMode.MODIFY;
        }

        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);

        presenter = new TogetherMessagePresenter(this);
    }

    /**
     * Re-reads the text on each confirm. Empty text shows an error dialog and sends nothing.
     * Whitespace-only text passes, because isEmpty checks only length.
     */
    public void confirmClick() {
        message = editMessage.getText().toString();
        if (StringUtils.isEmpty(message)) {
            showDialog(DialogType.TogetherMessageEmptyError);
            return;
        }

        if (mode == EditMode.WRITE) {
            presenter.writeMessage(groupId, message);
        } else {
            presenter.modifyMessage(groupId, contentId, message);
        }
    }

    @Override
    public void showErrorDialog(int errorCode, String message) {
        // Routes presenter errors to the base class with the NPHOTO server type.
        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, message);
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
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * Called by the presenter once the save is done. RESULT_OK lets the caller tell a saved
     * message from a cancel.
     */
    @Override
    public void finishActivity() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_message);

        // Must come before setupToolbar and the status bar colour, which read mode and groupId.
        initData();

        setupToolbar();

        // Binding comes after setContentView. editMessage is null before this line.
        ButterKnife.bind(this);
        editMessage.setText(message);

        Editable etext = editMessage.getText();
        if (etext != null && etext.length() != 0) {
            // Puts the cursor at the end of the prefilled text, capped at 2000. For example, 150
            // characters put it at 150, and 2500 put it at 2000.
            int position = Math.min(etext.length(), 2000);
            editMessage.setSelection(position, position);
        }

        TogetherDataManager dataMgr = TogetherDataManager.getInstance(this);
        setStatusBarColor(dataMgr.getActionBarColor(groupId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NdsTracker.site(SCREEN_NAME);
    }

    /**
     * Does not call super, so back never leaves directly. Only the dialog's confirm button
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        if (mode == EditMode.WRITE)
            builder.setMessage(getString(R.string.together_message_cancel_write));
        else
            builder.setMessage(getString(R.string.together_message_cancel_modify));

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Cancel does nothing beyond dismissing the dialog.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }
}
