/*
 * Shows the family storage members as a RecyclerView list, with an optional invitation row at the
 * end. The member list and three flags (master, over quota, expired) decide the row count. The
 * invitation row exists only when the viewer is master, the plan is neither expired nor over
 * quota, and fewer than MAX_MEMBER_COUNT members are listed. Row 0 is drawn as the current user.
 * Both holder types send taps to one ItemClickListener with the tapped view and the adapter
 * position. kickoutMember removes a member in place and refreshes the trailing row.
 */
package com.naver.android.ndrive.ui.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import base.framework.app.common.util.FileSizeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.data.model.family.FamilyMember;
import com.naver.android.ndrive.ui.image.CircleTransformation;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MEMBER = 1;

    private static final int TYPE_INVITATION = 2;

    /**
     * The cap on listed members, and also the base of the remaining-invitations count:
     * MAX_MEMBER_COUNT minus the current size.
     */
    private static final int MAX_MEMBER_COUNT = 5;

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. onBindViewHolder relies on that order.
     */
    private Context context;

    /**
     * Held by reference, so kickoutMember removes from the same list object that was passed to
     * setFamilyMemberList.
     */
    private List<FamilyMember> familyMemberList = new ArrayList<FamilyMember>();

    private ItemClickListener itemClickListener;

    // 기존 멤버인데 family master 유저인 경우
    private boolean myTypeMaster;

    /**
     * When true, hides the invitation row. Only getItemCount reads it.
     */
    private boolean overQuota;

    /**
     * When true, hides both the invitation row and each member's used-space text.
     */
    private boolean expired;

    /**
     * The listener receives the tapped view (more button or invitation layout) and the holder's
     * position, so one listener can tell the two row kinds apart by the view.
     */
    public interface ItemClickListener {

        void onClick(View view, int position);
    }

    public FamilyMemberAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFamilyMemberList(List<FamilyMember> familyMemberList) {
        this.familyMemberList = familyMemberList;
        notifyDataSetChanged();
    }

    /**
     * The flag setters do not notify the adapter. Set them before setFamilyMemberList, or refresh
     * afterwards, so the row count and buttons follow the new values.
     */
    public void setMyTypeMaster(boolean myTypeMaster) {
        this.myTypeMaster = myTypeMaster;
    }

    public void setOverQuota(boolean overQuota) {
        this.overQuota = overQuota;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }

    @Override
    public int getItemCount() {
        // Example: a master with 3 members, not expired and not over quota, gets 4 rows, the last
        // being the invitation row. With 5 members, or when expired, only the member rows show. A
        // null list gives 0 rows.
        if (familyMemberList != null) {
            // family master 유저인 경우
            if (familyMemberList.size() < MAX_MEMBER_COUNT && myTypeMaster && !expired && !overQuota) {
                return familyMemberList.size() + 1;
            }

            return familyMemberList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the list size can be the extra row that getItemCount adds.
        // Lower positions index familyMemberList.
        if (position == familyMemberList.size()) {
            return TYPE_INVITATION;
        }
        return TYPE_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_MEMBER) {
            View v = LayoutInflater.from(context).inflate(R.layout.family_member_item, parent, false);
            viewHolder = new FamilyMemberViewHolder(v);
            ((FamilyMemberViewHolder) viewHolder).setItemClickListener(itemClickListener);
        } else if (viewType == TYPE_INVITATION) {
            View v = LayoutInflater.from(context).inflate(R.layout.family_invitation_item, parent, false);
            viewHolder = new InvitationViewHolder(v);
            ((InvitationViewHolder) viewHolder).setItemClickListener(itemClickListener);
        } else {
            // An unknown type gets a null holder. getItemViewType returns only the two types
            // handled above.
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The invitation row shows how many slots remain. With 3 members it shows 5 - 3 = 2.
        if (getItemViewType(position) == TYPE_INVITATION) {
            ((InvitationViewHolder) holder).invitationCount.setText(context.getString(R.string.family_management_invitation_count, MAX_MEMBER_COUNT - familyMemberList.size()));
        } else {
            final FamilyMemberViewHolder memberViewHolder = (FamilyMemberViewHolder) holder;
            FamilyMember familyMember = familyMemberList.get(position);
            // A null entry returns before any view is touched, so this holder is not rebound.
            if (familyMember == null) {
                return;
            }

            // Loads the profile image cropped to a circle. The default profile drawable shows
            // until the image is loaded.
            Glide.with(context).load(familyMember.getProfileUrl())
                    .placeholder(R.drawable.gnb_default_profile)
                    .transform(new CircleTransformation(Glide.get(context).getBitmapPool()))
                    .into(memberViewHolder.profileImageView);

            // isEmpty treats null and "" alike, so the border shows only when a profile URL is
            // set.
            if (StringUtils.isEmpty(familyMember.getProfileUrl())) {
                memberViewHolder.profileImageViewBorder.setVisibility(View.GONE);
            } else {
                memberViewHolder.profileImageViewBorder.setVisibility(View.VISIBLE);
            }

            // Row 0 is the current user, labelled with the "me" string and shown without a
            // nickname. Its more button follows the reverse rule from other rows: it shows only
            // when the user is not master.
            if (position == 0) {
                if (myTypeMaster) {
                    memberViewHolder.moreButton.setVisibility(View.GONE);
                } else {
                    memberViewHolder.moreButton.setVisibility(View.VISIBLE);
                }
                memberViewHolder.nameTextView.setText(R.string.together_group_member_me);
                memberViewHolder.nicknameTextView.setVisibility(View.GONE);
            } else {
                // 가족 대표 유저 인경우만 more 버튼 show
                if (!myTypeMaster) {
                    memberViewHolder.moreButton.setVisibility(View.GONE);
                } else {
                    memberViewHolder.moreButton.setVisibility(View.VISIBLE);
                }
                // The nickname falls back to the member id when it is empty or null. It is shown
                // in parentheses, so "abc" becomes "(abc)".
                String nickname = StringUtils.isNotEmpty(familyMember.getNickName()) ? familyMember.getNickName() : familyMember.getMemberId();
                memberViewHolder.nameTextView.setText(familyMember.getName());
                memberViewHolder.nicknameTextView.setVisibility(View.VISIBLE);
                memberViewHolder.nicknameTextView.setText(String.format(Locale.getDefault(), "(%s)", nickname));
            }

            // A null-safe compare: a member type of "M" shows the master label, and any other
            // value, null included, hides it.
            if (StringUtils.equals(familyMember.getMemberType(), "M")) {
                memberViewHolder.masterLabel.setVisibility(View.VISIBLE);
            } else {
                memberViewHolder.masterLabel.setVisibility(View.GONE);
            }

            if (expired) {
                memberViewHolder.useSapceTextView.setVisibility(View.GONE);
            } else {
                memberViewHolder.useSapceTextView.setVisibility(View.VISIBLE);
                // The used quota becomes a readable size, with grouped thousands and up to two
                // decimals per the pattern.
                memberViewHolder.useSapceTextView.setText(FileSizeUtils.getReadableFileSize(familyMember.getUsedQuota(), "###,###.##"));
            }
        }
    }

    /**
     * Holds one member row's views. ButterKnife.bind fills the annotated fields in the
     * constructor.
     */
    static class FamilyMemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.family_member_profile_image)
        ImageView profileImageView;

        @BindView(R.id.family_member_profile_image_border)
        View profileImageViewBorder;

        @BindView(R.id.family_member_profile_name)
        TextView nameTextView;

        @BindView(R.id.family_member_profile_nickname)
        TextView nicknameTextView;

        @BindView(R.id.family_member_master_label)
        TextView masterLabel;

        @BindView(R.id.family_member_use_space)
        TextView useSapceTextView;

        @BindView(R.id.family_member_more_button)
        ImageView moreButton;

        /**
         * onCreateViewHolder sets this right after construction, and the click handler calls it
         * directly.
         */
        ItemClickListener itemClickListener;

        FamilyMemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.family_member_more_button)
        void onMoreButtonClick() {
            // getAdapterPosition gives the row's current position, which the listener can pass to
            // getItem. It can be NO_POSITION while the row is being removed.
            itemClickListener.onClick(moreButton, getAdapterPosition());
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    static class InvitationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.family_invitation_count)
        TextView invitationCount;

        @BindView(R.id.invitation_view)
        ConstraintLayout invitationLayout;

        /**
         * onCreateViewHolder sets this right after construction, before any tap can reach
         * onInvitationClick.
         */
        ItemClickListener itemClickListener;

        InvitationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.invitation_view)
        void onInvitationClick() {
            itemClickListener.onClick(invitationLayout, getAdapterPosition());
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Indexes the member list only, so the invitation row's position is out of range here.
     */
    public FamilyMember getItem(int position) {
        return familyMemberList.get(position);
    }

    public void kickoutMember(FamilyMember familyMember) {
        if (familyMember == null) {
            return;
        }

        // indexOf matches by FamilyMember.equals. The list index equals the adapter row because
        // member rows come first.
        int pos = familyMemberList.indexOf(familyMember);
        familyMemberList.remove(pos);
        notifyItemRemoved(pos);

        // If an invitation row now exists, it sits at position size, and rebinding it updates the
        // remaining count. Example: removing one of 3 members leaves 2, and row 2 is rebound to
        // show 3.
        if (familyMemberList.size() + 1 == getItemCount()) {
            notifyItemChanged(getItemCount()-1);
        }
    }
}
