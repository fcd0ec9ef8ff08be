/*
 * Shows an invite screen with two tabs: one shows an invite URL with buttons that hand a message
 * to messaging apps, and one lists phone contacts to pick and invite. onCreate builds an
 * InviteUserPresenter with this activity as its InviteView, binds views, reads the intent and then
 * sets up the views. The presenter calls back through the InviteView methods to fill the list and
 * to show dialogs, progress and toasts. Only the family variant stays open, because the group
 * variant finishes in initTogetherInvite. Typed text is searched after a 500 ms pause, and at most
 * 50 checked contacts go to the presenter when the invite button is tapped.
 */
package com.naver.android.ndrive.ui.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.contact.SimpleContactItem;
import com.naver.android.ndrive.export.SendHelper;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.folder.share.InviteUserAdapter;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class InviteActivity extends NDriveBaseActivity implements InviteView, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Read by initData; startFamilyInvite and createIntent set it to true, startTogetherInvite
     * sets it to false.
     */
    public static final String EXTRA_IS_FAMILY_INVITE = "is_family_invite";
    private static final String GROUP_ID_EXTRA = "groupId";
    /**
     * Key under which onSaveInstanceState stores the text of the URL view.
     */
    private static final String TOGETHER_URL_EXTRA = "together_url";
    private static final String FAMILY_URL_EXTRA = "family_url";
    private static final String FAMILY_IMAGE_URL_EXTRA = "family_image_url";
    private static final ScreenName INVITE_GUIDE_PAGE = ScreenName.FAMILY_STORAGE_INVITE_GUIDE;

    /**
     * Set from the intent in initData. It picks the init path, hides the third description line
     * and decides whether addCheckedContacts sends invitees.
     */
    private boolean familyInvite;
    /**
     * Created only in initFamilyInvite, so it stays null in the group variant; setAdapter and
     * updateInviteButton return early in that case.
     */
    private InviteUserAdapter contactAdapter;
    private InviteUserPresenter presenter;

    @BindView(R.id.contact_input_view)
    EditText inputView;

    @BindView(R.id.comlete_btn)
    ImageView inputCompleteButton;

    @BindView(R.id.input_clear)
    ImageView clearTextButton;

    @BindView(R.id.invite_btn)
    TextView inviteButton;

    @BindView(R.id.listView)
    PinnedSectionListView listView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.empty_title)
    View emptyTitle;

    /**
     * ButterKnife.bind assigns this string first, and initFamilyInvite or initTogetherInvite then
     * replaces it before initView copies it into urlDescriptionTextView.
     */
    @BindString(R.string.together_description)
    String inviteDescription;

    @BindView(R.id.tab_contact_invite)
    CheckableLinearLayout tabContactInviteLayout;

    @BindView(R.id.tab_url_invite)
    CheckableLinearLayout tabUrlInviteLayout;

    @BindView(R.id.contact_invite)
    ViewGroup contactInviteView;

    @BindView(R.id.url_invite)
    ViewGroup urlInviteView;

    @BindView(R.id.url_text_view)
    TextView urlTextView;

    @BindView(R.id.url_desc)
    TextView urlDescriptionTextView;

    @BindView(R.id.url_desc_3)
    TextView urlDescriptionTextView3;

    @BindView(R.id.band_app_send)
    @Nullable
    TextView bandAppButton;

    @BindView(R.id.kakao_app_send)
    @Nullable
    TextView kakaoAppButton;

    @BindView(R.id.line_app_send)
    TextView lineAppButton;

    @BindView(R.id.mail_app_send)
    TextView mailAppButton;

    @BindView(R.id.sms_app_send)
    TextView smsAppButton;

    @BindView(R.id.other_app_send)
    TextView otherAppButton;

    /**
     * Stays 0 when the group id extra is missing, which makes initTogetherInvite close the screen.
     */
    int togetherGroupId = 0;

    /**
     * Any message, whatever its what value, reruns the contact filter with the current input text.
     * The result is passed with -1 so that no item gets toggled, and nothing happens while
     * presenter is still null.
     */
    protected Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (presenter != null) {
                //검색 시도해야함.
                setAdapter(presenter.getListContains(inputView.getText().toString()), -1);
            }
        }
    };

    private void setupActionBar() {
        final ActionbarController actionBarHelper = new ActionbarController(this, (Toolbar) findViewById(R.id.actionbar));
        actionBarHelper.setTitle(getString(R.string.actionbar_title_together_invite), null);
        actionBarHelper.setLeftButton(ActionbarMenuType.BACK,  v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The order matters. The presenter must exist before initFamilyInvite hands it the link and
     * image URLs. Binding must come before initData so that urlTextView and listView exist and the
     * bound description is overwritten rather than overwriting. initView runs last because it
     * reads inviteDescription and familyInvite.
     */
    private void onCreate() {
        presenter = new InviteUserPresenter(this, this);

        ButterKnife.bind(this);

        initData();

        setupActionBar();

        initView();
    }

    private void initFamilyInvite() {
        String inviteUrl = null;
        String imageUrl = null;

        inviteDescription = getString(R.string.together_invite_family_description);

        Intent intent = getIntent();

        if (intent != null) {
            inviteUrl = intent.getStringExtra(FAMILY_URL_EXTRA);
            imageUrl = intent.getStringExtra(FAMILY_IMAGE_URL_EXTRA);
        }

        // With a null or empty URL, the URL view keeps its layout text, the presenter gets no link
        // and the clipboard is left untouched.
        if (StringUtils.isNotEmpty(inviteUrl)) {
            urlTextView.setText(inviteUrl);
            presenter.setInviteLinkUrl(inviteUrl);
            // The invite URL is put on the clipboard as soon as the screen opens, before the user
            // taps anything.
            copyToClipboard(inviteUrl);
        }

        if (StringUtils.isNotEmpty(imageUrl)) {
            presenter.setImageUrl(imageUrl);
        }

        contactAdapter = new InviteUserAdapter(this);
        if (listView != null) {
            listView.setAdapter(contactAdapter);
        }
    }

    private void initTogetherInvite() {
        // A missing group id and a present one both end in finish(), so this variant never stays
        // open.
        inviteDescription = getString(R.string.together_description);

        Intent intent = getIntent();
        togetherGroupId = intent.getIntExtra(GROUP_ID_EXTRA, 0);
        if (togetherGroupId == 0) {
            finish();
            return;
        }

        // The together groups (their invite URL, names and member requests) are not part of this
        // version, so a group invite has nothing to send and the screen closes.
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // When the extra is absent, the default false sends the intent down the group path.
        familyInvite = intent.getBooleanExtra(EXTRA_IS_FAMILY_INVITE, false);
        if (familyInvite) {
            initFamilyInvite();
        } else {
            initTogetherInvite();
        }
    }

    private void copyToClipboard(String inviteUrl) {
        ClipboardManager pref = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // "Ndrive Short URL" is only the clip's label; the clip content is inviteUrl.
        ClipData clip = ClipData.newPlainText("Ndrive Short URL", inviteUrl);
        if (pref != null) {
            pref.setPrimaryClip(clip);
        }
    }

    private void initView() {
        urlDescriptionTextView.setText(inviteDescription);
        urlDescriptionTextView3.setVisibility(familyInvite ? View.GONE : View.VISIBLE);
        // The URL tab starts checked, and onResume reads this state to decide which pane is
        // visible.
        tabUrlInviteLayout.setChecked(true);
        clearTextButton.setVisibility(View.GONE);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    clearTextButton.setVisibility(View.VISIBLE);
                    if (s.length() > 0) {
                        inputCompleteButton.setClickable(true);
                    } else {
                        inputCompleteButton.setClickable(false);
                    }
                } else {
                    clearTextButton.setVisibility(View.GONE);
                    inputCompleteButton.setClickable(false);
                }
                // Dropping the pending message before posting a new one debounces the search:
                // typing "abc" with 100 ms gaps runs a single search 500 ms after "c".
                searchHandler.removeMessages(0);

                searchHandler.sendEmptyMessageDelayed(0, 500);
            }
        });

        listView.setShadowVisible(false);

        updateInviteButton();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending search so that it does not run while the screen is paused.
        searchHandler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the tab state to the panes: a checked URL tab shows the URL pane, and
        // otherwise the contact pane is shown.
        if (tabUrlInviteLayout.isChecked()) {
            tabUrlInviteLayout.setChecked(true);
            tabContactInviteLayout.setChecked(false);
            urlInviteView.setVisibility(View.VISIBLE);
            contactInviteView.setVisibility(View.GONE);
        } else {
            tabContactInviteLayout.setChecked(true);
            tabUrlInviteLayout.setChecked(false);
            contactInviteView.setVisibility(View.VISIBLE);
            urlInviteView.setVisibility(View.GONE);
        }

        // The guide screen view is reported on every resume, not only on first display.
        NdsTracker.site(INVITE_GUIDE_PAGE);
    }


    /**
     * Builds the same extras as createIntent, with the family flag set to true, and starts the
     * screen directly.
     */
    public static void startFamilyInvite(Context context, String inviteUrl, String imageUrl) {
        Intent intent = new Intent(context, InviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FAMILY_URL_EXTRA, inviteUrl);
        bundle.putString(FAMILY_IMAGE_URL_EXTRA, imageUrl);
        bundle.putBoolean(EXTRA_IS_FAMILY_INVITE, true);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Opens the group variant, which closes itself in initTogetherInvite.
     */
    public static void startTogetherInvite(Context context, int groupId) {
        Intent intent = new Intent(context, InviteActivity.class);

        intent.putExtra(GROUP_ID_EXTRA, groupId);
        intent.putExtra(EXTRA_IS_FAMILY_INVITE, false);
        context.startActivity(intent);
    }

    /**
     * Returns the family-invite intent so that the caller decides how to start it, for example for
     * a result.
     */
    public static Intent createIntent(Context context, String inviteUrl, String imageUrl) {
        Intent intent = new Intent(context, InviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FAMILY_URL_EXTRA, inviteUrl);
        bundle.putString(FAMILY_IMAGE_URL_EXTRA, imageUrl);
        bundle.putBoolean(EXTRA_IS_FAMILY_INVITE, true);

        intent.putExtras(bundle);

        return intent;
    }

    @OnClick({R.id.tab_url_invite})
    void onUrlInviteTabClick() {
        tabUrlInviteLayout.setChecked(true);
        tabContactInviteLayout.setChecked(false);
        urlInviteView.setVisibility(View.VISIBLE);
        contactInviteView.setVisibility(View.GONE);
    }

    @OnClick({R.id.tab_contact_invite})
    void onContactInviteTabClick() {
        tabContactInviteLayout.setChecked(true);
        tabUrlInviteLayout.setChecked(false);
        contactInviteView.setVisibility(View.VISIBLE);
        urlInviteView.setVisibility(View.GONE);
        // Contacts are reloaded each time this tab is selected.
        presenter.loadPhoneContacts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the private onCreate so that ButterKnife.bind can find the
        // views.
        setContentView(R.layout.activity_ndrive_invite);

        onCreate();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @OnClick(R.id.comlete_btn)
    void onInputCompleteClick() {
        // Empty input is ignored, and the field is cleared only when the presenter reports that it
        // added the contact.
        if (inputView.length() > 0) {
            if (presenter.addContactToRecentList(inputView.getText().toString())) {
                inputView.setText(null);
            }
        }
    }


    @OnClick(R.id.input_clear)
    void onClearTextButtonClick() {
        inputView.setText(null);
    }

    @OnFocusChange(R.id.contact_input_view)
    void inputViewOnFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The complete button's activated look follows the input field's focus.
            inputCompleteButton.setActivated(true);
        } else {
            inputCompleteButton.setActivated(false);
        }
    }

    @OnClick(R.id.invite_btn)
    void onInviteButtonClick() {
        addCheckedContacts();
    }

    @OnClick(R.id.band_app_send)
    void onBandAppSendClick() {
        // Each send button passes presenter.getMessage() to SendHelper; only the Kakao one also
        // passes the image URL set in initFamilyInvite.
        SendHelper.sendUrlToBandApp(this,  presenter.getMessage());
    }

    @OnClick(R.id.kakao_app_send)
    void onKakaoAppSendClick() {
        SendHelper.sendUrlToKakaoApp(this,  presenter.getMessage(), presenter.getImageUrl());
    }

    @OnClick(R.id.line_app_send)
    void onLineAppSendClick() {
        SendHelper.sendUrlToLineApp(this, presenter.getMessage());
    }

    @OnClick(R.id.mail_app_send)
    void onMailAppSendClick() {
        SendHelper.sendUrlToMailApp(this, presenter.getMessage());
    }

    @OnClick(R.id.sms_app_send)
    void onSmsAppSendClick() {
        SendHelper.sendUrlToMessageApp(this, presenter.getMessage());
    }

    @OnClick(R.id.other_app_send)
    void onOtherAppSendClick() {
        SendHelper.sendUrlToOtherApp(this, presenter.getMessage());
    }

    @OnItemClick(R.id.listView)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleContactItem item = contactAdapter.getItem(position);

        // Null items and items of type 0 cannot be checked.
        if (item == null || item.getType() == 0) {
            return;
        }

        // Unchecking is always allowed, but checking needs fewer than 50 already checked. For
        // example, with 49 checked the 50th can be checked, while with 50 checked a 51st shows the
        // over-count toast.
        if (contactAdapter.isChecked(position) || contactAdapter.getCheckedCount() < 50) {
            contactAdapter.toggleChecked(position);
            updateInviteButton();
        } else {
            showShortToast(getString(R.string.toast_invite_over_count));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so the restored URL text replaces whatever initFamilyInvite set.
        restoreTogetherUrl(savedInstanceState);
    }

    protected void restoreTogetherUrl(Bundle savedInstanceState) {
        // A null bundle leaves the URL view as it is.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey("item")) {
            String inviteUrl = savedInstanceState.getString(TOGETHER_URL_EXTRA);
            urlTextView.setText(inviteUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves whatever the URL view shows, whether that is the family URL or the layout text.
        String inviteUrl = urlTextView.getText().toString();
        outState.putString(TOGETHER_URL_EXTRA, inviteUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4388 reloads contacts whatever its result code or data; any other request
        // is left to the base class.
        if (requestCode == 4388) {
            presenter.loadPhoneContacts();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void updateInviteButton() {
        if (contactAdapter == null) {
            return;
        }

        // For example, 3 checked contacts put "3" into the formatted label and enable the button,
        // while 0 checked restores the default label and disables it.
        if (contactAdapter.getCheckedCount() > 0) {
            inviteButton.setText(getString(R.string.trashcan_popup_append_modify, Integer.toString(contactAdapter.getCheckedCount())));
            inviteButton.setEnabled(true);
        } else {
            inviteButton.setText(R.string.together_invite_contact);
            inviteButton.setEnabled(false);
        }
    }

    private void addCheckedContacts() {
        // With nothing checked this does nothing. Invitees are sent to the presenter only in
        // family mode, but the checks are cleared in either mode once any were checked.
        if (contactAdapter.getCheckedCount() > 0) {
            List<SimpleContactItem> invitees = contactAdapter.getCheckedContacts();
            if (familyInvite) {
                presenter.requestFamilyAddUser(invitees);
            }
            contactAdapter.setClear();
        }
    }

    @Override
    public void showShortToastView(String msg) {
        showShortToast(msg);
    }

    @Override
    public void updateInviteButtonView() {
        updateInviteButton();
    }

    @Override
    public void setContactsView(List<SimpleContactItem> itemList) {
        setAdapter(itemList,-1);
    }

    @Override
    public void setAdapter(List<SimpleContactItem> itemList, int toggleItemTitlePosition) {
        if (contactAdapter == null) {
            return;
        }

        contactAdapter.setContacts(itemList);

        // The empty view shows when the list has no more entries than the presenter's section
        // count. For example, a section count of 2 with a list of 2 entries counts as empty, and
        // CollectionUtils.size treats a null list as 0. emptyTitle is only ever made visible here.
        if (CollectionUtils.size(itemList) <= presenter.getSectionCount()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Only a positive position toggles an item, so -1 and 0 leave every check as it was.
        if (toggleItemTitlePosition > 0) {
            contactAdapter.toggleChecked(toggleItemTitlePosition);
        }

        // Notifying after the toggle lets the list redraw the new contacts and the check state
        // together.
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(DialogType type, String... args) {
        super.showDialog(type, args);
    }

    @Override
    public void showErrorDialogView(ServerType errorDialogType, Object response) {
        showErrorDialog(errorDialogType, response);
    }

    @Override
    public void showErrorDialogView(ServerType errorDialogType, int statusCode) {
        showErrorDialog(errorDialogType, null, statusCode);
    }

    @Override
    public boolean isFinishingView() {
        return isFinishing();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showProgressView() {
        showProgress();
    }

    @Override
    public void hideProgressView() {
        hideProgress();
    }

    /**
     * Lets the presenter trigger a search at once; the what value does not change what
     * handleMessage does.
     */
    @Override
    public void sendSearchHandler(int what) {
        searchHandler.sendEmptyMessage(what);
    }

    @Override
    public void sendSearchHandler(int what, long delayMillis) {
        searchHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 223, an empty result array does nothing and only the first result is
        // checked; the base class is called in every case.
        if (requestCode == 223) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.loadPhoneContacts();
                } else {
                    NDrivePermissionCheckUtil.showNoPermissionToast(this, getString(R.string.permission_needed_contact_access));
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
