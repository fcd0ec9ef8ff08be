/*
 * Lets the user choose people to invite into a shared folder and sends the invitation. Once base
 * setup succeeds, onBaseWorkDone fetches the users the folder is already shared with into
 * recentList, then loads device contacts through a loader and pages the server address book into
 * contactList. Both lists live in fields and are filtered by the current input text through
 * searchHandler, which rebuilds the adapter's two-section list. Checked entries become a JSON user
 * list that is posted either as new members of an existing share (shareNo above zero) or as a
 * request to share the folder at href.
 */
package com.naver.android.ndrive.ui.folder.share;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.naver.android.ndrive.utils.Validator;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.ContactBO;
import com.naver.android.ndrive.data.bo.folder.ShareFolderBO;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.contact.ContactItem;
import com.naver.android.ndrive.data.model.contact.MainContact;
import com.naver.android.ndrive.data.model.contact.MainContactMessage;
import com.naver.android.ndrive.data.model.contact.MainContactMessageResult;
import com.naver.android.ndrive.data.model.contact.SimpleContactItem;
import com.naver.android.ndrive.data.model.folder.GetAlreadyShareUserList;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InviteUserActivity extends NDriveBaseActivity implements View.OnClickListener {
    private static final String TAG = InviteUserActivity.class.getSimpleName();

    /**
     * Page size for the address-book request. With a server total of 750, requests start at
     * offsets 0, 300 and 600.
     */
    private static final int ITEM_PER_REQUEST = 300;

    private InviteUserAdapter adapter;

    private ImageView inputCompleteButton;
    private TextView inviteButton;
    private View emptyView;
    private PinnedSectionListView listView;
    /**
     * Folder path from the "path" extra, sent as sharefolderpath when no share exists yet.
     */
    private String href;
    /**
     * Read from "share_no" with a default of 0; inviteUser uses it to choose between adding users
     * to an existing share and creating a new share.
     */
    private long shareNo;
    private String ownerId;
    private String ownerIdx;

    private EditText inputView;
    private ImageView clearTextButton;

    /**
     * Type 1 entries: users the folder is already shared with, plus addresses typed in by the
     * user, which are inserted at the front.
     */
    private List<SimpleContactItem> recentList = new ArrayList<SimpleContactItem>();

    /**
     * Type 2 entries from device contacts and the server address book; deduplicated and sorted
     * each time a non-empty server page arrives.
     */
    private List<SimpleContactItem> contactList = new ArrayList<SimpleContactItem>();

    /**
     * Addresses passed in as "invited_users"; handed to the adapter in initData and carried
     * through saved instance state.
     */
    private ArrayList<String> invitedContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_user_activity);

        // Views must exist first because initData attaches the new adapter to listView;
        // restoreData then lets saved values override the ones read from the intent.
        initViews();
        initData();
        restoreData(savedInstanceState);
    }

    @Override
    public void onBaseWorkDone() {
        // Called after the base activity's setup succeeds, and starts the chain: already-shared
        // users first, then device contacts, then server contacts.
        requestAlreadyShareUserList();
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    private void initViews() {
        inputView = (EditText) findViewById(R.id.input);
        inputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Both buttons follow whether there is text: a null or empty Editable hides the
                // clear button and makes the complete button unclickable.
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
                // debounce the search while the user is typing
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus only changes the complete button's activated state; whether it can be
                    // clicked is decided by the text watcher.
                    inputCompleteButton.setActivated(true);
                } else {
                    inputCompleteButton.setActivated(false);
                }
            }
        });

        inputCompleteButton = (ImageView) findViewById(R.id.input_complete);
        inputCompleteButton.setOnClickListener(this);

        clearTextButton = (ImageView) findViewById(R.id.clear_text_button);
        clearTextButton.setOnClickListener(this);

        inviteButton = (TextView) findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(this);

        emptyView = findViewById(R.id.empty);

        listView = (PinnedSectionListView) findViewById(R.id.listview);
        listView.setShadowVisible(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SimpleContactItem contact = adapter.getItem(position);
                // type 0 is a section header
                if (contact != null && contact.getType() != 0) {
                    // Tapping your own address shows a toast instead of checking it, so the
                    // logged-in user is never checked from the list.
                    if (isMe(contact.getContact())) {
                        showShortToast(getString(R.string.dialog_message_cannot_invite_yourself));
                    } else {
                        adapter.toggleChecked(position);
                        updateInviteButton();
                    }
                }

            }
        });
    }

    /**
     * Compares with the full login id ignoring letter case; StringUtils.equalsIgnoreCase also
     * treats two nulls as equal.
     */
    protected boolean isMe(String contact) {
        String myContact = LoginManager.getInstance().getLoginFullId();
        return StringUtils.equalsIgnoreCase(contact, myContact);
    }

    /**
     * With 3 entries checked the button shows the counted label with 3 and is enabled; at zero it
     * falls back to the plain label and is disabled, so the invite action is unavailable from this
     * button.
     */
    protected void updateInviteButton() {
        if (adapter.getCheckedCount() > 0) {
            inviteButton.setText(getString(R.string.folder_invite_button_with_count, adapter.getCheckedCount()));
            inviteButton.setEnabled(true);
        } else {
            inviteButton.setText(R.string.folder_invite_button);
            inviteButton.setEnabled(false);
        }
    }

    /**
     * Reads folder and owner data from the launching intent and creates the adapter.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
        }else {

            href = intent.getStringExtra("path");
            shareNo = intent.getLongExtra("share_no", 0);
            ownerId = intent.getStringExtra("owner_id");
            ownerIdx = intent.getStringExtra("owner_idx");
            adapter = new InviteUserAdapter(this);
            if (listView != null) {
                listView.setAdapter(adapter);
            }

            // When the extra is absent, invitedContacts stays null and is saved as null in
            // onSaveInstanceState.
            if(intent.hasExtra("invited_users")){
                invitedContacts = intent.getStringArrayListExtra("invited_users");
                adapter.setInvitedContacts(invitedContacts);
            }
        }

    }

    /**
     * Each key is applied only when present in the bundle; the adapter is not touched here.
     */
    private void restoreData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("path")) {
                href = savedInstanceState.getString("path");
            }
            if (savedInstanceState.containsKey("share_no")) {
                shareNo = savedInstanceState.getLong("share_no");
            }
            if (savedInstanceState.containsKey("owner_id")) {
                ownerId = savedInstanceState.getString("owner_id");
            }
            if (savedInstanceState.containsKey("owner_idx")) {
                ownerIdx = savedInstanceState.getString("owner_idx");
            }

            if(savedInstanceState.containsKey("invited_users")) {
                invitedContacts = savedInstanceState.getStringArrayList("invited_users");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", href);
        outState.putLong("share_no", shareNo);
        outState.putString("owner_id", ownerId);
        outState.putString("owner_idx", ownerIdx);
        outState.putStringArrayList("invited_users", invitedContacts);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs the same key-by-key copy that onCreate already applied, so the fields end with the
        // saved values.
        restoreData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_text_button) {
            inputView.setText(null);
        } else if (id == R.id.input_complete) {
            // Empty input is ignored; format and self checks happen in addContactToRecentList.
            if (inputView.length() > 0) {
                addContactToRecentList(inputView.getText().toString());
                AceHelper.nClick(getScreenName(), "smi", "add", null);
            }
        } else if (id == R.id.invite_button) {
            inviteUser();
            AceHelper.nClick(getScreenName(), "smi", "invite", null);
        }
    }

    /**
     * An UnknownError dialog closes the activity whether it is clicked or cancelled; every other
     * dialog type goes to the base class.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        switch (dialogType) {
            case UnknownError: {
                finish();
                break;
            }
            default:
                super.onDialogClick(dialogType, which);
                break;
        }
    }

    @Override
    public void onDialogCancel(DialogType dialogType) {
        switch (dialogType) {
            case UnknownError: {
                finish();
                break;
            }
            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }

    /**
     * Progress stays visible through loadPhoneContacts, whose loader hides it. A network error
     * hides progress and stops the chain before contacts load; a cancel closes the activity.
     */
    private void requestAlreadyShareUserList() {
        showProgress();
        ShareFolderBO.requestAlreadyShareUserList(this, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, GetAlreadyShareUserList.class)) {
                    GetAlreadyShareUserList userList = (GetAlreadyShareUserList) result;
                    addRecentList(userList.getUserList());
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result);

                }
                // Runs on both branches, so contacts still load when the already-shared list came
                // back as a failed result.
                loadPhoneContacts();
            }

            @Override
            public void onError(int errorCode, InputStream result) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE,null, errorCode);
            }

            @Override
            public void onCancel() {
                hideProgress();
                finish();
            }
        }, true);
    }

    /**
     * Each user can add up to two entries, one for the phone and one for the email, both type 1
     * with the same name. The contains check relies on SimpleContactItem equality to skip repeats,
     * and the list is refreshed right away when the input is non-empty.
     */
    private void addRecentList(List<ContactItem> list) {
        if(!CollectionUtils.isEmpty(list)) {
            for(ContactItem user : list) {
                String name = user.getName();
                String phone = user.getPhone();
                String email = user.getEmail();
                if(StringUtils.isNotEmpty(user.getPhone())) {
                    SimpleContactItem item = new SimpleContactItem(1, name, phone);
                    if(!recentList.contains(item)) {
                        recentList.add(item);
                    }
                }
                if(StringUtils.isNotEmpty(email)) {
                    SimpleContactItem item = new SimpleContactItem(1, name, email);
                    if(!recentList.contains(item)) {
                        recentList.add(item);
                    }
                }
            }
            searchHandler.sendEmptyMessage(0);
        }
    }

    private void loadPhoneContacts() {
        // With loader id 0, LoaderManager reuses an existing loader, for example after recreation,
        // and then does not call onCreateLoader again.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<List<SimpleContactItem>>() {

            @Override
            public Loader<List<SimpleContactItem>> onCreateLoader(int id, Bundle args) {
                showProgress();
                return new ContactsLoader(InviteUserActivity.this);
            }

            @Override
            public void onLoadFinished(Loader<List<SimpleContactItem>> loader, List<SimpleContactItem> data) {
                hideProgress();
                // The server address-book request starts here whether or not any device contacts
                // were found.
                requestUserContact(0);
                if(!CollectionUtils.isEmpty(data)) {
                    contactList.addAll(data);
                    // Device contacts are appended without deduplication; they are merged with
                    // server entries only when addContactList runs
                    // removeDuplicatedContactsAndSort.
                    searchHandler.sendEmptyMessageDelayed(0, 500);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<SimpleContactItem>> loader) {
                hideProgress();
            }
        });
    }

    /**
     * Sends three "target" parameters under the same key for name, email and cellphone, plus the
     * start offset and page size. With a total of 450, start 0 is fetched, 450 > 300 asks for
     * start 300, and 450 > 600 fails, so paging ends. An error shows a dialog, and pages already
     * added stay in contactList.
     */
    private void requestUserContact(final int start) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("target", "NAME"));
        params.add(new BasicNameValuePair("target", "EMAIL"));
        params.add(new BasicNameValuePair("target", "CELLPHONE"));
        params.add(new BasicNameValuePair("start", Integer.toString(start)));
        params.add(new BasicNameValuePair("display", Integer.toString(ITEM_PER_REQUEST)));

        ContactBO.requestMainContact(this, params, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                // A result of another type, or one without a message or result, is ignored and
                // also ends the paging.
                if(result instanceof MainContact) {
                    MainContact contact = (MainContact) result;
                    MainContactMessage message = contact.getMessage();
                    if(message != null) {
                        MainContactMessageResult messageResult = message.getResult();
                        if(messageResult != null) {
                            addContactList(messageResult.getAddresses());
                            // page through the remaining contacts
                            if(messageResult.getTotal() > (start + ITEM_PER_REQUEST)) {
                                requestUserContact(start + ITEM_PER_REQUEST);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, InputStream result) {
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE,null, errorCode);
            }

            @Override
            public void onCancel() {
            }
        }, true);
    }

    /**
     * Nameless entries take their address as the name. Because name is reassigned, a nameless user
     * with both a phone and an email gets the phone number as the name on both entries.
     */
    private void addContactList(List<ContactItem> list) {
        if(!CollectionUtils.isEmpty(list)) {
            for(ContactItem user : list) {
                String name = user.getName();
                String phone = user.getPhone();
                String email = user.getEmail();
                if(StringUtils.isNotEmpty(user.getPhone())) {
                    if(StringUtils.isEmpty(name)) {
                        name = phone;
                    }
                    SimpleContactItem item = new SimpleContactItem(2, name, phone);
                    contactList.add(item);
                }
                if(StringUtils.isNotEmpty(email)) {
                    if(StringUtils.isEmpty(name)) {
                        name = email;
                    }
                    SimpleContactItem item = new SimpleContactItem(2, name, email);
                    contactList.add(item);
                }
            }
            removeDuplicatedContactsAndSort();

            searchHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The HashSet round trip relies on SimpleContactItem's equals and hashCode and loses order, so
     * the sort by its natural ordering restores a stable order.
     */
    private void removeDuplicatedContactsAndSort() {
        Set<SimpleContactItem> set = new HashSet<SimpleContactItem>();
        set.addAll(contactList);
        contactList.clear();
        contactList.addAll(set);
        Collections.sort(contactList);
    }

    /**
     * Every caller sends what 0, so removeMessages(0) in the text watcher also drops refreshes
     * queued by the loaders. Each refresh filters against the current input text, so newly arrived
     * data respects the active search. The Handler is created with the activity on the main
     * thread, so handleMessage runs there.
     */
    protected Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (adapter != null) {
                adapter.setContacts(getListContains(inputView.getText().toString()));
            }
        }
    };

    /**
     * Builds one header, then the matching recent entries, then a second header, then the matching
     * contacts; an empty query keeps every entry. With 2 recent and 5 contacts, a query matching 1
     * recent entry gives size 3 and hides the empty view.
     */
    private List<SimpleContactItem> getListContains(String str) {
        ArrayList<SimpleContactItem> newList = new ArrayList<SimpleContactItem>();
        newList.add(new SimpleContactItem(0, "\uCD5C\uADFC \uC0AC\uC6A9", null));
        for (SimpleContactItem c : recentList) {
            if (StringUtils.isEmpty(str) || c.contains(str)) {
                newList.add(c);
            }
        }
        newList.add(new SimpleContactItem(0, "\uC8FC\uC18C\uB85D", null));
        for (SimpleContactItem c : contactList) {
            if (StringUtils.isEmpty(str) || c.contains(str)) {
                newList.add(c);
            }
        }
        // only the two section headers are present
        if (newList.size() == 2) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        return newList;
    }

    /**
     * Input must pass the email or phone check and must not be the current user. Filtering with
     * the address itself keeps the new entry visible, and toggleChecked then checks it.
     */
    private void addContactToRecentList(String contactAddress) {
        if (!Validator.isEmailAddress(contactAddress) && !Validator.isPhoneNumber(contactAddress)) {
            showShortToast(getString(R.string.dialog_message_folder_invite_invalid_contact));
        } else if(isMe(contactAddress)) {
            showShortToast(getString(R.string.dialog_message_cannot_invite_yourself));
        } else {
            recentList.add(0, new SimpleContactItem(1, contactAddress, contactAddress));
            adapter.setContacts(getListContains(contactAddress));
            // position 1 is the newly added item, right below the first section header
            adapter.toggleChecked(1);
            updateInviteButton();
        }
    }

    /**
     * A positive shareNo means the folder is already shared, so users are added to that share;
     * otherwise the folder is shared at href with them as the first members.
     */
    private void inviteUser() {
        if(shareNo > 0) {
            requestInviteUser();
        } else {
            requestShareFolder();
        }
    }

    /**
     * The body carries the path, an invite message and nickname built from the login id, and the
     * JSON from makeUserInfoList, which is null when nothing is checked. A success result closes
     * the activity; a failed result or network error shows a dialog and keeps the screen open.
     */
    private void requestShareFolder() {
        showProgress();
        String userId = LoginManager.getInstance().getLoginId();
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("sharefolderpath", href);
        body.put("invitemessage", getResources().getString(R.string.folder_invite_message, userId));
        body.put("usernickname", userId);
        body.put("userinfolist", makeUserInfoList());

        ShareFolderBO.requestShareFolder(this, body, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, BaseNDriveResult.class)) {
                    finish();
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result);
                }
            }

            @Override
            public void onError(int errorCode, InputStream result) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE,null, errorCode);
            }

            @Override
            public void onCancel() {
                hideProgress();
            }
        }, true);
    }

    /**
     * Same flow as requestShareFolder, but it identifies the share by shareno and calls the
     * add-share-user request.
     */
    private void requestInviteUser() {
        showProgress();
        String userId = LoginManager.getInstance().getLoginId();
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("shareno", shareNo);
        body.put("invitemessage", getResources().getString(R.string.folder_invite_message, userId));
        body.put("usernickname", userId);
        body.put("userinfolist", makeUserInfoList());

        ShareFolderBO.requestAddShareUser(this, body, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, BaseNDriveResult.class)) {
                    finish();
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result);
                }
            }

            @Override
            public void onError(int errorCode, InputStream result) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE,null, errorCode);
            }

            @Override
            public void onCancel() {
                hideProgress();
            }
        }, true);
    }

    /**
     * Returns null when nothing is checked. Otherwise it builds one JSON object per checked
     * contact: an email contact with write access gives userEmail set, phoneNo empty, ownership
     * "W" and memberType "U". The name fields depend on NDriveConfig, and none are added when none
     * of the three flags is set.
     */
    private String makeUserInfoList() {
        List<SimpleContactItem> list = adapter.getCheckedContacts();
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        JsonArray array = new JsonArray();

        for(SimpleContactItem contact : list) {
            JsonObject jobject = new JsonObject();
            if(NDriveConfig.isNaver()) {
                jobject.addProperty("nickName", contact.getName());
                jobject.addProperty("naverNick", contact.getName());
            } else if(NDriveConfig.isNCS() || NDriveConfig.isNW()){
                jobject.addProperty("userId", contact.getName());
                jobject.addProperty("nickName", contact.getName());
            }
            String address = contact.getContact();
            // Any address that does not validate as an email is sent as a phone number, with an
            // empty userEmail.
            if(Validator.isEmailAddress(address)) {
                jobject.addProperty("userEmail", address);
                jobject.addProperty("phoneNo", "");
            } else {
                jobject.addProperty("userEmail", "");
                jobject.addProperty("phoneNo", address);
            }
            boolean ownership = contact.canWrite();
            jobject.addProperty("ownership", ownership ? "W" : "R");
            jobject.addProperty("memberType", "U");
            array.add(jobject);
        }
        return array.toString();
    }
}
