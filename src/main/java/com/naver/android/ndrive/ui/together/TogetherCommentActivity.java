/*
 * Comment screen for one content item in a group. A caller starts it for a result, passing a group
 * id, a content id and an optional option string. onCreate reads the extras into a
 * TogetherCommentPresenter, sets up the toolbar and binds the views. onBaseWorkDone asks the
 * presenter for the comment list, and the presenter then drives the screen through the
 * TogetherCommentView methods here: scrolling, list refresh, progress and error dialogs. Leaving
 * by back or by the toolbar returns the presenter's total count when it reports that the list
 * changed. The send button stays enabled only while the input holds non-blank text.
 */
package com.naver.android.ndrive.ui.together;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;

import org.apache.commons.lang3.StringUtils;

public class TogetherCommentActivity extends NDriveBaseActivity implements TogetherCommentView {
    private static final String TAG = "TogetherCommentActivity";

    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_CONTENT_ID = "contentId";
    private static final String EXTRA_OPTION = "option";

    private static final ScreenName SCREEN = ScreenName.TOGETHER_VIEWER_COMMENT;

    /**
     * Request code used by both startActivity overloads. When comments changed, the result intent
     * carries EXTRA_COMMENT_COUNT.
     */
    public static final int REQ_CODE_COMMENT = 2501;
    public static final String EXTRA_COMMENT_COUNT = "comment_count";

    private TogetherCommentPresenter presenter;

    @BindView(R.id.list)
    ListView listView;

    @BindView(R.id.write_text)
    EditText writeText;

    @BindView(R.id.send_button)
    TextView sendButton;

    @BindView(R.id.empty_text)
    TextView emptyText;

    View loadMoreView;

    private TogetherCommentAdapter adapter;

    /**
     * Holds the option extra. The value "write" opens the screen with the input focused and the
     * keyboard shown; null or any other value hides the keyboard.
     */
    private String option;

    /**
     * The context is cast to Activity to start the screen for a result, so passing a non-Activity
     * context throws ClassCastException.
     */
    public static void startActivity(Context context, int groupId, long contentId) {
        Intent intent = new Intent(context, TogetherCommentActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        ((Activity) context).startActivityForResult(intent, REQ_CODE_COMMENT);
    }

    public static void startActivity(Context context, int groupId, long contentId, String option) {
        Intent intent = new Intent(context, TogetherCommentActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_OPTION, option);
        ((Activity) context).startActivityForResult(intent, REQ_CODE_COMMENT);
    }

    @Override
    public void scrollFirst() {
        listView.clearFocus();
        // Posting delays the selection until queued work, such as a pending layout pass, has run,
        // so it applies to the list as it now stands.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Select the first row so it will scroll into view...
                listView.setSelection(0);
            }
        });
    }

    @Override
    public void scrollLast() {
        listView.clearFocus();
        // getCount includes the load-more header row. With 3 comments, the count is 4 and row 3,
        // the last comment, is selected.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    @Override
    public void notifyListView() {
        // The load-more header shows only while the total exceeds what the presenter holds. For
        // example, a total of 25 with 20 held shows it, while 20 of 20 hides it.
        if (presenter.getTotalCommentCount() > presenter.getCount()) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        // The empty message follows the total comment count, not the number of comments loaded.
        if (presenter.getTotalCommentCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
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
    public void showErrorDialog(int type, String message) {
        // Every error from this screen is shown with the NPHOTO server type.
        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, type, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NdsTracker.site(SCREEN);
    }

    @Override
    public void onBaseWorkDone() {
        presenter.requestCommentList();
        if (StringUtils.equals(option, "write")) {
            writeText.requestFocus();
            showKeyboard();
        }else{
            hideKeyboard();
        }
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.together_comment);
        // initData must run before initViews, because initViews builds the adapter from presenter.
        initData();
        setupToolbar();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        // Both ids are required; if either is missing, the activity finishes.
        if (!intent.hasExtra(EXTRA_GROUP_ID) || !intent.hasExtra(EXTRA_CONTENT_ID)) {
            finish();
        } else {
            int groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);
            long contentId = intent.getLongExtra(EXTRA_CONTENT_ID, 0);
            option = getIntent().getStringExtra(EXTRA_OPTION);
            presenter = new TogetherCommentPresenter(this, this, groupId, contentId);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(writeText.getWindowToken(), 0);
    }

    private void showKeyboard() {
        // Resize mode shrinks the window above the keyboard, so the input and the list stay
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(writeText, 0);
    }

    private void initViews() {
        ButterKnife.bind(this);

        // The load-more row is added as a list header, above the loaded comments. Tapping it asks
        // the presenter for more comments.
        View loadMoreView = LayoutInflater.from(this).inflate(R.layout.feed_detail_more_item, null);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TogetherCommentActivity.this.presenter.requestLoadMore();
            }
        });

        listView.addHeaderView(loadMoreView);
        // The field is looked up by the id load_more_layout after the header is added.
        // notifyListView toggles the visibility of this view.
        this.loadMoreView = findViewById(R.id.load_more_layout);

        adapter = new TogetherCommentAdapter(this, presenter);
        listView.setAdapter(adapter);

        writeText.setFocusable(false);
        writeText.setFocusableInTouchMode(true);

        sendButton.setEnabled(false); // 기본적으로 댓글 달기는 disable

        writeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. For example, "  " keeps the button
                // disabled, while " a" enables it.
                if (s.length() > 0 && s.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
    }


    @OnClick(R.id.send_button)
    void OnCommentSend(View v) {
        // The text is sent as typed, without trimming. Clearing the field afterwards runs the
        // watcher with an empty string, which disables the button again.
        String msg = writeText.getText().toString();
        presenter.requestWriteComment(msg, true);
        writeText.setText("");
    }

    @OnClick(R.id.write_text)
    public void onEditTextClicked(View v) {
        showKeyboard();
    }

    @OnEditorAction(R.id.write_text)
    public boolean onEditAction(TextView v, int actionId, KeyEvent event) {
        // On the keyboard's send action, the keyboard is hidden and the button enabled. Returning
        // false leaves the action unconsumed, so default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            sendButton.setEnabled(true);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Sends RESULT_OK with the presenter's total count only when the comment list was changed;
        // otherwise it sends RESULT_CANCELED with an empty intent.
        if (presenter.isModifyCommentList()) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_COMMENT_COUNT, presenter.getTotalCommentCount());
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, new Intent());
        }

        // setResult must come before this call, which finishes the activity and delivers the
        // result set above.
        super.onBackPressed();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ActionbarController actionBarHelper = new ActionbarController(this, toolbar);

        actionBarHelper.setTitle(getString(R.string.together_comment), null);
        // The toolbar back button goes through onBackPressed, so it sets the same result as the
        // system back key.
        actionBarHelper.setLeftButton(ActionbarMenuType.BACK, this::onBackButtonClick);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }
}
