/*
 * Drives the expandable navigation menu list. It restores which groups were open from a
 * comma-separated preference, attaches CloudMenuAdapter in build, and answers group and child taps
 * by either opening the entry's target activity or toggling the group. The expanded positions live
 * in expandedGroups, which build, expandLastGroup and onGroupClick all share, and they are written
 * back to DataHomePreference after each toggle. bindViews must have run before build, update, the
 * badge setters or the focus helpers do anything, since each returns early while the adapter or
 * list is null. Taps on direct-open groups and on children are also reported to AceStats by
 * position.
 */
package com.naver.android.ndrive.core.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.base.log.Logger;
import com.naver.android.base.util.lang.text.strings.StringUtils;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.datahome.CheckedHomeList;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.settings.WelcomePrefs;
import com.naver.android.ndrive.ui.datahome.main.DataHomeMainActivity;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.naver.android.ndrive.ui.setting.SettingActivity;
import com.naver.android.ndrive.ui.widget.AnimatedExpandableListView;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

class MenuArea extends NavigationArea implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private static final String TAG = "MenuArea";

    @BindView(R.id.list_view)
    AnimatedExpandableListView listView;

    private CloudMenuAdapter adapter;
    /**
     * Holds group positions, not ids, that should be shown expanded, in insertion order; every
     * addition made in this class checks contains first, so it adds no duplicate.
     */
    private ArrayList<Integer> expandedGroups;

    MenuArea(NDriveBaseActivity activity, View rootView, boolean isDataHomeUser) {
        super(activity, rootView, isDataHomeUser);
        // The saved state is restored at construction, before any view is bound, so build and
        // expandLastGroup can use it later.
        expandedGroups = parseGroupIds(DataHomePreference.getInstance(activity).getLastOpenedGroupList());
    }

    /**
     * Turns text such as "14,0," into [14, 0]. String.split drops the trailing empty piece that
     * saveExpandedGroups leaves, so no empty id reaches parseInt. Null or empty input gives an
     * empty list.
     */
    private ArrayList<Integer> parseGroupIds(String lastOpenGroupIds) {
        ArrayList<Integer> groupIds = new ArrayList<>();
        try {
            if (StringUtils.isNotEmpty(lastOpenGroupIds)) {
                String[] ids = lastOpenGroupIds.split(",");
                if (ids.length > 0) {
                    for (String id : ids) {
                        groupIds.add(Integer.parseInt(id));
                    }
                }
            }
        } catch (NumberFormatException ignored) {
            // keep the ids parsed so far
        }
        return groupIds;
    }

    @Override
    protected void bindViews() {
        // Injects listView through MenuArea_ViewBinding. The adapter is created here but attached
        // only in build, which lets header and footer views be added first.
        ButterKnife.bind(this, rootView);

        adapter = new CloudMenuAdapter(activity);

        listView.setDividerHeight(0);
        // This class handles both listener roles; onGroupClick returns true so it can do the
        // expanding and collapsing itself.
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
    }

    void addHeaderView(View headerView) {
        if (listView != null) {
            listView.addHeaderView(headerView);
        }
    }

    void addFooterView(View footerView) {
        if (listView != null) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * GNB Menu구성을 위한 메소드.
     */
    public void build() {
        // Returns without effect until bindViews has set the list and adapter. update calls this
        // again after the menu is rebuilt.
        if (activity == null || listView == null || adapter == null) {
            return;
        }
        WelcomePrefs welcomePrefs = WelcomePrefs.getInstance(activity);
        // One-shot welcome flags: the first build after each flag is set forces group position 14
        // (and position 0 below) into the expanded set. It then clears the flag so later builds
        // keep the user's own choices.
        if (welcomePrefs.getFirstExpandedDataHomeGroup()) {
            welcomePrefs.setFirstExpandedDataHomeGroup(false);
            if (!expandedGroups.contains(14)) {
                expandedGroups.add(14);
            }
        }
        if (welcomePrefs.getFirstExpandedTogetherGroup()) {
            welcomePrefs.setFirstExpandedTogetherGroup(false);
            if (!expandedGroups.contains(0)) {
                expandedGroups.add(0);
            }
        }
        // Setting the adapter resets the list each time, so expandLastGroup must follow to reapply
        // the expanded state.
        listView.setAdapter(adapter);
        expandLastGroup();//이전에 선택한 그룹 펼치기.
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

        if (adapter == null) {
            return false;
        }
        CloudMenuBuilder.CloudMenuGroup group = adapter.getGroup(groupPosition);

        // A group whose arrow type is -2 and that has a target class is opened like a menu item.
        // Every other group toggles open or closed.
        if (adapter.getGroupArrowType(groupPosition) == -2
                && group.targetClass != null) {

            openMenuItem(group);
            trackGroupClick(group);

        } else {

            // Animated expand and collapse are done here by hand. Returning true below stops
            // ExpandableListView from toggling the group a second time.
            if (listView.isGroupExpanded(groupPosition)) {
                listView.collapseGroupWithAnimation(groupPosition);
                adapter.setGroupArrowType(groupPosition, false);
                // The Integer cast selects remove(Object), which removes the value; without it,
                // remove(int) would drop whatever element sits at that index.
                expandedGroups.remove((Integer) groupPosition);
            } else {
                listView.expandGroupWithAnimation(groupPosition);
                adapter.setGroupArrowType(groupPosition, true);
                if (!expandedGroups.contains(groupPosition)) {
                    expandedGroups.add(groupPosition);
                }
                // The scroll target is a flat list position estimated as five rows per group. For
                // example, group 2 scrolls toward position 15.
                listView.smoothScrollToPosition((groupPosition + 1) * 5);
            }
            // Saved after every toggle so that the next MenuArea constructor restores the same
            // groups.
            saveExpandedGroups();
        }

        return true;
    }

    /**
     * Search and settings start on top of the current task with no extra flags. Every other target
     * replaces the task (NEW_TASK | CLEAR_TASK), slides in, and is stored in WelcomePrefs as the
     * last activity.
     */
    private void openMenuItem(CloudMenuBuilder.MenuEntry menuEntry) {

        Intent intent = new Intent(activity, menuEntry.targetClass);

        if (StringUtils.equals(menuEntry.targetClass.getName(), FileSearchActivity.class.getName())) {//파일검색

            activity.startActivity(intent);
            return;

        } else if (StringUtils.equals(menuEntry.targetClass.getName(), SettingActivity.class.getName())) {//설정

            activity.startActivity(intent);
            return;
        }
        putPagePosition(menuEntry, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        WelcomePrefs.getInstance(activity).setLastActivity(menuEntry.targetClass.getName());
    }

    /**
     * Only children of group position 1 pass their own position as the page_position extra; for
     * example, the third child sends 2. Groups and other children add nothing.
     */
    private void putPagePosition(CloudMenuBuilder.MenuEntry menuEntry, Intent intent) {
        if (menuEntry instanceof CloudMenuBuilder.CloudMenuChild) {
            CloudMenuBuilder.CloudMenuChild child = (CloudMenuBuilder.CloudMenuChild) menuEntry;
            if (child.groupPosition == 1) {
                intent.putExtra("page_position", menuEntry.position);
            }
        }
    }

    /**
     * Writes each position followed by a comma, so [14, 0] becomes "14,0,", the form parseGroupIds
     * reads back. An empty set stores an empty string.
     */
    private void saveExpandedGroups() {
        StringBuilder expandedGroupList = new StringBuilder();
        for (Integer groupPos : expandedGroups) {
            expandedGroupList.append(groupPos).append(",");
        }
        DataHomePreference.getInstance(activity).setLastOpenedGroupList(expandedGroupList.toString());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        if (adapter == null) {
            return false;
        }

        // A null child, or in handleChildClick a null target class, returns false and leaves the
        // click unhandled.
        CloudMenuBuilder.CloudMenuChild child = adapter.getChild(groupPosition, childPosition);
        if (child == null) return false;

        // Children of group position 14 go to openHomeList. All others take the common
        // openMenuItem path and are counted in statistics.
        if (child.groupPosition == 14) {
            return openHomeList(child, childPosition);
        } else {
            return handleChildClick(child);
        }
    }

    /**
     * The child's position also serves as the index into CheckedHomeList that supplies HOME_ID.
     * The method returns true even when the target is not DataHomeMainActivity, so such a tap is
     * consumed and nothing opens.
     */
    private boolean openHomeList(CloudMenuBuilder.CloudMenuChild child, int childPosition) {
        if (child.targetClass == DataHomeMainActivity.class) {
            AceStats.nClick(TAG, "gnb", "dhomlist", null);

            Intent intent = new Intent(activity, child.targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intent.putExtra("HOME_ID", CheckedHomeList.getInstance(activity).get(childPosition).getHomeId());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            WelcomePrefs.getInstance(activity).setLastActivity(child.targetClass.getName());
        }
        return true;
    }

    private boolean handleChildClick(CloudMenuBuilder.CloudMenuChild child) {
        if (child == null || child.targetClass == null) {
            return false;
        }
        openMenuItem(child);
        trackChildClick(child);
        return true;
    }

    /**
     * Only group positions 13, 2 and 12 are counted; other direct-open groups are logged only.
     */
    private void trackGroupClick(CloudMenuBuilder.CloudMenuGroup group) {
        Logger.d(TAG, "groupPosition == " + group.position);

        if (group.position == 13) { // 동영상
            AceStats.nClick(TAG, "gnb", "video", null);

        } else if (group.position == 2) { // 문서
            AceStats.nClick(TAG, "gnb", "doc", null);

        } else if (group.position == 12) { // 음악
            AceStats.nClick(TAG, "gnb", "music", null);
        }
    }

    /**
     * Counts photo children under group position 1 and folder children under group position 3.
     * Position 2 of group 3, and every other child, is logged but not counted.
     */
    private void trackChildClick(CloudMenuBuilder.CloudMenuChild child) {
        Logger.d(TAG, "groupPosition == " + child.groupPosition + ", childPosition == " + child.position);

        if (child.groupPosition == 1) { // 사진
            switch (child.position) {
                case 0: // 사진모아보기
                    AceStats.nClick(TAG, "gnb", "myphoto", null);
                    break;

                case 1: // 행복한 추억 앨범
                    AceStats.nClick(TAG, "gnb", "album", null);
                    break;

                case 2: // 앨범/사진첩
                    AceStats.nClick(TAG, "gnb", "photofolder", null);
                    break;

                case 3: // 이야기 사진
                    AceStats.nClick(TAG, "gnb", "phone", null);
                    break;

                case 4: // 특별한 앨범
                    AceStats.nClick(TAG, "gnb", "special", null);
                    break;

                default:
                    break;
            }

        } else if (child.groupPosition == 3) {
            switch (child.position) {
                case 0: // 내 폴더
                    AceStats.nClick(TAG, "gnb", "myfolder", null);
                    break;

                case 1: // 공유폴더
                    AceStats.nClick(TAG, "gnb", "share", null);
                    break;

                case 3: // 즐겨찾기
                    AceStats.nClick(TAG, "gnb", "favorite", null);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Finds the group by id, not position. The list is refreshed even when no group matches.
     */
    void setMenuGroupBadge(int groupId, boolean isShow) {
        if (adapter == null) {
            return;
        }

        CloudMenuBuilder.CloudMenuGroup group = adapter.getGroupById(groupId);
        if (group != null) {
            group.badge = isShow;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the count on the child that matches both ids, then refreshes the list whether or not
     * one was found.
     */
    void setMenuChildBadge(int groupId, int childId, int count) {
        if (adapter == null) {
            return;
        }

        CloudMenuBuilder.CloudMenuChild child = adapter.getChildById(groupId, childId);
        if (child != null) {
            child.badgeCount = count;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Menu영역 업데이트를 위한 메소드
     */
    public void update() {
        // rebuildMenu runs first so that build attaches the adapter with the new entries and
        // re-expands groups by their stored positions.
        if (adapter == null) {
            return;
        }
        adapter.rebuildMenu();
        build();
    }

    /**
     * 마지막에 열었던 그룹과 저장된 그룹들을 펼친다.
     */
    void expandLastGroup() {
        if (listView == null
                || adapter == null) {
            return;
        }

        // The last group is stored as an id. It is converted to its current position, merged into
        // the expanded set, and saved if it is new.
        final int LAST_MENU_GROUP_ID = WelcomePrefs.getInstance(activity).getLastGroupId();
        int initGroupPosition = adapter.getGroupPosition(LAST_MENU_GROUP_ID);

        if (!expandedGroups.contains(initGroupPosition)) {
            expandedGroups.add(initGroupPosition);
            saveExpandedGroups();
        }

        for (int groupPosition : expandedGroups) {
            // The range check drops negative positions and positions past the current group count,
            // such as those saved while the menu had more groups.
            if (groupPosition >= 0 && groupPosition < adapter.getGroupCount()) {
                // Groups with id 2, 4, 5, 12 or 13 are not expanded here even if stored, though
                // their positions stay in expandedGroups.
                switch (((int) adapter.getGroupId(groupPosition))) {
                    case 2:
                    case 4:
                    case 5:
                    case 12:
                    case 13:
                        break;
                    default:
                        // Plain expandGroup, unlike the animated calls in onGroupClick.
                        listView.expandGroup(groupPosition);
                        adapter.setGroupArrowType(groupPosition, true);
                        break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both focus helpers do nothing until bindViews has set listView.
     */
    public void requestFocus() {
        if (listView == null) {
            return;
        }
        listView.requestFocus();
    }

    public void clearFocus() {
        if (listView == null) {
            return;
        }
        listView.clearFocus();
    }
}
