/*
 * Backs a pinned-section contact list for inviting users, where rows of type 0 are section headers
 * and every other row is a selectable contact. Selection is kept twice: a set of contact strings
 * for fast membership tests while drawing rows, and a list of the selected item objects that
 * callers read through getCheckedContacts. Both are keyed by the contact string, so toggleChecked,
 * isChecked and row drawing treat rows with the same contact string as one selection.
 * setInvitedContacts marks contacts that already have an invite, and setContacts supplies the rows
 * and redraws.
 */
package com.naver.android.ndrive.ui.folder.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.contact.SimpleContactItem;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class InviteUserAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final String TAG = InviteUserAdapter.class.getSimpleName();
    private final NDriveBaseActivity activity;
    /**
     * Holds a null list until setContacts runs; getCount then reports 0 because
     * CollectionUtils.size treats null as empty.
     */
    private List<SimpleContactItem> contacts;                               // 리스트에 Display되는 전체 contacts, '가', 'a'같이 섹션을 나타낸 entry도 포함된다.
    private Set<String> invitedContactsWithoutName = new HashSet<>();       // 이름 없이 번호나 이메일 정보로만 구성된 invite된 contacts
    private Set<String> checkedContactsWithoutName = new HashSet<>();       // 이름 없이 번호나 이메일 정보로만 구성된 체크된 contacts
    private List<SimpleContactItem> checkedContacts = new ArrayList<>();    // 이름, 권한 정보를 포함한 체크된 contacts

    public InviteUserAdapter(NDriveBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the invited set on each call, dropping null and empty strings, so "" never matches
     * a row with no contact.
     */
    public void setInvitedContacts(List<String> invitedContacts) {
        invitedContactsWithoutName.clear();
        for (String contact : invitedContacts) {
            if (StringUtils.isNotEmpty(contact)) {
                invitedContactsWithoutName.add(contact);
            }
        }
    }

    public void setContacts(List<SimpleContactItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(contacts);
    }

    @Override
    public SimpleContactItem getItem(int position) {
        // Positions at or past the end give null instead of throwing, and every caller below
        // handles that null by hiding views or doing nothing.
        return position >= getCount() ? null : contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleContactItem item = getItem(position);
        // A null item falls through to the contact layout, which then hides its fields.
        return (item != null && item.getType() == 0)
                ? getSectionView(position, convertView, parent)
                : getItemView(position, convertView, parent);
    }

    private View getSectionView(int position, View convertView, ViewGroup parent) {
        // The tag marks which layout a recycled view came from, so a contact row is never reused
        // to draw a section header.
        if (convertView == null || !StringUtils.equals((String) convertView.getTag(), "SECTION")) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.invite_user_section_item, parent, false);
            convertView.setTag("SECTION");
        }

        TextView sectionTitleView = (TextView) convertView.findViewById(R.id.section_title);

        SimpleContactItem item = getItem(position);
        if (item == null) {
            sectionTitleView.setVisibility(View.GONE);
        } else {
            sectionTitleView.setText(item.getName());
            sectionTitleView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null || !StringUtils.equals((String) convertView.getTag(), "ITEM")) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.invite_user_list_item, parent, false);
            convertView.setTag("ITEM");
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView addressView = (TextView) convertView.findViewById(R.id.address);
        TextView blockView = (TextView) convertView.findViewById(R.id.already_invited);
        final ImageView editableView = (ImageView) convertView.findViewById(R.id.editable);

        final SimpleContactItem item = getItem(position);
        if (item == null) {
            nameView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            editableView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
            editableView.setVisibility(View.VISIBLE);

            nameView.setText(item.getName());
            addressView.setText(item.getContact());
            if (item.canWrite()) {
                editableView.setImageResource(R.drawable.icon_modify);
            } else {
                editableView.setImageResource(R.drawable.icon_nonmodify);
            }
            // Tapping the permission icon on an unchecked row checks it first, because
            // toggleWritePermission only changes entries already in checkedContacts; toggleChecked
            // adds this same item object, so the flip also shows on the displayed row.
            editableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 체크되어 있지 않다면 권한 변경을 하려는 것이기 때문에 체크박스를 체크해 준다.
                    if (!checkedContactsWithoutName.contains(item.getContact())) {
                        toggleChecked(position);
                    }

                    // 권한을 변경해 준다.
                    toggleWritePermission(position);

                    notifyDataSetChanged();
                }
            });

            // The "already invited" label depends only on whether the exact contact string is in
            // the invited set.
            if (invitedContactsWithoutName.contains(item.getContact())) {
                blockView.setVisibility(View.VISIBLE);
            } else {
                blockView.setVisibility(View.GONE);
                blockView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // nop
                    }
                });
            }

            // The activated state shows selection and is set on both branches so a recycled row
            // never keeps another row's highlight.
            if (checkedContactsWithoutName.contains(item.getContact())) {
                convertView.setActivated(true);
            } else {
                convertView.setActivated(false);
            }

        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Null or out-of-range rows get type 2, a slot separate from real item types, which is why
        // getViewTypeCount reports 3.
        return position >= getCount()
                ? 2
                : getItem(position) == null ? 2 : getItem(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    public void toggleChecked(int position) {
        SimpleContactItem item = getItem(position);
        if (item != null) {
            String contact = item.getContact();
            // Unchecking removes every checkedContacts entry with the same contact string, not
            // just this row's object; checking adds one entry for this item.
            if (checkedContactsWithoutName.contains(contact)) {
                checkedContactsWithoutName.remove(contact);
                Iterator<SimpleContactItem> iterator = checkedContacts.iterator();
                while (iterator.hasNext()) {
                    SimpleContactItem checkedItem = iterator.next();
                    if (StringUtils.equals(contact, checkedItem.getContact())) {
                        iterator.remove();
                    }
                }
            } else {
                checkedContactsWithoutName.add(contact);
                checkedContacts.add(item);
            }
            notifyDataSetChanged();
        }
    }

    public void toggleWritePermission(int position) {
        SimpleContactItem item = getItem(position);
        if (item != null) {
            String contact = item.getContact();
            for (SimpleContactItem checkedItem : checkedContacts) {
                if (StringUtils.equals(contact, checkedItem.getContact())) {
                    checkedItem.toggleWritePermission();
                }
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes by the caller change the
     * selection itself.
     */
    public List<SimpleContactItem> getCheckedContacts() {
        return checkedContacts;
    }

    public int getCheckedCount() {
        return checkedContacts.size();
    }

    public boolean isChecked(int position) {
        SimpleContactItem item = getItem(position);
        return item != null && checkedContactsWithoutName.contains(item.getContact());
    }

    /**
     * Unchecks every contact.
     */
    public void setClear() {
        // Only the selection is reset; the invited set and the contact rows stay as they are.
        checkedContactsWithoutName.clear();
        checkedContacts.clear();
        notifyDataSetChanged();
    }

}
