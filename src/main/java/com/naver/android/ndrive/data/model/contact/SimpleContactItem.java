/*
 * Share-screen contact entry that stores a type code, an optional user id, a name, a contact
 * string and a starred flag. The constructor computes a masked contact, a display name fallback
 * and Korean search keys. contains matches keywords against those keys, and compareTo orders names
 * by whether they start with a Korean character. equals and hashCode depend only on name and
 * contact. After construction, only canWrite changes, through toggleWritePermission.
 */
package com.naver.android.ndrive.data.model.contact;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.utils.KoreanUtils;
import com.naver.android.ndrive.utils.MaskingUtils;
import com.naver.android.ndrive.utils.Validator;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 기능 : SHARE - 심플 연락처
 */
public class SimpleContactItem implements Comparable<SimpleContactItem> {
    public static final int TYPE_SECTION = 0;
    public static final int TYPE_RECENT = 1;
    public static final int TYPE_CONTACT = 2;

    @Nullable
    private final String contact;
    private final String id;
    private final String maskedContact;
    @Nullable
    private final String name;
    private final int starred;
    private final int type;
    private String searchText;
    private String searchKoreanChosung;
    private String searchKoreanSplitted;
    /**
     * canWrite starts true, and toggleWritePermission flips it on each call.
     */
    private boolean canWrite = true;

    /**
     * Sections and InviteUserActivity's contacts: no user id, not starred.
     */
    public SimpleContactItem(int type, @Nullable String name, @Nullable String contact) {
        this(type, null, name, contact, 0);
    }

    public SimpleContactItem(int type, String userName, @Nullable String name, @Nullable String contact, int starred) {
        this.type = type;
        id = userName;
        this.contact = contact;
        this.starred = starred;

        // A contact containing '@' gets email masking, any other non-empty contact gets phone
        // masking, and a null or empty contact gives an empty string.
        if (StringUtils.contains(contact, "@")) {
            maskedContact = MaskingUtils.maskEmail(contact);
        } else if (StringUtils.isNotEmpty(contact)) {
            maskedContact = MaskingUtils.maskPhoneNumber(contact);
        } else {
            maskedContact = "";
        }

        if (name != null) {
            this.name = name;
        } else {
            if (Validator.isEmailAddress(contact)){
                this.name = MaskingUtils.maskUserId(StringUtils.substringBefore(contact, "@"));
            } else {
                this.name = maskedContact;
            }
        }

        // These keys use the name argument as passed, not the fallback name, and string
        // concatenation writes a null name or contact as the text null.
        searchText = name + contact;
        searchKoreanChosung =  KoreanUtils.getSplittedChosung(name);
        searchKoreanSplitted = KoreanUtils.getSplittedKorean(name);
    }

    @Override
    public int compareTo(SimpleContactItem another) {
        // A null other compares as smaller; a nameless other is smaller unless this name is empty too.
        if (another == null) return -1;
        if (StringUtils.isEmpty(another.name)) return StringUtils.isEmpty(name) ? 0 : -1;

        // Only the first character decides between groups. A name that
        // KoreanUtils.isKoreanCharacter accepts sorts before one it rejects, and names in the same
        // group use String.compareTo. An empty own name sorts after any named other.
        if (StringUtils.isEmpty(name)) {
            return 1;
        } else if (KoreanUtils.isKoreanCharacter(name.charAt(0), true) && KoreanUtils.isKoreanCharacter(another.name.charAt(0), true)) {
            return name.compareTo(another.name);
        } else if (KoreanUtils.isKoreanCharacter(name.charAt(0), true)) {
            return -1;
        } else if (KoreanUtils.isKoreanCharacter(another.name.charAt(0), true)) {
            return 1;
        } else {
            return name.compareTo(another.name);
        }
    }

    public boolean canWrite() {
        return canWrite;
    }

    public boolean contains(String keyword) {
        // An empty or null keyword matches nothing.
        if (StringUtils.isEmpty(keyword)) {
            return false;
        }

        if (KoreanUtils.isAllChosung(keyword)) {
            // ㅊㅅㅎ 같이 초성만 있을 경우
            return StringUtils.contains(searchKoreanChosung, keyword);
        } else if (KoreanUtils.hasChosung(keyword)) {
            // ㅊ김ㅅ돌ㅎ 처럼 초성 포함된 경우 처리
            String keywordChosung = KoreanUtils.getSplittedChosung(keyword);
            // The full regex match runs only when the keyword's initials appear among the name's
            // initials. If they do not, control falls through to return false without trying the
            // plain-text checks below.
            if (StringUtils.contains(searchKoreanChosung, keywordChosung)) {
                String searchRegex = KoreanUtils.getSearchRegex(keyword);
                String searchRegexSplitted = KoreanUtils.getSearchSplittedRegex(keyword);
                return name.matches(searchRegex) ||
                        searchKoreanSplitted.matches(searchRegexSplitted);
            }
        } else if (StringUtils.contains(searchText, keyword)) {
            return true;
        } else if (StringUtils.contains(StringUtils.remove(contact, "-"), keyword)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SimpleContactItem) {
            SimpleContactItem other = (SimpleContactItem) obj;
            // Only name and contact take part, in line with hashCode, so items that differ only in
            // type, id or starred are equal.
            if (StringUtils.equals(name, other.getName()) &&
                    StringUtils.equals(contact, other.getContact())) {
                return true;
            }
        }

        return false;
    }

    public String getContact() {
        return contact;
    }

    public String getId() {
        return id;
    }

    public String getMaskedContact() {
        return maskedContact;
    }

    public String getName() {
        return name;
    }

    public int getStarred() {
        return starred;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return (name + contact).hashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public void toggleWritePermission() {
        this.canWrite = !this.canWrite;
    }

}
