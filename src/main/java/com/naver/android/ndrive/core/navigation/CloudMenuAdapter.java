/*
 * Feeds an animated expandable navigation menu whose groups and children come from
 * CloudMenuBuilder. Each row is drawn by a group layout or one of three child layouts, chosen by
 * the child's group id. Row views are recycled through a holder kept in the view tag, and a tag of
 * another holder type forces a fresh inflate. Checked marks come from WelcomePrefs and
 * HomeSettings at bind time. The together and data home rows read the shared TogetherGroupList and
 * CheckedHomeList singletons. setGroupArrowType and rebuildMenu change state, then notify the list
 * to redraw.
 */
package com.naver.android.ndrive.core.navigation;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.naver.android.base.utils.common.lang.text.StringUtils;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.ndrive.api.GlideSignature;
import com.naver.android.ndrive.helper.EllipsizeUtils;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.navigation.CloudMenuBuilder.CloudMenuChild;
import com.naver.android.ndrive.core.navigation.CloudMenuBuilder.CloudMenuGroup;
import com.naver.android.ndrive.data.model.datahome.DataHomeList.DataHomeItem;
import com.naver.android.ndrive.data.model.together.GroupItem;
import com.naver.android.ndrive.settings.HomeSettings;
import com.naver.android.ndrive.settings.NoticePreference;
import com.naver.android.ndrive.settings.WelcomePrefs;
import com.naver.android.ndrive.util.TaskStateChecker;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.datahome.guide.DataHomeGuideActivity;
import com.naver.android.ndrive.ui.datahome.main.DataHomeMainActivity;
import com.naver.android.ndrive.ui.together.TogetherListActivity;
import com.naver.android.ndrive.ui.together.group.GroupCreateCoverAndNameActivity;
import com.naver.android.ndrive.ui.together.group.GroupListForMeActivity;
import com.naver.android.ndrive.ui.widget.AnimatedExpandableListView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.stats.ace.AceStats;
import com.naver.android.ndrive.data.datahome.CheckedHomeList;
import com.naver.android.ndrive.data.together.TogetherGroupList;
import com.nhn.android.ndrive.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CloudMenuAdapter extends AnimatedExpandableListView.AnimatedAdapter {

    /**
     * Passed as the first argument to every AceStats.nClick call in this class.
     */
    private static final String TAG = CloudMenuAdapter.class.getSimpleName();

    /**
     * Positions handed in by the list index straight into this list. rebuildMenu replaces it with
     * a new build.
     */
    private ArrayList<CloudMenuGroup> groups;

    private final LayoutInflater inflater;
    /**
     * Serves as context for inflating, Glide and the settings singletons, and as the starting
     * point for every activity opened from the menu.
     */
    private NDriveBaseActivity activity;

    /**
     * Kept so rebuildMenu can build the menu again from the same activity.
     */
    private CloudMenuBuilder menuBuilder;

    public CloudMenuAdapter(NDriveBaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.menuBuilder = new CloudMenuBuilder(activity);
        this.groups = menuBuilder.build();
    }

    /**
     * Linear search by ids rather than positions. Groups sharing an id are searched in order, and
     * the first matching child is returned. The result is null when nothing matches.
     */
    public CloudMenuChild getChildById(int groupId, int childId) {
        for(CloudMenuGroup group : groups) {
            if(group.groupId == groupId) {
                for(CloudMenuChild child : group.children) {
                    if(child.childId == childId) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Plain indexing, so an out-of-range group or child position throws IndexOutOfBoundsException.
     */
    @Override
    public CloudMenuChild getChild(int i, int i1) {
        return groups.get(i).children.get(i1);
    }

    /**
     * The layout is picked from the child's own groupId, not from groupPosition. A child of group
     * 14 gets the data home row, a child of group 0 gets the together row, and any other id gets
     * the plain row.
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CloudMenuChild child = getChild(groupPosition, childPosition);

        int groupId = child.groupId;
        switch (groupId) {
            case 14: // data home list
                return dataHomeChildView(child, childPosition, convertView, parent);
            case 0: // together group list
                // The together row ignores the child model; its whole content comes from
                // TogetherGroupList.
                return togetherChildView(convertView, parent);
            default:
                return childView(child, convertView, parent);
        }
    }

    /**
     * The three child layouts share the list's recycling, so a view is reused only when its tag is
     * already a TogetherChildHolder. A ChildHolder or DataHomeChildHolder tag leads to a fresh
     * inflate.
     */
    private View togetherChildView(View convertView, ViewGroup parent) {

        TogetherChildHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof TogetherChildHolder)) {
            convertView = inflater.inflate(R.layout.menu_slider_list_together, parent, false);
            holder = new TogetherChildHolder(convertView);
            // Listeners are attached only on inflate because a recycled view keeps them. Each view
            // gets its own listener instance, but every instance captures the same holder and
            // dispatches by view id.
            holder.iconFirst.setOnClickListener(togetherClickListener(holder));
            holder.strokeFirst.setOnClickListener(togetherClickListener(holder));
            holder.iconSecond.setOnClickListener(togetherClickListener(holder));
            holder.strokeSecond.setOnClickListener(togetherClickListener(holder));
            holder.iconThird.setOnClickListener(togetherClickListener(holder));
            holder.strokeThird.setOnClickListener(togetherClickListener(holder));
            holder.iconFourth.setOnClickListener(togetherClickListener(holder));
            holder.strokeFourth.setOnClickListener(togetherClickListener(holder));
            holder.viewMore.setOnClickListener(togetherClickListener(holder));
            convertView.setTag(holder);
        } else {
            holder = (TogetherChildHolder) convertView.getTag();

        }

        // count decides, for each of the four slots, whether the slot shows a real group, a
        // new-group placeholder or a preset suggestion.
        TogetherGroupList togetherList = TogetherGroupList.getInstance(activity);
        int count = togetherList.getCount();

        bindTogetherSlot(count, 0, holder.iconFirst, holder.strokeFirst, holder.textFirst, holder.badgeFirst);
        bindTogetherSlot(count, 1, holder.iconSecond, holder.strokeSecond, holder.textSecond, holder.badgeSecond);
        bindTogetherSlot(count, 2, holder.iconThird, holder.strokeThird, holder.textThird, holder.badgeThird);
        bindTogetherSlot(count, 3, holder.iconFourth, holder.strokeFourth, holder.textFourth, holder.badgeFourth);

        //더보기는 4개 이상부터 노출
        if (count < 4) {
            // With count 3 the fourth slot holds a placeholder and this link is hidden. With count
            // 4 all slots hold groups and the link shows.
            holder.viewMoreGroup.setVisibility(View.GONE);
        } else {
            holder.viewMoreGroup.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Fills one slot. If position is below count, the slot shows that group's cover, name and
     * update badge. Otherwise, if any group exists, it shows the new-group image with empty text.
     * With no groups at all, positions 0 to 2 get the family, lover and friend covers and position
     * 3 gets the new-group image. Example: count 2 puts groups at 0 and 1 and placeholders at 2
     * and 3.
     */
    private void bindTogetherSlot(int count, int position, ImageView icon, ImageView stroke, TextView text, View badge) {
        if (count > position) {
            GroupItem groupItem = TogetherGroupList.getInstance(activity).getItemByPosition(position);
            // The stroke is made visible again because a placeholder bind on a recycled row may
            // have hidden it.
            stroke.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(ThumbnailType.FACE_TYPE_SMALL.append(groupItem.getCoverUrl()))
                    .into(icon);
            text.setText(groupItem.getGroupName());

            // The badge appears only for a positive update count.
            if (groupItem.getUpdateCount() > 0) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        } else {

            if (count > 0) {
                // Empty text marks a placeholder; onTogetherSlotClick reads that text to choose
                // the logged event.
                icon.setImageResource(R.drawable.menu_together_thum_new);
                stroke.setVisibility(View.GONE);
                text.setText("");
            } else {
                switch (position) {
                    case 0:
                        icon.setImageResource(R.drawable.group_cover_family);
                        stroke.setVisibility(View.VISIBLE);
                        text.setText(R.string.together_group_family);
                        break;
                    case 1:
                        icon.setImageResource(R.drawable.group_cover_lover);
                        stroke.setVisibility(View.VISIBLE);
                        text.setText(R.string.together_group_lover);
                        break;
                    case 2:
                        icon.setImageResource(R.drawable.group_cover_friends);
                        stroke.setVisibility(View.VISIBLE);
                        text.setText(R.string.together_group_friend);
                        break;
                    default:
                        icon.setImageResource(R.drawable.menu_together_thum_new);
                        stroke.setVisibility(View.GONE);
                        text.setText("");
                        break;
                }
            }
            // Placeholders and preset suggestions never show the update badge.
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the clicked view's id to a slot index, and a slot's icon and stroke act the same. The
     * slot text is read at click time, so it reflects the latest bind of this recycled row.
     */
    private View.OnClickListener togetherClickListener(final TogetherChildHolder holder) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.together_icon_first || v.getId() == R.id.together_stroke_first) {
                    onTogetherSlotClick(0, holder.textFirst.getText().toString());
                } else if (v.getId() == R.id.together_icon_second || v.getId() == R.id.together_stroke_second) {
                    onTogetherSlotClick(1, holder.textSecond.getText().toString());
                } else if (v.getId() == R.id.together_icon_third || v.getId() == R.id.together_stroke_third) {
                    onTogetherSlotClick(2, holder.textThird.getText().toString());
                } else if (v.getId() == R.id.together_icon_fourth || v.getId() == R.id.together_stroke_fourth) {
                    onTogetherSlotClick(3, holder.textFourth.getText().toString());
                } else if (v.getId() == R.id.together_view_more) {
                    // Only the view-more link opens the full group list; the slots go through
                    // onTogetherSlotClick.
                    GroupListForMeActivity.startActivity(activity);
                    AceStats.nClick(TAG, "gnb", "grpmore", null);
                }
            }
        };
    }

    /**
     * If the position holds a group, opens that group's list in a new task that clears the current
     * one and records it as the last activity in WelcomePrefs. Otherwise opens group creation with
     * the slot's text as the suggested name.
     */
    private void onTogetherSlotClick(int position, String title) {
        if (TogetherGroupList.getInstance(activity).isItem(position)) {
            GroupItem groupItem = TogetherGroupList.getInstance(activity).getItemByPosition(position);

            TogetherListActivity.startActivity(activity,
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    groupItem.getGroupId(),
                    groupItem.getCoverUrl(),
                    groupItem.getGroupName());
            // overridePendingTransition has to follow startActivity to apply to that transition.
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            WelcomePrefs.getInstance(activity).setLastActivity(TogetherListActivity.class.getName());

            AceStats.nClick(TAG, "gnb", "grpselect", null);
        } else {
            GroupCreateCoverAndNameActivity.startActivity(activity, title, GroupCreateCoverAndNameActivity.Mode.CREATE, null, null);
            // An empty title means a new-group placeholder was tapped. A non-empty title comes
            // from a family, lover or friend preset, and the title decides which event is logged.
            if (StringUtils.equals(title, "")) {
                //새 그룹 생성
                AceStats.nClick(TAG, "gnb", "newgroup", null);
            } else {
                //기본 그룹 생성
                AceStats.nClick(TAG, "gnb", "drfgroup", null);
            }
        }
    }

    /**
     * Resets the recycled row first so nothing from an earlier item survives. The row is then
     * filled only when the child's target is DataHomeMainActivity; any other child is returned
     * blank. childPosition indexes CheckedHomeList directly, so this group's children must follow
     * that list's order.
     */
    private View dataHomeChildView(CloudMenuChild child, int childPosition, View convertView, ViewGroup parent) {
        DataHomeChildHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof DataHomeChildHolder)) {
            convertView = inflater.inflate(R.layout.datahome_child_menu, parent, false);
            holder = new DataHomeChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DataHomeChildHolder) convertView.getTag();
        }
        resetDataHomeChild(holder);
        if (child.target == DataHomeMainActivity.class) {

            CheckedHomeList checkedHomeList = CheckedHomeList.getInstance(activity);
            DataHomeItem item = checkedHomeList.get(childPosition);

            setDataHomeDefaults(holder);
            bindThumbnail(holder, item);
            bindCheckedState(holder, childPosition);
            bindDataHomeInfo(holder, item);

            //마지막 아이템인 경우
            if (childPosition == checkedHomeList.size() - 1) {
                // Only the final CheckedHomeList entry shows this; with 3 homes, only
                // childPosition 2 does.
                holder.endOfList.setVisibility(View.VISIBLE);
            } else {
                holder.endOfList.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Clears texts, the checked state and every optional view except the thumbnail, which
     * bindThumbnail overwrites with a Glide load. A null holder is ignored.
     */
    private void resetDataHomeChild(DataHomeChildHolder holder) {
        if (holder == null)
            return;

        holder.myIcon.setVisibility(View.GONE);
        holder.title.setChecked(false);
        holder.title.setText(null);
        holder.fileSize.setText(null);
        holder.fileSize.setVisibility(View.GONE);
        holder.fileCount.setText(null);
        holder.memberCount.setText(null);
        holder.firstSeparator.setVisibility(View.GONE);
        holder.secondSeparator.setVisibility(View.GONE);
        holder.expiredNotice.setVisibility(View.GONE);
        holder.expiringNotice.setText(null);
        holder.expiringNotice.setVisibility(View.GONE);
        holder.sizeExceedNotice.setVisibility(View.GONE);
        holder.sizeInsufficientNotice.setVisibility(View.GONE);
        holder.newBadge.setVisibility(View.GONE);
        holder.endOfList.setVisibility(View.GONE);
    }

    /**
     * Unlike the reset, this shows secondSeparator, so the file and member counts are always
     * separated. firstSeparator stays hidden until bindMyHome shows the size.
     */
    private void setDataHomeDefaults(final DataHomeChildHolder holder) {
        holder.myIcon.setVisibility(View.GONE);
        holder.fileSize.setVisibility(View.GONE);
        holder.firstSeparator.setVisibility(View.GONE);
        holder.secondSeparator.setVisibility(View.VISIBLE);
        holder.expiredNotice.setVisibility(View.GONE);
        holder.expiringNotice.setVisibility(View.GONE);
        holder.sizeExceedNotice.setVisibility(View.GONE);
        holder.sizeInsufficientNotice.setVisibility(View.GONE);
        holder.newBadge.setVisibility(View.GONE);
    }

    /**
     * A null item loads Uri.EMPTY instead of a profile URL. The Glide signature is built from the
     * activity and the URL string.
     */
    private void bindThumbnail(DataHomeChildHolder holder, DataHomeItem item) {
        Uri profile = Uri.EMPTY;
        if (item != null) {
            profile = ImageUrlBuilder.buildDataHomeProfileUrl(item.getProfileType(), item.getProfileUrl());
        }
        Glide.with(activity).load(profile)
                .placeholder(R.drawable.img_loading_photo_thum)
                .signature(new GlideSignature(activity, profile.toString()))
                .centerCrop()
                .into(holder.thumbnail);
    }

    /**
     * Checks the row whose CheckedHomeList position matches the saved home id. With no saved id
     * the check is left as it was, which after resetDataHomeChild means unchecked.
     */
    private void bindCheckedState(DataHomeChildHolder holder, int childPosition) {
        String prevHomeId = HomeSettings.getInstance(activity).getHomeId();

        if (StringUtils.isNotEmpty(prevHomeId)) {
            if (CheckedHomeList.getInstance(activity).getDataHomePosition(prevHomeId) == childPosition) {//checked
                holder.title.setChecked(true);
            } else {//unchecked
                holder.title.setChecked(false);
            }
        }
    }

    /**
     * Member type "M" gets the own-home layout, with its size and quota notices. Any other value
     * gets the ellipsized name and only the expired notice.
     */
    private void bindDataHomeInfo(DataHomeChildHolder holder, DataHomeItem item) {

        if (StringUtils.equals(item.getMyMemberType(), "M")) {
            bindMyHome(holder, item);
        } else {
            bindOtherHome(holder, item);
        }

        // Example: 1234567 files format as "1,234,567" followed by the file-count suffix string.
        String text = new DecimalFormat("#,###,###").format(item.getFileCount())
                + activity.getResources().getString(R.string.gnb_datahome_list_file_count);
        holder.fileCount.setText(text);

        text = String.format(activity.getResources().getString(R.string.gnb_datahome_list_member_count), item.getMemberCount());
        holder.memberCount.setText(text);

        // The badge is only ever turned on here; the earlier reset keeps it hidden for items that
        // are not new.
        if (item.getIsNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * At most one notice shows, checked in this order: expired, then expiring within 1 to 14 days
     * when not paying regularly, then storage exceeded, then under 5GB available.
     */
    private void bindMyHome(DataHomeChildHolder holder, DataHomeItem item) {
        holder.title.setText(activity.getResources().getString(R.string.gnb_datahome_list_my_name));

        holder.myIcon.setVisibility(View.VISIBLE);

        String text = TaskStateChecker.getReadableFileSize(item.getUsedQuota(), "#,###.#");
        holder.fileSize.setText(text);
        holder.fileSize.setVisibility(View.VISIBLE);
        holder.firstSeparator.setVisibility(View.VISIBLE);

        if (item.isExpired()) {
            holder.expiredNotice.setVisibility(View.VISIBLE);
        } else {
            holder.expiredNotice.setVisibility(View.GONE);

            // Whole days from today's midnight to expiry, truncated by integer division. Example:
            // an expiry 3.5 days after midnight gives 302400000 / 86400000 = 3. An expiry later
            // today gives 0, which falls outside the 1 to 14 range.
            long expireRemain = (item.getExpireDate() - startOfToday()) / (1000 * 60 * 60 * 24);
            if (expireRemain > 0 && expireRemain <= 14 && !NoticePreference.getProduct(activity).isPayingRegularly()) {
                holder.expiringNotice.setVisibility(View.VISIBLE);
                text = String.format(activity.getResources().getString(R.string.gnb_payment_expiring), expireRemain);
                holder.expiringNotice.setText(text);
            } else {
                // Reached when expiry is not 1 to 14 days away or the product is paid regularly.
                // Exceeded storage takes priority over low storage, and neither shows with 5GB or
                // more free.
                if (TaskStateChecker.isDataExceeded(activity)) {
                    holder.sizeExceedNotice.setVisibility(View.VISIBLE);
                } else if (TaskStateChecker.getAvailableCloudStorage(activity) < 5368709120L) { // 5GB
                    holder.sizeInsufficientNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Today's midnight in the default time zone, in epoch milliseconds, so bindMyHome's day count
     * always starts from the same point each day.
     */
    private long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTime().getTime();
    }

    /**
     * The title is ellipsized by EllipsizeUtils to fit the title view. Size, first separator and
     * quota notices stay hidden for these homes.
     */
    private void bindOtherHome(DataHomeChildHolder holder, DataHomeItem item) {
        holder.title.setText(EllipsizeUtils.getEllipsizeText(item.getName(), holder.title));

        if (item.isExpired()) {
            holder.expiredNotice.setVisibility(View.VISIBLE);
        } else {
            holder.expiredNotice.setVisibility(View.GONE);
        }
    }

    /**
     * A plain row is checked only when both its group id and child id equal the last ones saved in
     * WelcomePrefs. The badge text shows only for a positive badgeCount: 3 shows "3", and 0 hides
     * the badge.
     */
    private View childView(CloudMenuChild child, View convertView, ViewGroup parent) {
        ChildHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof ChildHolder)) {
            convertView = inflater.inflate(R.layout.gnb_child_item, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        int prevGroupId = WelcomePrefs.getInstance(activity).getLastGroupId();
        int prevChildId = WelcomePrefs.getInstance(activity).getLastChildId();
        if (prevGroupId == child.groupId && prevChildId == child.childId) {//checked
            holder.layout.setChecked(true);
        } else {//unchecked
            holder.layout.setChecked(false);
        }

        holder.titleText.setText(child.title);
        if (child.badgeCount > 0) {
            holder.badgeCountText.setText(child.badgeCount + "");
            holder.badgeCountText.setVisibility(View.VISIBLE);
        } else {
            holder.badgeCountText.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    /**
     * Returns the first group with this id, or null when none has it.
     */
    public CloudMenuGroup getGroupById(int groupId) {
        for(CloudMenuGroup group : groups) {
            if(group.groupId == groupId) {
                return group;
            }
        }
        return null;
    }

    @Override
    public CloudMenuGroup getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Group ids double as stable ids, which hasStableIds declares.
     */
    @Override
    public long getGroupId(int i) {
        return groups.get(i).groupId;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Compares title with the full class names of targets, checking the group first and then its
     * children, and returns the owning group's id. A null or empty title, or no match, gives -1. A
     * value such as TogetherListActivity.class.getName(), which onTogetherSlotClick stores, finds
     * whichever group or child has that class as target.
     */
    public int getGroupId(String title) {
        if(StringUtils.isEmpty(title)) {
            return -1;
        }

        for(CloudMenuGroup group : groups) {
            if(group.target != null && title.equals(group.target.getName())) {
                return group.groupId;
            }
            for(CloudMenuChild child : group.children) {
                if(child.target != null && title.equals(child.target.getName())) {
                    return group.groupId;
                }
            }
        }
        return -1;
    }

    /**
     * Converts a group id to its current list position, or -1; positions change after rebuildMenu.
     */
    public int getGroupPosition(int groupId) {
        for(int i = 0; i < groups.size(); i++) {
            if(groups.get(i).groupId == groupId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public int getGroupArrowType(int groupPosition) {
        CloudMenuGroup group = groups.get(groupPosition);

        return group.arrowState;
    }

    /**
     * true stores 1 (arrow up) and false stores -1 (arrow down), matching the mapping in
     * getGroupView. Groups at -2 are left unchanged, and this method never writes 0.
     */
    public void setGroupArrowType(int groupPosition, boolean isClose) {
        CloudMenuGroup group = groups.get(groupPosition);

        // -2: group without arrow
        if(group.arrowState == -2) {
            return;
        }

        if(isClose) {
            group.arrowState = 1;
        } else {
            group.arrowState = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * defaultLetterSpacing keeps the layout's own spacing so getGroupView can restore it on
     * recycled rows after tightening it for groups 14 and 0.
     */
    class GroupHolder {
        @BindView(R.id.separator_dot66dp) View separatorDot66dp;
        @BindView(R.id.separator_1dp) View separator1dp;
        @BindView(R.id.separator_10dp) View separator10dp;
        @BindView(R.id.gnb_group_icon_image) ImageView iconImage;
        @BindView(R.id.gnb_group_title_text) CheckedTextView titleText;
        @BindView(R.id.info_group) Group infoGroup;
        @BindView(R.id.gnb_group_new_image) View newImage;
        @BindView(R.id.gnb_group_arrow_image) ImageView arrowImage;
        float defaultLetterSpacing;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
            // getLetterSpacing exists only from Lollipop on; on older versions the field stays 0
            // and is never read.
            if (VersionUtils.hasLollipop()) {
                defaultLetterSpacing = titleText.getLetterSpacing();
            }
        }

        /**
         * Called by either of the two info views, through the listeners attached by
         * ButterKnife.bind.
         */
        @OnClick({R.id.gnb_group_info, R.id.gnb_group_info_layout})
        void onInfoClick() {
            AceStats.nClick(TAG, "gnb", "helpdhom", null);
            DataHomeGuideActivity.startActivity(activity, 0);
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CloudMenuAdapter.GroupHolder holder;

        if (convertView == null || !(convertView.getTag() instanceof CloudMenuAdapter.GroupHolder)) {
            convertView = inflater.inflate(R.layout.gnb_group_item, parent, false);
            holder = new CloudMenuAdapter.GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CloudMenuAdapter.GroupHolder) convertView.getTag();
        }

        CloudMenuGroup group = getGroup(groupPosition);

        if(group.iconResId < 0) {
            holder.iconImage.setVisibility(View.GONE);
        } else {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.iconImage.setImageResource(group.iconResId);
        }

        // The title is checked only for an arrowless group (-2) whose id matches the last saved
        // group id; expandable groups are never drawn checked.
        if(WelcomePrefs.getInstance(activity).getLastGroupId() == group.groupId && group.arrowState == -2 ) {
            holder.titleText.setChecked(true);
        } else {
            holder.titleText.setChecked(false);
        }

        // -2.0f / 80.0f is -0.025 em of tighter spacing for the data home and together titles.
        // Other groups get the saved default back, so a recycled view does not keep the tightened
        // value.
        if (VersionUtils.hasLollipop() && (group.groupId == 14 || group.groupId == 0)){
            holder.titleText.setLetterSpacing(-2.0f / 80.0f);
        } else if (VersionUtils.hasLollipop()) {
            holder.titleText.setLetterSpacing(holder.defaultLetterSpacing);
        }
        holder.titleText.setText(group.title);

        if (group.isNew) {
            holder.newImage.setVisibility(View.VISIBLE);
        } else {
            holder.newImage.setVisibility(View.GONE);
        }

        if (group.hasInfo) {
            holder.infoGroup.setVisibility(View.VISIBLE);
        } else {
            holder.infoGroup.setVisibility(View.GONE);
        }

        // -2: none, -1: down, 0: right, 1: up
        switch(group.arrowState) {
            case -1:
                holder.arrowImage.setImageResource(R.drawable.icon_small_arrow_down);
                holder.arrowImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.arrowImage.setImageResource(R.drawable.icon_small_arrow_up);
                holder.arrowImage.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.arrowImage.setImageResource(R.drawable.icon_arrow_right);
                holder.arrowImage.setVisibility(View.VISIBLE);
                break;
            case -2:
                holder.arrowImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Group 14 gets the 1dp and 10dp separators, and group 1 gets only the 10dp one. Group 0
        // gets the dotted separator right after group 14, and 1dp plus 10dp otherwise. Every other
        // group gets the dotted one. Group 0 reads the previous group, so it cannot sit at
        // position 0.
        switch (group.groupId) {
            case 14:
                separatorStyle1dp10dp(holder);
                break;
            case 1:
                separatorStyle10dp(holder);
                break;
            case 0:
                CloudMenuGroup preGroup = getGroup(groupPosition - 1);
                if (preGroup.groupId == 14) {
                    separatorStyleDot(holder);
                } else {
                    separatorStyle1dp10dp(holder);
                }
                break;
            default:
                separatorStyleDot(holder);
                break;
        }
        return convertView;
    }

    /**
     * Each separator helper sets all three visibilities, so a recycled row never keeps another
     * style's separators.
     */
    private void separatorStyleDot(CloudMenuAdapter.GroupHolder holder) {
        holder.separatorDot66dp.setVisibility(View.VISIBLE);
        holder.separator1dp.setVisibility(View.GONE);
        holder.separator10dp.setVisibility(View.GONE);
    }

    private void separatorStyle10dp(CloudMenuAdapter.GroupHolder holder) {
        holder.separatorDot66dp.setVisibility(View.GONE);
        holder.separator1dp.setVisibility(View.GONE);
        holder.separator10dp.setVisibility(View.VISIBLE);
    }

    private void separatorStyle1dp10dp(CloudMenuAdapter.GroupHolder holder) {
        holder.separatorDot66dp.setVisibility(View.GONE);
        holder.separator1dp.setVisibility(View.VISIBLE);
        holder.separator10dp.setVisibility(View.VISIBLE);
    }

    /**
     * Only delegates to super; setGroupArrowType and rebuildMenu reach the list through it.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Empties the old list, swaps in a new build and notifies. Positions and arrow states held
     * from before may not match the rebuilt menu.
     */
    public void rebuildMenu() {
        groups.clear();
        groups = menuBuilder.build();
        notifyDataSetChanged();
    }

    class ChildHolder {
        @BindView(R.id.gnb_child_layout) CheckableLinearLayout layout;
        @BindView(R.id.gnb_child_title_text) TextView titleText;
        @BindView(R.id.gnb_child_badge_count_text) TextView badgeCountText;

        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Child ids are just positions within the group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Fields are filled by ButterKnife.bind. dataHomeChildView resets and rebinds them on every
     * call, because holders are reused across recycled rows.
     */
    class DataHomeChildHolder {
        @BindView(R.id.datahome_thumbnail_image) ImageView thumbnail;
        @BindView(R.id.datahome_my_image) ImageView myIcon;
        @BindView(R.id.datahome_title_text) CheckedTextView title;
        @BindView(R.id.datahome_new_badge) ImageView newBadge;
        @BindView(R.id.datahome_expired_notice) View expiredNotice;
        @BindView(R.id.datahome_expiring_notice) TextView expiringNotice;
        @BindView(R.id.datahome_size_insufficient_notice) View sizeInsufficientNotice;
        @BindView(R.id.datahome_size_exceed_notice) View sizeExceedNotice;
        @BindView(R.id.datahome_size_text) TextView fileSize;
        @BindView(R.id.first_separator) View firstSeparator;
        @BindView(R.id.datahome_file_count_text) TextView fileCount;
        @BindView(R.id.second_separator) View secondSeparator;
        @BindView(R.id.datahome_member_count_text) TextView memberCount;
        @BindView(R.id.end_of_list) View endOfList;

        DataHomeChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Four slots in display order, each with a cover icon, stroke, update badge and name text.
     * togetherChildView attaches the click listeners after construction.
     */
    class TogetherChildHolder {

        @BindView(R.id.together_icon_first) ImageView iconFirst;
        @BindView(R.id.together_stroke_first) ImageView strokeFirst;
        @BindView(R.id.together_badge_first) ImageView badgeFirst;
        @BindView(R.id.together_text_first) TextView textFirst;

        @BindView(R.id.together_icon_second) ImageView iconSecond;
        @BindView(R.id.together_stroke_second) ImageView strokeSecond;
        @BindView(R.id.together_badge_second) ImageView badgeSecond;
        @BindView(R.id.together_text_second) TextView textSecond;

        @BindView(R.id.together_icon_third) ImageView iconThird;
        @BindView(R.id.together_stroke_third) ImageView strokeThird;
        @BindView(R.id.together_badge_third) ImageView badgeThird;
        @BindView(R.id.together_text_third) TextView textThird;

        @BindView(R.id.together_icon_fourth) ImageView iconFourth;
        @BindView(R.id.together_stroke_fourth) ImageView strokeFourth;
        @BindView(R.id.together_badge_fourth) ImageView badgeFourth;
        @BindView(R.id.together_text_fourth) TextView textFourth;

        @BindView(R.id.view_more_group) View viewMoreGroup;
        @BindView(R.id.together_view_more) TextView viewMore;

        TogetherChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
