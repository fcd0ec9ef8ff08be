/*
 * Lists the members an album is shared with, backed by an in-memory list. Each row shows the
 * member's profile image through the shared ImageFetcher, a master badge and the nickname.
 * setItems swaps the list and redraws. A null list gives zero rows.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.photo.PhotoAlbumShareMember;

import java.util.ArrayList;

public class AlbumMemberAdapter extends BaseAdapter {

    private static final String TAG = AlbumImageAdapter.class.getSimpleName();

    private final Context context;

    private final LayoutInflater inflater;

    private final ImageFetcher imageFetcher;

    private ArrayList<PhotoAlbumShareMember> items;

    public AlbumMemberAdapter(Context context, ArrayList<PhotoAlbumShareMember> items, ImageFetcher imageFetcher) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = imageFetcher;
        this.items = items;
    }

    /**
     * The list is stored as given, not copied, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<PhotoAlbumShareMember> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PhotoAlbumShareMember getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the member object's hashCode, not its position.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflate and cache child views only for a new row; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_album_member_item, parent, false);
            holder = new ViewHolder();

            holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.photo_album_member_thumbnail_image);
            holder.masterImage = (ImageView) convertView.findViewById(R.id.photo_album_member_master_image);
            holder.nickNameText = (TextView) convertView.findViewById(R.id.photo_album_member_nickname_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PhotoAlbumShareMember item = getItem(position);
        if (item != null) {
            // img_box is passed for both drawable arguments of the profile image load.
            imageFetcher.loadImage(item.getProfileImageUrl(), holder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);

            // Only the exact string "Y" shows the badge; "N", null or any other value hides it.
            // The badge is hidden explicitly so a recycled row does not keep it.
            if ("Y".equals(item.getMasterYN())) {
                holder.masterImage.setVisibility(View.VISIBLE);
            } else {
                holder.masterImage.setVisibility(View.GONE);
            }

            // Set on every bind, which replaces the nickname left from a recycled row.
            holder.nickNameText.setText(item.getNickName());
        }
        return convertView;
    }

    /**
     * Holds a row's child views so that rebinding skips findViewById.
     */
    private class ViewHolder {
        ImageView thumbnailImage;
        ImageView masterImage;
        TextView nickNameText;
    }

}
