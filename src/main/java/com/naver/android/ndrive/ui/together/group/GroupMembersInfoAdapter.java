/*
 * Feeds GroupMembersPresenter's member list into a ListView, one recycled row per member with
 * photo, a nick(id) name, a marker on the first row and, for bannable members, a ban button. The
 * button records its position in the presenter and asks it to show the ban popup, and the button
 * image mirrors each member's check state.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.model.together.TogetherMemberList;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.together.GlideTransforms;

public class GroupMembersInfoAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private BaseActivity context;
    GroupMembersPresenter presenter;

    public GroupMembersInfoAdapter(BaseActivity context, GroupMembersPresenter presenter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // Reports 0 while the presenter has no item list, so the list stays empty until loading
        // finishes.
        if (presenter.isItemsNull()) {
            return 0;
        }
        return presenter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return presenter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position is the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the row's tag so a recycled row reuses its found views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.together_group_memberlist_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TogetherMemberList.TogetherMember item = presenter.getItem(position);
        if (item != null) {

            // Loads the smallest face thumbnail of the profile URL through the bitmap-pool
            // transform.
            Glide.with(context)
                    .load(ThumbnailType.FACE_TYPE_SMALLEST.append(item.getProfileImageUrl()))
                    .transform(new GlideTransforms.BitmapPoolTransform(Glide.get(context).getBitmapPool()))
                    .into(holder.memberProfileImage);

            // A nickname abc with id abc123 shows as abc(abc123).
            holder.memberName.setText(String.format("%s(%s)", item.getNickName(), item.getUserId()));

            // 첫 번째 항목은 본인
            if (position == 0) {
                holder.memberMe.setVisibility(View.VISIBLE);
            } else {
                holder.memberMe.setVisibility(View.GONE);
            }

            // Only bannable members see the button; its image is the on drawable while the member
            // is checked.
            if (item.isBannable()) {
                holder.memberOutBtn.setVisibility(View.VISIBLE);
                if (item.isCheckState()) {
                    holder.memberOutBtn.setImageResource(R.drawable.together_icon_unavailable08_on);
                } else {
                    holder.memberOutBtn.setImageResource(R.drawable.together_icon_unavailable08);
                }
            } else {
                holder.memberOutBtn.setVisibility(View.GONE);
            }

            // Set again on every bind so a recycled row's button reports the position it now
            // shows; it marks that position checked before asking for the popup.
            holder.memberOutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.setCheckPosition(position);
                    presenter.showMemberOutLayout(view, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Its fields are filled by the generated binding when the constructor calls ButterKnife.bind.
     */
    class ViewHolder {
        @BindView(R.id.member_profile_image) ImageView memberProfileImage;
        @BindView(R.id.member_name)	TextView memberName;
        @BindView(R.id.member_out_btn)	ImageView memberOutBtn;
        @BindView(R.id.group_member_me) TextView memberMe;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
