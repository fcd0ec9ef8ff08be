/*
 * Builds the two-level data for a slide-out navigation menu: a list of groups (photo, document,
 * folder), each holding the child entries that point to an activity. build reads the Works flag
 * from UserPreferences and the new-album and new-share counts from BadgePreferences. It then calls
 * add for each group, followed by addChild for that group's children, which finds the group in the
 * shared items list by id. items is never cleared, so a second build call on the same builder
 * appends a second full set of groups.
 */
package com.naver.android.ndrive.core;

import android.content.Context;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.prefs.BadgePreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.document.DocumentActivity;
import com.naver.android.ndrive.ui.folder.GroupDomainActivity;
import com.naver.android.ndrive.ui.folder.MyFolderActivity;
import com.naver.android.ndrive.ui.folder.ProtectedFolderActivity;
import com.naver.android.ndrive.ui.folder.ShareRootFolderActivity;
import com.naver.android.ndrive.ui.photo.PhotoActivity;

import java.util.ArrayList;

public class SliderMenuBuilder {

    /**
     * Group ids are stored in both GroupItem.groupId and ChildItem.groupId, and addChild looks
     * groups up by this value.
     */
    public static final int MENU_GROUP_PHOTO = 0;
    public static final int MENU_GROUP_DOCUMENT = 1;
    public static final int MENU_GROUP_FOLDER = 2;
    public static final int MENU_GROUP_RECENT = 3;
    public static final int MENU_GROUP_STORAGE = 4;

    /**
     * Child ids restart at 0 in each group, so a child is identified by its group id and child id
     * together; since hidden children are not added, a child's list position can differ from its
     * id.
     */
    public static final int MENU_CHILD_PHOTO_MY = 0;
    public static final int MENU_CHILD_PHOTO_ALBUM = 1;
    public static final int MENU_CHILD_PHOTO_VIDEO = 2;
    public static final int MENU_CHILD_PHOTO_DEVICE = 3;

    public static final int MENU_CHILD_DOCUMENT_MY = 0;
    public static final int MENU_CHILD_DOCUMENT_SHARED = 1;
    public static final int MENU_CHILD_DOCUMENT_DOWNLOAD = 2;

    public static final int MENU_CHILD_FOLDER_MY = 0;
    public static final int MENU_CHILD_FOLDER_SHARE = 1;
    public static final int MENU_CHILD_FOLDER_GROUP = 2;
    public static final int MENU_CHILD_FOLDER_PROTECT = 3;

    /**
     * Arrow states for a group row; build starts every group at ARROW_TYPE_CLOSE.
     */
    public static final int ARROW_TYPE_CLOSE = -1;
    public static final int ARROW_TYPE_RIGHT = 0;
    public static final int ARROW_TYPE_OPEN = 1;

    private Context context;
    /**
     * Groups in the order they were added; build returns this same list, not a copy.
     */
    private ArrayList<GroupItem> items;
    private static final String TAG = SliderMenuBuilder.class.getSimpleName();

    public SliderMenuBuilder(Context context) {
        this.context = context;
        this.items = new ArrayList<GroupItem>();
    }

    public ArrayList<GroupItem> build() {
        UserPreferences pref = UserPreferences.getInstance(context);

        boolean isWorksVisible = pref.isWorksUser();
        // A positive count both turns on the group's new icon and becomes the album child's badge:
        // a count of 3 gives isPhotoBadgeVisible true and badgeCount 3, while 0 gives false and 0.
        int newAlbumCount = BadgePreferences.getInstance(context).getNewAlbumCount();
        boolean isPhotoBadgeVisible = newAlbumCount > 0 ? true : false;
        int newShareCount = BadgePreferences.getInstance(context).getNewShareCount();
        boolean isFolderBadgeVisible = newShareCount > 0 ? true : false;

        // Each group is added before its children, because addChild only attaches to groups
        // already in items and would drop a child added first; groups carry no activity class
        // (null).
        add(MENU_GROUP_PHOTO, R.string.gnb_group_photo, isPhotoBadgeVisible, ARROW_TYPE_CLOSE, null);
        // All four photo children open PhotoActivity and differ only by childId.
        addChild(MENU_GROUP_PHOTO, MENU_CHILD_PHOTO_MY, R.string.gnb_child_my_photo, R.drawable.icon_photo_selector, true, 0, PhotoActivity.class);
        addChild(MENU_GROUP_PHOTO, MENU_CHILD_PHOTO_ALBUM, R.string.gnb_child_album, R.drawable.icon_album_selector, true, newAlbumCount, PhotoActivity.class);
        addChild(MENU_GROUP_PHOTO, MENU_CHILD_PHOTO_VIDEO, R.string.gnb_child_video, R.drawable.icon_movie_selector, true, 0, PhotoActivity.class);
        addChild(MENU_GROUP_PHOTO, MENU_CHILD_PHOTO_DEVICE, R.string.gnb_child_device_media, R.drawable.icon_phonephoto_selector, true, 0, PhotoActivity.class);

        add(MENU_GROUP_DOCUMENT, R.string.gnb_group_document, false, ARROW_TYPE_CLOSE, null);
        addChild(MENU_GROUP_DOCUMENT, MENU_CHILD_DOCUMENT_MY, R.string.gnb_child_my_document, R.drawable.icon_mydoc_selector, true, 0, DocumentActivity.class);
        addChild(MENU_GROUP_DOCUMENT, MENU_CHILD_DOCUMENT_SHARED, R.string.gnb_child_shared_document, R.drawable.icon_sharedoc_selector, true, 0, DocumentActivity.class);
        addChild(MENU_GROUP_DOCUMENT, MENU_CHILD_DOCUMENT_DOWNLOAD, R.string.gnb_child_download_document, R.drawable.icon_downdoc_selector, true, 0, DocumentActivity.class);

        add(MENU_GROUP_FOLDER, R.string.gnb_group_folder, isFolderBadgeVisible, ARROW_TYPE_CLOSE, null);
        addChild(MENU_GROUP_FOLDER, MENU_CHILD_FOLDER_MY, R.string.gnb_child_my_folders, R.drawable.icon_myfolder_selector, true, 0, MyFolderActivity.class);
        addChild(MENU_GROUP_FOLDER, MENU_CHILD_FOLDER_SHARE, R.string.gnb_child_share, R.drawable.icon_sharefolder_selector, true, newShareCount, ShareRootFolderActivity.class);
        // Shown only for Works users; otherwise the folder group holds three children and the
        // protect entry, id 3, sits at list position 2.
        addChild(MENU_GROUP_FOLDER, MENU_CHILD_FOLDER_GROUP, R.string.gnb_child_group, R.drawable.icon_works_selector, isWorksVisible, 0, GroupDomainActivity.class);
        addChild(MENU_GROUP_FOLDER, MENU_CHILD_FOLDER_PROTECT, R.string.gnb_child_favorate, R.drawable.icon_important_selector, true, 0, ProtectedFolderActivity.class);

        return items;
    }

    /**
     * Appends a group with an empty child list; children are attached later by addChild.
     */
    private void add(int groupId, int title, boolean isNewIconVisible, int arrowType, Class clazz) {
        GroupItem item = new GroupItem();
        item.groupId = groupId;
        item.title = title;
        item.isNewIconVisible = isNewIconVisible;
        item.clazz = clazz;
        item.arrowType = arrowType;
        items.add(item);
    }

    /**
     * Adds the child to the first group with the given id; invisible children are not added.
     */
    private void addChild(int groupId, int childId, int title, int icon, boolean isVisible, int badgeCount, Class clazz) {
        ChildItem item = new ChildItem();
        item.groupId = groupId;
        item.childId = childId;
        item.title = title;
        item.icon = icon;
        item.isVisible = isVisible;
        item.badgeCount = badgeCount;
        item.clazz = clazz;

        // An invisible child is discarded here, so every stored ChildItem has isVisible true.
        if (isVisible == false) {
            return;
        }

        // A linear search whose break stops at the first match, so with duplicate group ids only
        // the earliest group gets the child, and an unknown id adds nothing.
        for (GroupItem groupItem : items) {
            if (groupItem.groupId == groupId) {
                groupItem.childItems.add(item);
                break;
            }
        }
    }

    /**
     * Row data for one group; as a non-static inner class, each instance also holds a reference to
     * the builder that made it.
     */
    protected class GroupItem {
        int groupId;
        int title;
        boolean isNewIconVisible;
        Class clazz;
        /**
         * Initialised here so addChild can append without a null check.
         */
        ArrayList<ChildItem> childItems = new ArrayList<ChildItem>();
        int arrowType;

        @Override
        public String toString() {
            return "GroupItem [groupId=" + groupId + ", title=" + title + ", isNewIconVisible=" + isNewIconVisible + ", clazz=" + clazz + ", childItems=" + childItems + "]";
        }

    }

    /**
     * One entry in a group, where title and icon hold resource ids and clazz is the activity the
     * entry points to.
     */
    protected class ChildItem {
        int groupId;
        int childId;
        int title;
        int icon;
        boolean isVisible;
        int badgeCount;
        Class clazz;

        @Override
        public String toString() {
            return "ChildItem [groupId=" + groupId + ", childId=" + childId + ", title=" + title + ", icon=" + icon + ", isVisible=" + isVisible + ", badgeCount=" + badgeCount + ", clazz=" + clazz + "]";
        }

    }

}
