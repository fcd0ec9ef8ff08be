/*
 * Supplies the slide-out menu's expandable list. The constructor builds the group list once from
 * SliderMenuBuilder, each group holding its own child items, and every getter indexes into that
 * list by position. A child row is highlighted when its group and child positions equal the last
 * ones stored in AppPreferences, so the selection is kept outside the adapter. getGroupId(String)
 * maps an activity class name to the group that owns it. setGroupArrowType records a group's open
 * state and redraws the list. Row views are recycled through holder objects kept in each view's
 * tag.
 */
package com.naver.android.ndrive.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.core.SliderMenuBuilder.ChildItem;
import com.naver.android.ndrive.core.SliderMenuBuilder.GroupItem;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.ui.widget.AnimatedExpandableListView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * 슬라이딩 메뉴바의 리스트 항목들을 설정해 주기 위한 ExpandableListView의 Adapter.
 * @see SliderMenuBuilder#GroupItem
 * @see SliderMenuBuilder#ChildItem
 * @see com.naver.android.ndrive.ui.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter
 */
public class SliderMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private static final String TAG = SliderMenuAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    private Context context;
    private ArrayList<GroupItem> items;

    public SliderMenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        SliderMenuBuilder builder = new SliderMenuBuilder(context);
        this.items = builder.build();
    }

    /**
     * Caches a child row's subviews in the row's tag so recycled rows skip findViewById; all four
     * fields are set once, when the row is inflated.
     */
    private class ChildHolder {
        CheckableLinearLayout layout;
        ImageView iconImage;
        TextView titleText;
        TextView badgeCountText;
    }


    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).childItems.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the child position, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.gnb_child_item, parent, false);
            convertView.setTag(holder);
            // Recycler를 위한
            holder.layout = (CheckableLinearLayout) convertView.findViewById(R.id.gnb_child_layout);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.gnb_child_icon_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.gnb_child_title_text);
            holder.badgeCountText = (TextView) convertView.findViewById(R.id.gnb_child_badge_count_text);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Read on every bind, so a change to the stored positions shows once the list redraws.
        // Stored group 1 and child 2 check only the third child of the second group. Every other
        // row is unchecked explicitly, which also clears a recycled row's old check.
        int lastGroupPosition = AppPreferences.getInstance(context).getLastGroupPosition();
        int lastChildPosition = AppPreferences.getInstance(context).getLastChildPosition();

        ChildItem item = getChild(groupPosition, childPosition);
        // 각 child item의 상태에 따라, boolean값을 넘겨, 색상이 반영되도록 한다.
        if (lastGroupPosition == groupPosition && lastChildPosition == childPosition) {
            holder.layout.setChecked(true);
        } else {
            holder.layout.setChecked(false);
        }

        holder.iconImage.setImageResource(item.icon);
        holder.titleText.setText(item.title);

        // A positive count such as 3 shows "3"; zero or less hides the badge with GONE, so a
        // recycled row never keeps another item's badge.
        if (item.badgeCount > 0) {
            holder.badgeCountText.setText("" + item.badgeCount);
            holder.badgeCountText.setVisibility(View.VISIBLE);
        } else {
            holder.badgeCountText.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public int getRealChildrenCount(int groupPosition) {
        return items.get(groupPosition).childItems.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 현재 실행 activity의 그룹 아이디를 리턴한다.
     * <p>
     * group item의 class와 일치하면 그 그룹 아이디를 리턴하고,
     * <p>
     * 아닐 경우에는 child item의 class로 찾아서 비교한다.
     *
     * @param activityClass 현재 실행 activity
     * @return groupId
     */
    public int getGroupId(String activityClass) {

        // -1 is returned for a null or empty class name and when nothing matches.
        int groupId = -1;

        if (StringUtils.isEmpty(activityClass)) {
            return groupId;
        }

        // Groups are scanned in list order, and a group's own class is checked before its
        // children, so the first match wins. A child match returns its parent's groupId. Items
        // with a null clazz are skipped.
        for (GroupItem item : items) {
            if (item.clazz != null) {
                if (activityClass.equals(item.clazz.getName())) {
                    groupId = item.groupId;
                    return groupId;
                }
            }

            for (ChildItem itemChild : item.childItems) {
                if (itemChild.clazz != null) {
                    if (activityClass.equals(itemChild.clazz.getName())) {
                        groupId = item.groupId;
                        return groupId;
                    }
                }
            }
        }
        return groupId;
    }

    /**
     * Group item의 화살표 이동방향을 설정한다.
     *
     * @param groupPosition groupPositon
     * @param isOpen 화살표 이동 방향(Up or Down)
     */
    public void setGroupArrowType(int groupPosition, boolean isOpen) {
        // Stores 1 for open, drawn as an up arrow, or -1 for closed, drawn as a down arrow;
        // notifyDataSetChanged makes getGroupView redraw it.
        GroupItem item = items.get(groupPosition);
        if (isOpen) {
            item.arrowType = 1;
        } else {
            item.arrowType = -1;
        }
        notifyDataSetChanged();
    }

    private class GroupHolder {
        CheckableLinearLayout layout;
        TextView titleText;
        ImageView newImage;
        ImageView arrowImage;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.gnb_group_item, parent, false);
            convertView.setTag(holder);
            holder.layout = (CheckableLinearLayout) convertView.findViewById(R.id.gnb_group_layout);
            holder.titleText = (TextView) convertView.findViewById(R.id.gnb_group_title_text);
            holder.newImage = (ImageView) convertView.findViewById(R.id.gnb_group_new_image);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.gnb_group_arrow_image);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        GroupItem item = getGroup(groupPosition);

        holder.titleText.setText(item.title);

        // Visibility is set in both branches so a recycled row never keeps the previous group's
        // new icon.
        if (item.isNewIconVisible) {
            holder.newImage.setVisibility(View.VISIBLE);
        } else {
            holder.newImage.setVisibility(View.GONE);
        }

        // 0 selects the right arrow but is never stored by setGroupArrowType. A value outside 1,
        // -1 and 0 leaves the arrow image as it was.
        switch (item.arrowType) {
            case 1:
                holder.arrowImage.setImageResource(R.drawable.icon_arrow_up);
                break;
            case -1:
                holder.arrowImage.setImageResource(R.drawable.icon_arrow_down);
                break;
            case 0:
                holder.arrowImage.setImageResource(R.drawable.icon_arrow_right);
                break;
        }
        return convertView;
    }

    /**
     * Ids are positions, which stay stable because the items list is not replaced after the
     * constructor.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
