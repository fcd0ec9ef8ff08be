package com.naver.android.ndrive.ui.invite;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import com.naver.android.ndrive.api.ApiFamilyRepository;
import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.ContactApis;
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.contact.ContactItem;
import com.naver.android.ndrive.data.model.contact.MainContact;
import com.naver.android.ndrive.data.model.contact.MainContactMessage;
import com.naver.android.ndrive.data.model.contact.MainContactMessageResult;
import com.naver.android.ndrive.data.model.contact.SimpleContactItem;
import com.naver.android.ndrive.data.model.family.FamilyInviteResponse;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.folder.share.ContactsLoader;
import com.naver.android.ndrive.utils.KoreanUtils;
import com.naver.android.ndrive.utils.MaskingUtils;
import com.naver.android.ndrive.utils.Validator;
import com.rennedex.mybox.base.login.NaverLogin;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class InviteUserPresenter {

    private Context context;

    private InviteView view;

    private ApiFamilyRepository familyRepository;

    private String imageUrl;

    /**
     * Counts header rows only, not contacts.
     */
    private int sectionCount;// 리스트에 추가된 구분선(section) 개수

    private static final int PAGE_SIZE = 100; // main.contacts 페이지당 결과리스트 카운트

    private List<SimpleContactItem> favoriteContacts = new ArrayList<>(); // 연락처 즐겨찾기 여부가 설정된 항목 리스트

    private List<SimpleContactItem> contactList = new ArrayList<>(); // 초대 연락처 리스트 (번호, 이메일 중복 제거된 리스트)

    private List<SimpleContactItem> recentContacts = new ArrayList<>(); // 최근 초대된 항목 리스트

    private String inviteLinkUrl = null; // 초대 링크

    public InviteUserPresenter(Context context, InviteView inviteView) {
        this.context = context;
        this.view = inviteView;
        this.familyRepository = new ApiFamilyRepository();
    }

    /**
     * main.contact 에서 받은 연락처를 번호, 이메일 별 항목으로 contactList 에 추가한 뒤 중복 제거 및 정렬.
     * 이름이 없을 경우 번호 또는 이메일을 이름으로 설정
     *
     * @param contacts main.contact 에서 받은 연락처 리스트
     */
    private void addContactItems(List<ContactItem> contacts) {
        if (CollectionUtils.isEmpty(contacts)) {
            return;
        }
        for (ContactItem contactItem : contacts) {
            String userId = contactItem.getUserId();
            String name = contactItem.getName();
            String phone = contactItem.getPhone();
            String email = contactItem.getEmail();

            // A contact with both phone and email becomes two list entries sharing the same name,
            // so each can be found and invited on its own.
            if (StringUtils.isNotEmpty(contactItem.getPhone())) {
                if (StringUtils.isEmpty(name)) {
                    name = phone;
                }
                SimpleContactItem item = new SimpleContactItem(2, userId, name, phone, 0);
                contactList.add(item);
            }
            if (StringUtils.isNotEmpty(email)) {
                if (StringUtils.isEmpty(name)) {
                    // Name may already have been set to the phone above, so an unnamed contact
                    // with both values shows the phone as the name on both entries.
                    name = email;
                }
                SimpleContactItem item = new SimpleContactItem(2, userId, name, email, 0);
                contactList.add(item);
            }
        }
        // Runs once per received page, so the whole merged list is deduplicated and re-sorted each
        // time another page arrives.
        sortContacts();
        view.sendSearchHandler(0);
    }

    /**
     * hyphen을 제외한 핸드폰 번호 return
     *
     * @param phoneNum whole phone number
     * @return number without hyphen
     */
    private String normalizePhoneNumber(String phoneNum) {
        String regExp = "^\\d{2,3}-\\d{3,4}-\\d{4}$"; // 휴대폰 번호 포맷 정규식
        // Only a fully hyphenated number such as 010-1234-5678 becomes 01012345678; anything else
        // is passed on unchanged.
        if (Pattern.matches(regExp, phoneNum)) {
            return phoneNum.replaceAll("-", "");
        }
        return phoneNum;
    }

    /**
     * 맨 앞 문자가 한글일 경우 초성 리턴 (default:한글)
     *
     * @param name 이름
     * @return 첫 글자
     */
    private char getInitial(String name) {
        // Only the first character decides the section header; an empty name would throw here, so
        // every item passed in must carry a non-empty name, which addContactItems ensures by
        // falling back to the phone or email.
        if (KoreanUtils.isKoreanCharacter(name.charAt(0), true)) {
            return KoreanUtils.getChosung(name.charAt(0));
        }
        return name.charAt(0);
    }

    /**
     * 초대 연락처 리스트 중복 제거 후 정렬
     */
    private void sortContacts() {
        // Duplicates are removed by the item's own equals and hashCode, and the HashSet loses
        // order, so sorting must come after.
        HashSet<SimpleContactItem> set = new HashSet<>(contactList);
        contactList.clear();
        contactList.addAll(set);
        Collections.sort(contactList);
    }

    /**
     * main.contacts api 를 호출해서 contact 를 불러옴.
     * total 이 startIndex 와 pageSize 의 합계를 초과할 경우 startIndex를 pageSize 만큼 증가시켜
     * api 를 재호출 해서 contact 를 모두 받아온다.
     *
     * @param startIndex 페이지당 시작위치
     */
    private void loadMainContacts(final int startIndex) {
        ContactApis.getClient().getMainContact(ContactApis.getDefaultTargets(), startIndex, PAGE_SIZE)
                .enqueue(new CloudCallback<MainContact>() {
            @Override
            public void onSuccess(MainContact o) {
                MainContactMessage message = o.getMessage();
                if (message == null) {
                    return;
                }

                MainContactMessageResult result = message.getResult();
                if (result == null) {
                    return;
                }

                addContactItems(result.getAddresses());

                // Pages are fetched one after another; with total 250 and PAGE_SIZE 100, calls
                // start at 0, 100 and 200, and the third stops because 250 is not above 300.
                if (result.getTotal() > startIndex + PAGE_SIZE) {
                    loadMainContacts(startIndex + PAGE_SIZE);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                view.showErrorDialogView(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
            }
        });
    }

    /**
     * 연락처 item 을 최근 초대 리스트와 즐겨찾기 리스트에 추가
     *
     * @param contact 이메일 or 폰번호
     */
    public boolean addContactToRecentList(String contact) {
        if (!Validator.isEmailAddress(contact) && !Validator.isPhoneNumber(contact)) {
            view.showShortToastView(context.getString(R.string.dialog_message_folder_invite_invalid_contact));
            return false;

        } else {
            if (NaverLogin.isMe(contact)) {
                view.showShortToastView(context.getString(R.string.dialog_message_cannot_invite_yourself));
                return false;

            } else {
                // New entries go to the front of both lists so the most recent one is shown first
                // in its section.
                recentContacts.add(0, new SimpleContactItem(1, null, null, contact, 0));
                favoriteContacts.add(0, new SimpleContactItem(1, null, null, contact, 0));
                view.setContactsView(getContactList());
                // The query is the contact just added, so the list is narrowed to entries matching
                // it.
                view.setAdapter(getListContains(contact), 1);
                view.updateInviteButtonView();
            }
        }
        return true;
    }

    public List<SimpleContactItem> getContactList() {
        return contactList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * filter된 리스트 셋팅 후 반환. 구분선과 contact가 포함됨.
     * 즐겨찾기 -> 최근 초대 -> 연락처 이니셜 별 순으로 데이터 배열.
     *
     * @param query search text
     * @return 필터되서 return할 리스트
     */
    public List<SimpleContactItem> getListContains(String query) {
        List<SimpleContactItem> list = new ArrayList<>();
        // When the view is finishing, an empty list is returned and sectionCount keeps its
        // previous value.
        if (!view.isFinishingView()) {
            // Reset on every call so the count reflects only the headers in the list returned now;
            // callers read it through getSectionCount after this call.
            sectionCount = 0;
            if (CollectionUtils.isNotEmpty(favoriteContacts)) { // 즐겨찾기 contact 데이터 추가
                // Rows of type 0 are section headers whose name field holds the title and whose
                // contact is null.
                list.add(new SimpleContactItem(0, null, context.getString(R.string.favorite), null, 0));
                sectionCount = sectionCount + 1;
                for (SimpleContactItem item : favoriteContacts) {
                    if (StringUtils.isEmpty(query) || item.contains(query)) {
                        list.add(item);
                    }
                }
            }

            if (CollectionUtils.isNotEmpty(recentContacts)) { // 최근 초대 contact 데이터 추가
                list.add(new SimpleContactItem(0, null, context.getString(R.string.invite_category_recent), null, 0));
                sectionCount = sectionCount + 1;
                for (SimpleContactItem item : recentContacts) {
                    if (StringUtils.isEmpty(query) || item.contains(query)) {
                        list.add(item);
                    }
                }
            }
            // Starts as a space so the first matching contact always opens a new section unless
            // its name itself begins with a space.
            char init = ' ';
            for (SimpleContactItem item : contactList) { // list 에 contact, 구분선 데이터 추가
                if (StringUtils.isEmpty(query) || item.contains(query)) {
                    // Headers depend on contactList being sorted so that items sharing an initial
                    // are adjacent; unsorted input would repeat the same header letter.
                    if (init != getInitial(item.getName())) {
                        init = getInitial(item.getName());
                        list.add(new SimpleContactItem(0, null, String.valueOf(init), null, 0));
                        sectionCount = sectionCount + 1;
                    }
                    list.add(item);
                }
            }
        }
        return list;
    }

    public String getMessage() {
        String id = MaskingUtils.maskUserId(UserPreferences.getInstance(context).getUserName());
        String nickname = UserPreferences.getInstance(context).getUserNickname();
        // The invite message embeds the masked user id, the nickname and the invite link, which
        // stays null until setInviteLinkUrl is called.
        return context.getString(R.string.family_invite_url_message, id, nickname, inviteLinkUrl);
    }

    public int getSectionCount() {
        return sectionCount;
    }

    /**
     * 연락처 리스트를 가져옴.
     * <p>
     * 연락처 불러오기 후 데이터를 즐겨찾기 리스트와 일반 리스트로 나눔
     * onLoadFinished 후 다시 실행 됐을 경우에는 데이터를 갱신시키지 않음
     */
    public void loadPhoneContacts() {
        // The context must be an Activity, because permission checks and the loader manager need
        // one.
        final Activity activity = (Activity) context;

        view.showProgressView();

        if (!NDrivePermissionCheckUtil.hasContactPermission(activity)) {
            NDrivePermissionCheckUtil.requestContactPermission(activity);
            // The request only asks for permission; loading does not resume here, so this method
            // has to be called again once permission is granted.
            view.hideProgressView();
            return;
        }

        activity.getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<List<SimpleContactItem>>() {
            @Override
            public Loader<List<SimpleContactItem>> onCreateLoader(int i, Bundle bundle) {
                return new ContactsLoader(context);
            }

            @Override
            public void onLoadFinished(Loader<List<SimpleContactItem>> loader, List<SimpleContactItem> contacts) {
                view.hideProgressView();

                // The loader can deliver again after a configuration change; any existing data
                // means the first delivery was already merged, so merging again would duplicate
                // loader items and restart the server paging.
                if (favoriteContacts.size() > 0 || contactList.size() > 0) { // 이미 onLoadFinished가 실행되어 리스트가 갱신 됐을 경우
                    return;
                }
                loadMainContacts(0); // 0 = 페이지 시작 index
                // Server paging starts even when the device returns no contacts.
                if (!CollectionUtils.isEmpty(contacts)) {
                    for (SimpleContactItem item : contacts) { // Loader 로 불러온 연락처 리스트
                        if (item.getStarred() == 1) {
                            favoriteContacts.add(item);
                        } else {
                            contactList.add(item);
                        }
                    }
                    view.sendSearchHandler(0, 500L);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<SimpleContactItem>> loader) {
                view.hideProgressView();
            }
        });
    }

    /**
     * 입력된 연락처에게 가족 초대장 전송.
     * 유저 정보 리스트를 받아와서 email과 phone으로 나누어서 각각의 리스트에 저장.
     *
     * @param list 초대할 유저 정보 리스트
     */
    public void requestFamilyAddUser(List<SimpleContactItem> list) {
        view.showProgressView();

        List<String> emailList = new ArrayList<>();
        List<String> phoneList = new ArrayList<>();

        for (SimpleContactItem item : list) {
            String contactInfo = item.getContact();
            if (Validator.isEmailAddress(contactInfo)) {
                emailList.add(contactInfo);
            } else {
                phoneList.add(normalizePhoneNumber(contactInfo));
            }
        }

        familyRepository.requestAddUser(emailList, phoneList).enqueue(new CloudCallback<FamilyInviteResponse>() {
            @Override
            public void onSuccess(FamilyInviteResponse familyInviteResponse) {
                view.hideProgressView();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.MAPI, familyInviteResponse, FamilyInviteResponse.class)) {
                    // The toast count is the number of addresses sent, not a count reported by the
                    // server.
                    view.showShortToastView(context.getString(R.string.together_invite_toast, emailList.size() + phoneList.size()));
                } else {
                    DialogType dialogtype = ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.MAPI, ApiHelper.getResultCode(familyInviteResponse));
                    view.showShortToastView(context.getString(dialogtype.getMessage()));
                }
                view.updateInviteButtonView();
            }

            @Override
            public void onFail(int errorCode, String message) {
                view.hideProgressView();
                view.showErrorDialogView(ErrorDialogHelper.ServerType.MAPI, errorCode);
            }
        });
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 가족공유 초대문구에 들어갈 초대 링크 인스턴스 변수에 set
     *
     * @param inviteLinkUrl 초대링크
     */
    public void setInviteLinkUrl(String inviteLinkUrl) {
        this.inviteLinkUrl = inviteLinkUrl;
    }
}
