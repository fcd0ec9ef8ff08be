/*
 * Supplies the rows of a data-home member list, taking all member data, the checked position, the
 * home id and the viewer's own member type from a MemberList built in the constructor. getView
 * reuses or inflates a row, fills it from the member at that position, and picks between two
 * layouts by mode. Normal mode shows a formatted file count. Any other mode shows a per-row
 * setting button, and its visibility depends on the member types of the viewer and of the row.
 * Clicking that button consults and may clear the checked position held in MemberList, then asks
 * the hosting activity to show the option menu.
 */
package com.naver.android.ndrive.ui.datahome.member;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.datahome.common.DataHomeProfileDialog;
import com.naver.android.ndrive.ui.together.group.GroupInfo;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.RoundRectImageView;
import com.nhn.android.ndrive.R;

import app.core.base.common.ActivityContext;
import app.core.base.common.util.text.lang.strings.StringUtils;
import app.core.base.service.data.model.datahome.DataHomeMemberInfo;
import app.core.base.service.product.ProductManager;
import app.core.base.service.image.transform.CircleBitmapTransform;

import java.text.DecimalFormat;

public class DataHomeMemberListAdapter extends BaseAdapter {
    private static final String TAG = DataHomeMemberListAdapter.class.getSimpleName();

    /**
     * Package-private so other classes in this package can reach the list directly. Every count,
     * item and check query of the adapter is forwarded to it.
     */
    MemberList memberList;

    /**
     * Starts as NORMAL but the constructor always overwrites it with its argument.
     */
    private DataHomeMemberListActivity.Mode mode = DataHomeMemberListActivity.Mode.NORMAL;

    private final ActivityContext context;
    private LayoutInflater inflater;

    public DataHomeMemberListAdapter(ActivityContext context, GroupInfo groupInfo, String homeId, DataHomeMemberListActivity.Mode mode) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        this.mode = mode;

        this.memberList = new MemberList(context, groupInfo, homeId);
    }

    public void clearCheckList() {
        memberList.clearCheckList();
    }

    public int getCheckedItem() {
        return memberList.getChecked();
    }

    @Override
    public int getCount() {
        return memberList.getCount();
    }

    public String getMyMemberType() {
        return memberList.getMyMemberType();
    }

    @Override
    public DataHomeMemberInfo.Member getItem(int position) {
        // Returns null only when the list is empty. getView treats that null as a signal to blank
        // the row.
        return memberList.isEmpty() ? null : memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever members are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled view whose tag is not this adapter's ViewHolder is inflated afresh instead of
        // being cast, which would fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.datahome_member_list_item, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so the next reuse of this view skips the view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataHomeMemberInfo.Member member = getItem(position);
        // A recycled row would otherwise keep the previous member's text, badges and button.
        if (member == null) {
            resetViewHolder(holder);
            return convertView;
        }

        loadThumbnail(holder.thumbnailImage, member);
        holder.nicknameText.setText(member.getNickName());
        holder.memberId.setText(member.getUserId());
        updateNoticeViews(holder, member);

        // Worked example: with hours = 3,600,000 ms, a member created 48.9 hours ago divides to 48
        // after truncation and shows the badge, while 49.2 hours gives 49 and hides it. A
        // createDate in the future gives a negative result and also shows the badge.
        long createDate = member.getCreateDate();
        long currentDate = System.currentTimeMillis();
        final long hours = 1000 * 60 * 60;

        // members added within the last 48 hours are marked as new
        if ((currentDate - createDate) / hours <= 48) {
            holder.newImage.setVisibility(View.VISIBLE);
        } else {
            holder.newImage.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so a recycled row opens the profile of the
        // member now shown; the final member variable is captured per call.
        holder.thumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHomeProfileDialog.startActivity(context, memberList.getHomeId(), member.getUserId(), member.getNickName(), member.getProfileUrl());
            }
        });

        if (mode.isNormal()) {
            // Groups digits by thousands, so 1234567 becomes 1,234,567. The grouping symbol comes
            // from the default locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
            String fileCount = decimalFormat.format(member.getFileCount());
            holder.fileCount.setText(fileCount);
            holder.fileCount.setVisibility(View.VISIBLE);
            holder.settingButton.setVisibility(View.GONE);
        } else {
            holder.fileCount.setVisibility(View.GONE);

            String myMemberType = getMyMemberType();
            String listMemberType = member.getMemberType();
            // Own row: editable unless it is type "M". Other rows: editable when the viewer is
            // "M", or when the viewer is "S" and the row is not "M". Example: an "S" viewer gets
            // the button on a "U" row but not on an "M" row. These comparisons are case-sensitive.
            boolean isEditable = isCurrentUser(member.getUserId())
                    ? !listMemberType.equals("M")
                    : myMemberType.equals("M") || (myMemberType.equals("S") && !listMemberType.equals("M"));

            if (isEditable) {
                holder.settingButton.setVisibility(View.VISIBLE);
                // The checked state comes from memberList for this position, so a recycled button
                // shows the current selection rather than its old one.
                holder.settingButton.setChecked(memberList.isChecked(position));
                holder.settingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the button of the row already stored as checked clears the
                        // selection and redraws the list. The option menu request below still
                        // follows in either case.
                        if (holder.settingButton.isChecked() && getCheckedItem() == position) {
                            clearCheckList();
                            notifyDataSetChanged();
                        }
                        // The menu is requested only when the context is the list activity; with
                        // any other context the click can only clear the selection.
                        if (context instanceof DataHomeMemberListActivity) {
                            ((DataHomeMemberListActivity) context).showOptionMenu(position);
                        }
                    }
                });
            } else {
                holder.settingButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setCheckedItem(int checkedItem) {
        memberList.setChecked(checkedItem);
    }

    /**
     * Redraws every row so each one switches between file count and setting button.
     */
    public void setMode(DataHomeMemberListActivity.Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    protected void requestMemberInfo(String homeKey, String photoUri, String myId) {
        memberList.requestDataHomeMemberListInfo(homeKey, photoUri, myId);
    }

    private void resetViewHolder(ViewHolder holder) {
        if (holder == null) {
            return;
        }

        // Resets each view that getView fills, leaving the default profile picture and every badge
        // and button hidden.
        loadDefaultThumbnail(holder.thumbnailImage);
        holder.nicknameText.setText(null);
        holder.memberId.setText(null);
        holder.fileCount.setText(null);
        holder.newImage.setVisibility(View.GONE);
        holder.meNotice.setVisibility(View.GONE);
        holder.masterNotice.setVisibility(View.GONE);
        holder.subMasterNotice.setVisibility(View.GONE);
        holder.settingButton.setVisibility(View.GONE);
    }

    private void loadDefaultThumbnail(RoundRectImageView thumbnailImage) {
        // Rounds the view's corners by 30 dp, and the circle transform crops the image itself to a
        // circle.
        thumbnailImage.setCornerDP(30);

        Glide.with(context)
                .load(R.drawable.gnb_default_profile)
                .transform(new CircleBitmapTransform(Glide.get(context).getBitmapPool()))
                .centerCrop()
                .into(thumbnailImage);
    }

    private void loadThumbnail(RoundRectImageView thumbnailImage, DataHomeMemberInfo.Member member) {
        // The profile URL is parsed as given. The placeholder shows the default profile picture
        // until Glide delivers the loaded image.
        final Uri uri = Uri.parse(member.getProfileUrl());

        thumbnailImage.setCornerDP(30);

        Glide.with(context)
                .load(uri)
                .centerCrop()
                .placeholder(R.drawable.gnb_default_profile)
                .transform(new CircleBitmapTransform(Glide.get(context).getBitmapPool()))
                .into(thumbnailImage);
    }

    private boolean isCurrentUser(String userId) {
        // Compares case-insensitively against the signed-in user's id from ProductManager. It
        // decides both the "me" badge and the own-row editing rule.
        return StringUtils.equalsIgnoreCase(userId, ProductManager.getInstance(context).getUserId());
    }

    private void updateNoticeViews(ViewHolder viewHolder, DataHomeMemberInfo.Member member) {
        if (viewHolder == null) {
            return;
        }

        // All three badges are hidden first because a recycled row may still show one. At most one
        // is turned on below.
        viewHolder.masterNotice.setVisibility(View.GONE);
        viewHolder.subMasterNotice.setVisibility(View.GONE);
        viewHolder.meNotice.setVisibility(View.GONE);

        final String memberType = member.getMemberType();
        // The checks run in order "M", "S", "U", so a current user of type "M" or "S" gets that
        // role badge, not the "me" badge. Types here are compared ignoring case.
        if (StringUtils.equalsIgnoreCase(memberType, "M")) {
            viewHolder.masterNotice.setVisibility(View.VISIBLE);
        } else if (StringUtils.equalsIgnoreCase(memberType, "S")) {
            viewHolder.subMasterNotice.setVisibility(View.VISIBLE);
        } else if (StringUtils.equalsIgnoreCase(memberType, "U")
                && isCurrentUser(member.getUserId())) {
            viewHolder.meNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static, so every holder keeps a reference to its adapter. Its fields are filled by
     * ButterKnife.bind in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.member_item_thumbnail_image)
        RoundRectImageView thumbnailImage;
        @BindView(R.id.member_item_nickname_text)
        TextView nicknameText;
        @BindView(R.id.member_list_item_new_image)
        ImageView newImage;
        @BindView(R.id.member_item_master_notice)
        ViewGroup masterNotice;
        @BindView(R.id.member_item_sub_master_notice)
        ViewGroup subMasterNotice;
        @BindView(R.id.member_item_me_notice)
        ViewGroup meNotice;
        @BindView(R.id.member_item_id_text)
        TextView memberId;
        @BindView(R.id.member_item_file_count)
        TextView fileCount;
        @BindView(R.id.member_item_setting_button)
        CheckableImageView settingButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
