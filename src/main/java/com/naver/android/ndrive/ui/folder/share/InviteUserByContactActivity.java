/*
 * Lets the user pick people from the device address book, a server-side contact list and typed
 * input, then invites the checked ones to a shared folder. onCreate wires the views and calls
 * initData, which starts loadSharedUsers. Its success handler fills the recent list with existing
 * members and then calls loadContacts, whose loader completion starts the paged loadMainContacts
 * requests. Every list change goes through searchHandler, which rebuilds the adapter rows from the
 * recent and contact lists, filtered by the current input. Pressing the activated invite button
 * runs loadUserInfo to refresh the share limits, then picks createShareFolder, shareFolder or
 * addShareUser from resourceKey and shareNo, and closes the screen once the server accepts.
 */
package com.naver.android.ndrive.ui.folder.share;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import lib.drive.core.base.util.InputValidator;
import lib.drive.core.base.network.request.callback.ShareApiCallback;
import lib.drive.core.app.network.result.ApiResultChecker;
import lib.drive.core.app.api.request.MainContactApi;
import lib.drive.core.app.api.request.share.ShareFolderApi;
import lib.drive.core.app.api.request.UserInfoApi;
import lib.drive.core.app.model.share.CreateShareRequest;
import lib.drive.core.app.model.share.CreateShareResponse;
import lib.drive.core.app.model.share.ShareUserInfo;
import lib.drive.core.app.analytics.AnalyticsAction;
import lib.drive.core.app.analytics.AnalyticsScreen;
import lib.drive.core.app.analytics.AnalyticsTarget;
import lib.drive.core.app.analytics.AnalyticsTracker;
import lib.drive.core.app.preference.UserPreferences;
import lib.drive.core.app.util.FileSizeUtils;
import lib.drive.core.app.util.UserIdMasker;
import lib.drive.core.app.util.ContactPermissionManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.naver.android.ndrive.api.ApiClientProvider;
import com.naver.android.ndrive.api.ApiCallback2;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.ShareLimitInfo;
import com.naver.android.ndrive.data.model.ShareResult;
import com.naver.android.ndrive.data.model.contact.ContactItem;
import com.naver.android.ndrive.data.model.contact.ContactMessage;
import com.naver.android.ndrive.data.model.contact.ContactResponse;
import com.naver.android.ndrive.data.model.contact.ContactResult;
import com.naver.android.ndrive.data.model.contact.InviteContact;
import com.naver.android.ndrive.data.model.folder.FolderUserListResponse;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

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
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 폴더 공유 멤버 초대화면.
 */
public class InviteUserByContactActivity extends NDriveBaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Page size sent as the "display" parameter of each server contact request; loadMainContacts
     * moves its start offset forward by this amount for each further page.
     */
    private static final int PAGE_SIZE = 300;
    /**
     * Both limits start at 50 and are replaced by the values from loadUserInfo when that lookup
     * succeeds. They are only shown as numbers in the limit dialogs; the selection cap in the
     * click handlers is a separate hard-coded 50.
     */
    private int maxShareFolderCount = 50;
    private int maxShareUserCount = 50;

    private String folderPath;
    private String resourceKey;
    private String ownerId; //owner_id
    private long ownerIdx; //owner_idx
    /**
     * Zero or less means the folder is not shared yet, and loadUserInfo then picks one of the
     * create calls instead of addShareUser. initData sets it to 0 when the extra is absent.
     */
    private long shareNo;

    private PinnedSectionListView listView;
    private InviteContactAdapter adapter;

    private TextView inviteButton;
    private EditText inputEditText;
    private ImageView inputCompleteButton;
    private ImageView clearTextButton;

    private View emptyView;
    private View emptyTitleView;

    /**
     * Contact strings of people already in the share. Rows and typed inputs whose contact string
     * is in this list cannot be selected.
     */
    private ArrayList<String> invitedContacts = new ArrayList<>();

    /**
     * recentList holds existing share members and contacts the user typed, shown under the recent
     * header; contactList holds device and server address book entries, shown under the contacts
     * header.
     */
    private List<InviteContact> recentList = new ArrayList<>();
    private List<InviteContact> contactList = new ArrayList<>();

    /**
     * Every message rebuilds the rows from the current input text, whatever the message holds, so
     * senders only decide when the refresh happens. All senders use what 0, so removeMessages(0)
     * cancels any pending refresh.
     */
    protected Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateContactList(filterContacts(inputEditText.getText().toString()));
        }
    };

    /**
     * 이름, 이메일, 전화번호를 모두 조회한다.
     */
    private void loadContacts() {
        // A null manager ends the load silently and leaves contactList empty.
        ContactPermissionManager permissionManager = ContactPermissionManager.getInstance();

        if (permissionManager == null) {
            return;
        }

        // Without permission it asks for it and hides the progress that loadSharedUsers showed;
        // onRequestPermissionsResult calls this method again when the permission is granted.
        // Server contacts are not requested on this path, because loadMainContacts only starts
        // from onLoadFinished.
        if (!permissionManager.checkContactPermission(this)) {
            permissionManager.requestContactPermission(this);
            hideProgress();
            return;
        }

        // initLoader with id 0 reuses an existing loader for that id instead of creating a new
        // one, as LoaderManager does, so repeated calls do not start parallel loads.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<List<InviteContact>>() {
            @Override
            public Loader<List<InviteContact>> onCreateLoader(int id, Bundle args) {
                showProgress();
                return new ContactLoader(InviteUserByContactActivity.this);
            }

            @Override
            public void onLoaderReset(Loader<List<InviteContact>> loader) {
                hideProgress();
            }

            @Override
            public void onLoadFinished(Loader<List<InviteContact>> loader, List<InviteContact> data) {
                hideProgress();
                // Server paging starts before the empty check, so it runs even when the device
                // returns no contacts.
                loadMainContacts(0);
                if (CollectionUtils.isEmpty(data)) {
                    return;
                }
                // Device contacts are appended here without removing duplicates; that only happens
                // when addContactItems later receives a non-empty server page. The delayed message
                // refreshes the rows half a second later.
                contactList.addAll(data);
                searchHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
    }

    @NotNull
    private List<ShareUserInfo> buildCheckedShareUsers() {
        // Turns each checked row into the request model that createShareFolder sends. A contact
        // string that validates as an email goes into the email slot with a null phone; anything
        // else is sent as the phone number. Write access maps to "W", read-only to "R", and the
        // member type is always "U".
        List<ShareUserInfo> shareUserInfoList = new ArrayList<>();
        for (InviteContact contact : adapter.getCheckedContacts()) {
            String phoneNumber = contact.getContact();
            String email = null;

            if (InputValidator.isEmailAddress(phoneNumber)) {
                email = phoneNumber;
                phoneNumber = null;
            }

            ShareUserInfo shareUserInfo = new ShareUserInfo(contact.getId(), contact.getName(), contact.getName(),
                    contact.canWrite() ? "W" : "R",
                    "U", email, phoneNumber,
                    null, null, null,
                    null, null, null, null);
            shareUserInfoList.add(shareUserInfo);
        }
        return shareUserInfoList;
    }

    private String buildUserInfoJson() {
        List<InviteContact> checkedContacts = adapter.getCheckedContacts();
        // Returns null when nothing is checked. The invite button is only activated with at least
        // one checked row, so the share calls normally receive a non-empty array.
        if (CollectionUtils.isEmpty(checkedContacts)) {
            return null;
        }

        // Builds the "userinfolist" string for shareFolder and addShareUser: one object per
        // checked row with the id, the name under both nickname keys, email or phone, member type
        // and ownership. Unlike buildCheckedShareUsers, the unused email or phone field is an
        // empty string here, not null.
        final JsonArray json = new JsonArray();
        for (InviteContact contact : checkedContacts) {
            final JsonObject user = new JsonObject();
            user.addProperty("userId", contact.getId());
            user.addProperty("nickName", contact.getName());
            user.addProperty("naverNick", contact.getName());

            String phoneNumber = contact.getContact();

            if (InputValidator.isEmailAddress(phoneNumber)) {
                user.addProperty("userEmail", phoneNumber);
                user.addProperty("phoneNo", "");
            } else {
                user.addProperty("userEmail", "");
                user.addProperty("phoneNo", phoneNumber);
            }
            user.addProperty("memberType", "U");
            user.addProperty("ownership", contact.canWrite() ? "W" : "R");
            json.add(user);
        }

        return json.toString();
    }

    /**
     * Set 자료구조를 이용해서 중복 제거를 한다.
     */
    private void removeDuplicateContacts() {
        // What counts as a duplicate comes from InviteContact's equals and hashCode, and the final
        // order comes from its natural ordering. The HashSet pass loses insertion order, so the
        // sort is what gives the list a fixed display order.
        Set<InviteContact> set = new HashSet<>();
        set.addAll(contactList);

        contactList.clear();
        contactList.addAll(set);
        Collections.sort(contactList);
    }

    /**
     * 이미 등록 되어있는 공유 멤버를 추가한다.
     */
    private void loadSharedUsers() {
        // The progress shown here stays up into loadContacts, until the loader finishes or the
        // permission turns out to be missing.
        showProgress();
        ShareFolderApi.requestAlreadyShareUserList(this, new ShareApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
                // Cancelling closes the screen. An error only shows a dialog and, like a cancel,
                // never reaches loadContacts.
                finish();
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, requestCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, FolderUserListResponse.class)) {
                    addRecentUsers(((FolderUserListResponse) result).getUserList());
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result);
                }
                // Runs after both an accepted and a rejected result, so the address book still
                // loads when the member list could not be read.
                loadContacts();
            }
        }, true);
    }

    /**
     * 전체 공유를 위해 폴더 공유 생성
     */
    private void createShareFolder() {

        // Used when the folder has a resource key but no share number. The invitation text embeds
        // the masked display id of the signed-in user.
        String displayId = UserIdMasker.maskUserId(LoginManager.getInstance().getDisplayId());
        String message = getResources().getString(R.string.folder_invite_message, displayId);

        // Goes through ApiClientProvider rather than ShareFolderApi, so its failure codes are a
        // different set from those handled in shareFolder and addShareUser. Success closes the
        // screen.
        ApiClientProvider.getClient().createShare(new CreateShareRequest(this.resourceKey, message, false, buildCheckedShareUsers()))
                .enqueue(new ApiCallback2<CreateShareResponse>() {
                    @Override
                    public void onResponse(@NotNull CreateShareResponse value) {
                        hideProgress();
                        finish();
                    }

                    @Override
                    public void onFailure(int resultCode, @Nullable String resultMessage) {
                        hideProgress();
                        // Free users get the dialog variant whose positive button opens the
                        // upgrade page (see onDialogClick), and paid users get the plain limit
                        // dialog. The folder-limit dialog for paid users carries no count.
                        switch (resultCode) {
                            case 4104: // 공유자 제한 초과
                                if (!UserPreferences.getProduct(InviteUserByContactActivity.this).isPaidUser()) {
                                    showDialog(DialogType.ShareUserLimitForFreeUser, Integer.toString(maxShareUserCount));
                                } else {
                                    showDialog(DialogType.ShareUserLimit, Integer.toString(maxShareUserCount));
                                }
                                break;
                            case 4106: // 폴더 공유 제한 초과
                                if (!UserPreferences.getProduct(InviteUserByContactActivity.this).isPaidUser()) {
                                    showDialog(DialogType.ShareFolderLimitForFreeUser, Integer.toString(maxShareFolderCount));
                                } else {
                                    showDialog(DialogType.ShareFolderLimit);
                                }
                                break;
                            default:
                                showErrorDialog(ErrorDialogHelper.ServerType.API_SERVER, resultCode, resultMessage);
                        }
                    }
                });
    }

    /**
     * 초대를 위해 사용자의 허용치 확인, 이후 프로세스에서 전달되어야 할 기본 정보 확인
     */
    private void loadUserInfo() {
        // Progress shown here is hidden by whichever share call runs next, or by this lookup's
        // cancel and error handlers.
        showProgress();
        UserInfoApi.requestGetUserInfo(this, new ShareApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, requestCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                // A failed limit lookup does not stop the invite; the default or earlier limits
                // stay in place and the flow continues.
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, ShareLimitInfo.class)) {
                    ShareLimitInfo share = (ShareLimitInfo) result;
                    maxShareFolderCount = share.getMaxShareFolderCount();
                    maxShareUserCount = share.getMaxShareUserCount();
                }

                // Example: shareNo 0 with a resource key calls createShareFolder, shareNo 0 with
                // no key falls back to shareFolder by path, and shareNo 57 adds the users to that
                // existing share.
                if (shareNo <= 0) {
                    // 아직 공유되지 않은 폴더
                    if (StringUtils.isNotEmpty(resourceKey)) {
                        createShareFolder();
                    } else {
                        shareFolder();
                    }
                } else {
                    // 이미 공유된 상태
                    addShareUser();
                }
            }
        });
    }

    /**
     * 초대된 사용자를 공유 멤버로 추가
     */
    private void addShareUser() {
        // The nickname falls back to the masked user id when the stored nickname is empty, and the
        // same masked id fills the invitation message.
        String userId = UserIdMasker.maskUserId(LoginManager.getInstance().getDisplayId());
        String nickname = UserPreferences.getInstance(this).getUserNickname();
        if (StringUtils.isEmpty(nickname)) {
            nickname = userId;
        }

        HashMap<String, Object> reqParams = new HashMap<>();
        reqParams.put("shareno", shareNo);
        reqParams.put("invitemessage", getResources().getString(R.string.folder_invite_message, userId));
        reqParams.put("usernickname", nickname);
        reqParams.put("userinfolist", buildUserInfoJson());

        // call api
        ShareFolderApi.requestAddShareUser(this, reqParams, new ShareApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, requestCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                hideProgress();
                // Only an accepted result closes the screen. On any rejection the user stays on
                // the screen with the selection intact and can retry.
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, ShareResult.class)) {
                    finish();
                } else {
                    // The code is read from the rejected result. Only 230 gets the member-limit
                    // dialog; every other code goes to the generic error dialog.
                    int resultCode = ApiResultChecker.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, result);
                    switch (resultCode) {
                        case 230:// 공유자 제한 초과
                            if (!UserPreferences.getProduct(InviteUserByContactActivity.this).isPaidUser()) {
                                showDialog(DialogType.ShareUserLimitForFreeUser, Integer.toString(maxShareUserCount));
                            } else {
                                showDialog(DialogType.ShareUserLimit, Integer.toString(maxShareUserCount));
                            }
                            break;
                        default:
                            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result);
                    }
                }
            }
        }, true);
    }

    private void loadMainContacts(final int start) {
        // The "target" key is repeated three times, once for each field requested, which a
        // name-value list allows.
        List<NameValuePair> reqParams = new ArrayList<>();
        reqParams.add(new BasicNameValuePair("target", "NAME"));
        reqParams.add(new BasicNameValuePair("target", "EMAIL"));
        reqParams.add(new BasicNameValuePair("target", "CELLPHONE"));
        reqParams.add(new BasicNameValuePair("start", Integer.toString(start)));
        reqParams.add(new BasicNameValuePair("display", Integer.toString(PAGE_SIZE)));

        // No progress is shown for these requests and a cancel is ignored. An error shows a dialog
        // and stops further paging.
        MainContactApi.requestMainContact(this, reqParams, new ShareApiCallback() {
            @Override
            public void onError(int requestCode, String errorMessage) {
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, requestCode, errorMessage);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(Object result) {
                if (!(result instanceof ContactResponse)) {
                    return;
                }

                ContactMessage response = ((ContactResponse) result).getMessage();

                if (response == null) {
                    return;
                }

                ContactResult contactResult = response.getResult();

                if (contactResult == null) {
                    return;
                }

                // Each page is merged and deduplicated as it arrives, so the list grows one page
                // at a time.
                addContactItems(contactResult.getAddresses());

                int total = contactResult.getTotal();

                // 남은 연락처가 있으면 다음 페이지를 요청한다.
                if (total > start + PAGE_SIZE) {
                    // Example with total 650: start 0 continues because 650 > 300, start 300
                    // continues because 650 > 600, and start 600 stops because 650 > 900 is false.
                    loadMainContacts(PAGE_SIZE + start);
                }
            }
        }, true);
    }

    /**
     * 초대된 사용자를 공유 멤버로 초대
     */
    private void shareFolder() {
        // Same request shape as addShareUser, except that the folder is identified by its path
        // instead of a share number.
        String userId = UserIdMasker.maskUserId(LoginManager.getInstance().getDisplayId());
        String nickname = UserPreferences.getInstance(this).getUserNickname();
        if (StringUtils.isEmpty(nickname)) {
            nickname = userId;
        }

        HashMap<String, Object> reqParams = new HashMap<>();
        reqParams.put("sharefolderpath", folderPath);
        reqParams.put("invitemessage", getResources().getString(R.string.folder_invite_message, userId));
        reqParams.put("usernickname", nickname);
        reqParams.put("userinfolist", buildUserInfoJson());

        // call api
        ShareFolderApi.requestShareFolder(this, reqParams, new ShareApiCallback() {
            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, requestCode, errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, ShareResult.class)) {
                    finish();
                } else {
                    int resultCode = ApiResultChecker.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, result);
                    // Unlike addShareUser, code 201 is also handled here and shows the
                    // folder-limit dialog, while 230 shows the member-limit dialog.
                    switch (resultCode) {
                        case 201: // 폴더 공유 제한 초과
                            if (!UserPreferences.getProduct(InviteUserByContactActivity.this).isPaidUser()) {
                                showDialog(DialogType.ShareFolderLimitForFreeUser, Integer.toString(maxShareFolderCount));
                            } else {
                                showDialog(DialogType.ShareFolderLimit);
                            }
                            break;
                        case 230:// 공유자 제한 초과
                            if (!UserPreferences.getProduct(InviteUserByContactActivity.this).isPaidUser()) {
                                showDialog(DialogType.ShareUserLimitForFreeUser, Integer.toString(maxShareUserCount));
                            } else {
                                showDialog(DialogType.ShareUserLimit, Integer.toString(maxShareUserCount));
                            }
                            break;
                        default:
                            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, result);
                    }
                }
            }
        }, true);
    }

    private void restoreArguments(Bundle bundle) {
        // The bundle keys match the intent extras read in initData. Only keys that are present
        // overwrite fields, so a partial bundle keeps the remaining intent values.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("extraResourceKey")) {
            resourceKey = bundle.getString("extraResourceKey");
        }

        if (bundle.containsKey("path")) {
            folderPath = bundle.getString("path");
        }
        if (bundle.containsKey("share_no")) {
            shareNo = bundle.getLong("share_no");
        }
        if (bundle.containsKey("owner_id")) {
            ownerId = bundle.getString("owner_id");
        }
        if (bundle.containsKey("owner_idx")) {
            ownerIdx = bundle.getLong("owner_idx");
        }
        if (bundle.containsKey("invited_users")) {
            invitedContacts = bundle.getStringArrayList("invited_users");
        }
    }

    private void updateContactList(List<InviteContact> contacts) {
        if (adapter != null) {
            adapter.setContacts(contacts);
        }

        // filterContacts always adds two header rows, so a size of two or less means no contact
        // matched. A size of 0 comes from a finishing activity, and CollectionUtils.size also
        // counts null as 0; both show the empty view.
        if (CollectionUtils.size(contacts) <= 2) {
            // 검색 결과가 없습니다.
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Without an intent the screen closes. Extras missing from the intent leave the strings
        // null and the numbers at 0.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        resourceKey = intent.getStringExtra("extraResourceKey");
        folderPath = intent.getStringExtra("path");
        shareNo = intent.getLongExtra("share_no", 0);
        ownerId = intent.getStringExtra("owner_id");
        ownerIdx = intent.getLongExtra("owner_idx", 0);

        // The adapter must exist before loadSharedUsers runs, because every callback further down
        // that chain refreshes rows through it. listView is already set, because setupViews runs
        // first in onCreate.
        adapter = new InviteContactAdapter(this, InviteContactAdapter.AdapterMode.FOLDER);

        if (listView != null) {
            listView.setAdapter(adapter);
        }

        // When the extra is present, its list is copied into the existing invitedContacts list,
        // which is then handed to the adapter.
        if (intent.hasExtra("invited_users")) {
            ArrayList<String> invitedUsers = intent.getStringArrayListExtra("invited_users");
            if (invitedUsers != null) {
                invitedContacts.clear();
                invitedContacts.addAll(invitedUsers);
            }
            adapter.setInvitedContacts(invitedContacts);
        }

        loadSharedUsers();
    }

    public static boolean isMe(Context context, String contact) {
        // The comparison with the full login id ignores letter case, so a typed address that
        // differs only in case is still rejected as the user's own.
        return StringUtils.equalsIgnoreCase(contact, LoginManager.getInstance().getLoginFullId());
    }

    private void addContactItems(List<ContactItem> userList) {
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }

        // One server entry can produce up to two type 2 rows, one for the phone and one for the
        // email. An empty name falls back to the phone, and because name is already set by then,
        // the email row reuses the phone as its name; with no phone, the name falls back to the
        // email.
        for (ContactItem res : userList) {
            String id = res.getUserId();
            String name = res.getName();
            String number = res.getPhone();
            String email = res.getEmail();

            InviteContact contact;

            if (StringUtils.isNotEmpty(res.getPhone())) {
                if (StringUtils.isEmpty(name)) {
                    name = number;
                }

                contact = new InviteContact(2, id, name, number, 0);
                contactList.add(contact);
            }

            if (StringUtils.isNotEmpty(email)) {
                if (StringUtils.isEmpty(name)) {
                    name = email;
                }
                contact = new InviteContact(2, id, name, email, 0);
                contactList.add(contact);
            }
        }
        // Deduplication and one refresh run once per call, after the whole page has been added.
        removeDuplicateContacts();
        searchHandler.sendEmptyMessage(0);
    }

    /**
     * 입력한 연락처를 최근 목록에 추가하고 선택한다.
     */
    private void inviteByInput(String input) {
        // The checks run in order: format, self, already a member (ignored without a message), the
        // selection cap of 50, and only then the add.
        boolean isValidInput = InputValidator.isEmailAddress(input) || InputValidator.isPhoneNumber(input);

        if (!isValidInput) {
            showShortToast(getString(R.string.dialog_message_folder_invite_invalid_contact));
        } else if (isMe(this, input)) {
            showShortToast(getString(R.string.dialog_message_cannot_invite_yourself));
        } else if (invitedContacts.contains(input)) {
            // Members who are already invited cannot be selected again.
        } else if (adapter.getCheckedCount() >= 50) {
            showShortToast(getString(R.string.toast_message_max_invite_user));
        } else {
            InviteContact contact;
            contact = new InviteContact(1, null, input, input, 0);
            // An input already in the recent list is not added again. The filtered rows are
            // rebuilt, and its row is checked only if it is found after the header at index 0 and
            // is not already checked.
            if (recentList.contains(contact)) {
                List<InviteContact> contacts = filterContacts(input);
                updateContactList(contacts);
                int position = contacts.indexOf(contact);
                if (position > 0 && !contacts.get(position).isChecked()) {
                    adapter.toggleChecked(position);
                    updateInviteButton();
                }
                return;
            }
            // Prepending puts the new contact right after the recent header, at index 1 of the
            // filtered rows, which is the row toggled next, provided the filter keeps it.
            recentList.add(0, contact);

            updateContactList(filterContacts(input));
            adapter.toggleChecked(1);
            updateInviteButton();
        }

    }

    private void addRecentUsers(List<ContactItem> userList) {
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }

        // Existing share members become type 1 rows under the recent header, one for the phone and
        // one for the email, skipping any already in recentList. Unlike addContactItems, there is
        // no name fallback.
        for (ContactItem res : userList) {
            String id = res.getUserId();
            String name = res.getName();
            String number = res.getPhone();
            String email = res.getEmail();

            InviteContact contact;

            if (StringUtils.isNotEmpty(res.getPhone())) {
                contact = new InviteContact(1, id, name, number, 0);

                if (!recentList.contains(contact)) {
                    recentList.add(contact);
                }
            }

            if (StringUtils.isNotEmpty(email)) {
                contact = new InviteContact(1, id, name, email, 0);

                if (!recentList.contains(contact)) {
                    recentList.add(contact);
                }
            }
        }

        // The immediate refresh shows the existing members before the address book has loaded.
        searchHandler.sendEmptyMessage(0);
    }

    private List<InviteContact> filterContacts(String input) {
        // Returns rows in display order: a type 0 recent header, the matching recent contacts, a
        // type 0 contacts header, then the matching address book contacts. An empty input matches
        // everything; otherwise InviteContact.contains decides.
        List<InviteContact> filteredContacts = new ArrayList<>();

        // Returns an empty list while the activity is finishing, which updateContactList then
        // treats as no results.
        if (isFinishing()) {
            return filteredContacts;
        }

        filteredContacts.add(new InviteContact(0, null, getString(R.string.invite_category_recent), null, 0));
        for (InviteContact contact : recentList) {
            if (StringUtils.isEmpty(input) || contact.contains(input)) {
                filteredContacts.add(contact);
            }
        }
        filteredContacts.add(new InviteContact(0, null, getString(R.string.invite_category_contacts), null, 0));
        for (InviteContact contact : contactList) {
            if (StringUtils.isEmpty(input) || contact.contains(input)) {
                filteredContacts.add(contact);
            }
        }

        return filteredContacts;
    }

    // ------------------------------------------------------<UI 관련 설정>---------------------------------------------------------------

    private void setupActionBar() {
        // Runs after initData in onCreate; taps on the close button are handled through
        // actionBarClickListener.
        actionBar.initialize(this, actionBarClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_close_title_layout);
        actionBar.setTitleText(R.string.folder_invite_user_title);
    }

    private void setupViews() {
        // The watcher reads clearTextButton and inputCompleteButton, which are assigned further
        // down in this method, so it must not fire before this method finishes.
        inputEditText = findViewById(R.id.input);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                // Whether the clear button is visible and the complete button is clickable both
                // follow whether the field holds any text.
                if (e != null && e.length() > 0) {
                    clearTextButton.setVisibility(View.VISIBLE);

                    if (e.length() > 0) {
                        inputCompleteButton.setClickable(true);
                    } else {
                        inputCompleteButton.setClickable(false);
                    }
                } else {
                    clearTextButton.setVisibility(View.GONE);
                    inputCompleteButton.setClickable(false);
                }

                // Debounce: each edit cancels the pending refresh and schedules a new one 500 ms
                // later, so a burst of typing filters only once.
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> onInputFocusChanged(v, hasFocus));

        inputCompleteButton = findViewById(R.id.input_complete);
        inputCompleteButton.setOnClickListener(this);

        clearTextButton = findViewById(R.id.clear_text_button);
        clearTextButton.setOnClickListener(this);

        inviteButton = findViewById(R.id.invite_button);
        inviteButton.setOnClickListener(this);

        emptyView = findViewById(R.id.empty);
        emptyTitleView = findViewById(R.id.empty_title);

        listView = findViewById(R.id.listview);
        listView.setShadowVisible(false);
        listView.setOnItemClickListener((parent, view, position, id) -> onContactItemClick(parent, view, position, id));
    }

    // ------------------------------------------------------<UI 이벤트 핸들러>---------------------------------------------------------------
    private void startInvite() {
        // Every invite starts with the limit lookup; the actual share request is chosen in that
        // lookup's callback.
        loadUserInfo();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // The activated state follows focus; clickability is set separately by the text
            // watcher.
            inputCompleteButton.setActivated(true);
        } else {
            inputCompleteButton.setActivated(false);
        }
    }

    private void onContactItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Header rows (type 0) and already-invited contacts ignore taps. At the cap of 50 checked
        // rows, a further check is refused, but unchecking is still allowed.
        InviteContact contact = adapter.getItem(position);
        if (contact == null || contact.getType() == 0) {
            return;
        }

        if (invitedContacts.contains(contact.getContact())) {
            return;
        }

        if (!contact.isChecked() && adapter.getCheckedCount() >= 50) {
            showShortToast(getString(R.string.toast_message_max_invite_user));
            return;
        }

        // Each toggle updates the count on the invite button and logs a select event.
        adapter.toggleChecked(position);
        updateInviteButton();

        AnalyticsTracker.event(AnalyticsScreen.ALL_FILE_SHARE_FOLDER
                , AnalyticsTarget.NOR
                , AnalyticsAction.SELECT);
    }

    private View.OnClickListener actionBarClickListener = (view) -> onActionBarClick(view);

    private void onActionBarClick(View v) {
        if (v.getId() == R.id.actionbar_close_button) {
            finish();
            AnalyticsTracker.event(AnalyticsScreen.ALL_FILE_SHARE_FOLDER
                    , AnalyticsTarget.NOR
                    , AnalyticsAction.CLOSE);
        }
    }

    // 초대인원이 있는 경우 - 초대하기 (몇명)
    // 초대인원이 0명인 경우 - 초대하기
    protected void updateInviteButton() {
        // The activated state set here is what onClick checks before starting an invite. For
        // example, three checked rows give the counted label with "3" and an active button, while
        // zero gives the plain label and an inactive button.
        if (adapter == null) {
            return;
        }

        if (adapter.getCheckedCount() > 0) {
            inviteButton.setText(getString(R.string.folder_invite_button_with_count,
                    Integer.toString(adapter.getCheckedCount())));
            inviteButton.setActivated(true);
        } else {
            inviteButton.setText(R.string.folder_invite_button);
            inviteButton.setActivated(false);
        }
    }

    // ------------------------------------------------------<Life Cycle>---------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4388 re-runs loadContacts, which repeats the permission check and the
        // loader start.
        if (requestCode == 4388) {
            loadContacts();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the same fields that onCreate's own restoreArguments call restores.
        super.onRestoreInstanceState(savedInstanceState);

        restoreArguments(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys match the intent extras, so restoreArguments reads a saved bundle the same way
        // initData reads the intent.
        outState.putString("extraResourceKey", resourceKey);
        outState.putString("path", folderPath);
        outState.putLong("share_no", shareNo);
        outState.putString("owner_id", ownerId);
        outState.putLong("owner_idx", ownerIdx);
        outState.putStringArrayList("invited_users", invitedContacts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setupViews must run before initData, which attaches the adapter to
        // listView and starts loading. restoreArguments comes last, so saved values replace the
        // intent values for later invite calls, after loadSharedUsers has already started.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_user_by_contact_activity);

        setupViews();
        initData();
        setupActionBar();

        restoreArguments(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops any pending list refresh while the screen is paused; a later edit or load
        // schedules a new one.
        searchHandler.removeMessages(0);
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.site(AnalyticsScreen.ALL_FILE_SHARE_FOLDER);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clearing the text fires the watcher, which hides the clear button and schedules a
        // refresh that shows all contacts again.
        if (id == R.id.clear_text_button) {
            inputEditText.setText(null);
        } else if (id == R.id.input_complete) {
            // 입력한 연락처를 초대 대상으로 추가
            if (inputEditText.length() > 0) {
                // Only non-empty input is passed on; format and duplicate checks happen in
                // inviteByInput.
                inviteByInput(inputEditText.getText().toString());
            }
        } else if (id == R.id.invite_button && inviteButton.isActivated()) {
            // The activation check means a tap on the inactive button does nothing.
            startInvite();
            AnalyticsTracker.event(AnalyticsScreen.ALL_FILE_SHARE_FOLDER
                    , AnalyticsTarget.NOR
                    , AnalyticsAction.DONE);
        }
    }

    @Override
    public void onDialogCancel(DialogType dialogType) {
        // UnknownError closes the screen whether the dialog is dismissed or clicked; all other
        // types keep the base behavior.
        switch (dialogType) {
            case UnknownError:
                finish();
                break;
            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }

    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        switch (dialogType) {
            case ShareFolderLimitForFreeUser:
            case ShareUserLimitForFreeUser:
                // Only the positive button of the free-user limit dialogs opens the upgrade page;
                // other buttons do nothing here.
                if (which == dialogType.getPositiveBtn()) {
                    FileSizeUtils.openUpgradeSpaceUrl(this);
                }
                break;
            case UnknownError:
                finish();
                break;
            default:
                super.onDialogClick(dialogType, which);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 223 with a non-empty result is handled. Granted reloads the contacts,
        // denied shows a custom toast, and a null permission manager skips the toast.
        if (requestCode == 223 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ContactPermissionManager permissionManager = ContactPermissionManager.getInstance();
                if (permissionManager == null) {
                    return;
                }
                permissionManager.showCustomToast(this, getString(R.string.no_permission_to_read_contacts));
            }

        }
    }

}
