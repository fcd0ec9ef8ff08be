/*
 * A RecyclerView adapter lists DeviceMediaData entries as rows showing a thumbnail, name,
 * modification date, size and check state. The check flag lives on each item. checkedCount is a
 * separate tally that toggleItemChecked and setCheckAll keep in step. In EDIT mode each row shows
 * its check box and checked state; in every other mode the check box is hidden and the row is
 * drawn unchecked. Thumbnails for video, image and audio files are loaded with Glide from a
 * content URI, while folders and other files get fixed icons.
 */
package com.naver.android.ndrive.ui.storage;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.ui.common.FileIconList;
import com.naver.android.ndrive.ui.common.MediaUtils;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

class StorageRecyclerViewAdapter extends RecyclerView.Adapter<StorageRecyclerViewAdapter.StorageItemViewHolder> {

    final private Context context;
    /**
     * The list passed in is stored by reference. Changes made by the caller show up once the
     * adapter is notified.
     */
    private ArrayList<DeviceMediaData> items;
    private ListMode listMode = ListMode.NORMAL;
    /**
     * Only toggleItemChecked and setCheckAll change this; it is never recounted from the items'
     * flags.
     */
    private int checkedCount = 0;
    private OnItemClickListener itemClickListener;

    public class StorageItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.storage_item_layout)
        CheckableLinearLayout layout;

        @BindView(R.id.storage_edit_check)
        CheckableImageView checkImage;

        @BindView(R.id.storage_thumbnail_image)
        ThumbnailImageView thumbnailImage;

        @BindView(R.id.storage_thumbnail_video_icon)
        ImageView thumbnailPlayIcon;

        @BindView(R.id.storage_file_name_text)
        TextView nameText;

        @BindView(R.id.storage_file_date_text)
        TextView dateText;

        @BindView(R.id.storage_file_size_text)
        TextView sizeText;

        @BindView(R.id.storage_separator)
        View separator;

        @BindView(R.id.blank)
        View lastBlank;

        @BindView(R.id.gif_type_view)
        ImageView gifTypeView;

        public StorageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the placeholder and scale type right away, then sets the badges. Video shows the
         * play icon. An image shows the GIF badge when its extension is "gif" in any case, so
         * "a.GIF" qualifies. Glide then loads the bitmap into the thumbnail view.
         */
        private void loadThumbnail(DeviceMediaData deviceMediaData, int errorResId, int placeHolderResId,
                                   ImageView.ScaleType scaleType, FileType mediaType) {

            thumbnailImage.setImageResource(placeHolderResId);
            thumbnailImage.setScaleType(scaleType);

            // MediaUtils maps the file path to a content URI string; when it returns null, uriData
            // stays null and that null is what Glide is given to load.
            String uri = MediaUtils.getContentUri(context, deviceMediaData.getData());
            Uri uriData = null;
            if (uri != null) {
                uriData = Uri.parse(uri);
            }

            if (mediaType.isVideo()) {
                thumbnailPlayIcon.setVisibility(View.VISIBLE);
                gifTypeView.setVisibility(View.GONE);
            } else if (mediaType.isImage()) {
                thumbnailPlayIcon.setVisibility(View.GONE);

                // setGifThumbnail image tag.
                String fileName = deviceMediaData.getData();
                String extension = FilenameUtils.getExtension(fileName);
                boolean isGifImage = StringUtils.equalsIgnoreCase(extension, "gif");
                gifTypeView.setVisibility(isGifImage ? View.VISIBLE : View.GONE);

            } else {
                thumbnailPlayIcon.setVisibility(View.GONE);
                gifTypeView.setVisibility(View.GONE);
            }

            // placeholder와 error 모두 기본 아이콘 사용
            Glide.with(context)
                    .asBitmap().load(uriData)
                    .centerCrop()
                    .placeholder(errorResId)
                    .error(errorResId)
                    .listener(MediaUtils.getDefaultIconResRequestListener(thumbnailImage))
                    .into(thumbnailImage);
        }

        public void bind(int position, OnItemClickListener itemClickListener) {
            DeviceMediaData deviceMediaData = getItem(position);

            // An out-of-range position yields no item. Removing both listeners stops a recycled
            // row from firing clicks for its previous item.
            if (deviceMediaData == null) {
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(null);
                return;
            }

            // The lambdas capture the position at bind time. A row whose position changes without
            // a new bind keeps reporting the old position.
            if (itemClickListener != null) {
                itemView.setOnClickListener(view -> {
                    itemClickListener.onItemClick(view, position);
                });

                itemView.setOnLongClickListener(view -> itemClickListener.onItemLongClick(view, position));
            }

            // update layout background resource by listMode
            layout.setBackgroundResource(listMode.isNormalMode() ? R.drawable.list_item_background_selector
                    : R.drawable.list_item_background_check_selector);

            // reset video icon visibility
            thumbnailPlayIcon.setVisibility(View.GONE);
            // reset gif icon visibility
            gifTypeView.setVisibility(View.GONE);

            // load thumbnail with image type
            int defaultIconResId = 0;
            // Cancels any Glide request still pending on this recycled view, so it cannot later
            // overwrite the folder or icon image set below.
            Glide.with(context).clear(thumbnailImage);
            if (deviceMediaData.isDirectory()) {
                thumbnailImage.setImageResource(R.drawable.img_folder);
                thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                sizeText.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            } else {
                String extension = FilenameUtils.getExtension(deviceMediaData.getData());
                // The extension-based icon becomes the error and placeholder image for video and
                // image loads, and the plain image for other file types.
                defaultIconResId = FileIconList.valueOf(extension);
                FileType mediaType = FileType.from(deviceMediaData.getData());

                switch (mediaType) {
                    case VIDEO:
                        loadThumbnail(deviceMediaData, defaultIconResId, R.drawable.img_loading_movie_thum,
                                ImageView.ScaleType.FIT_XY, mediaType);
                        break;
                    case IMAGE:
                        loadThumbnail(deviceMediaData, defaultIconResId, R.drawable.img_loading_photo_thum,
                                ImageView.ScaleType.FIT_XY, mediaType);
                        break;
                    case AUDIO:
                        // Audio uses the mp3 icon for both arguments, so it is centred, not
                        // stretched, while loading and on failure.
                        loadThumbnail(deviceMediaData, R.drawable.file_icon_mp3, R.drawable.file_icon_mp3,
                                ImageView.ScaleType.CENTER_INSIDE, mediaType);
                        break;
                    default:
                        thumbnailImage.setImageResource(defaultIconResId);
                        thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        break;
                }

                thumbnailImage.setDrawBorder(true);
                separator.setVisibility(View.VISIBLE);
                sizeText.setVisibility(View.VISIBLE);
            }

            // The item's checked flag is applied first; the switch below clears it again outside
            // EDIT mode.
            layout.setChecked(deviceMediaData.isChecked());

            nameText.setText(deviceMediaData.getFileName());
            // The stored date is in seconds and is converted to milliseconds. For example,
            // 1700000000 becomes 1700000000000.
            dateText.setText(DateTimeUtilsKt.toDateTimeString(deviceMediaData.getModifiedDate() * 1000L));
            sizeText.setText(SpaceUtils.INSTANCE.getReadableFileSize(deviceMediaData.getFileSize(), null));

            switch (listMode) {
                default:
                    layout.setChecked(false);
                    checkImage.setVisibility(View.GONE);
                    break;
                case EDIT:
                    checkImage.setVisibility(View.VISIBLE);
                    break;
            }

            // Only the final row shows the trailing blank. With 10 items, position 9 gives 10 >=
            // 10, so it is visible; position 8 gives 9, so it is hidden.
            lastBlank.setVisibility(position + 1 >= items.size() ? View.VISIBLE : View.GONE);
        }
    }

    public StorageRecyclerViewAdapter(Context context, ArrayList<DeviceMediaData> items) {
        this.context = context;
        this.items = items;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Returns null for a null list or an index outside 0..size-1; bind relies on that null instead
     * of an exception.
     */
    public DeviceMediaData getItem(int pos) {
        if (items == null || pos < 0 || pos >= items.size()) {
            return null;
        }

        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ArrayList<DeviceMediaData> getItems() {
        return items;
    }

    public ListMode getListMode() {
        return listMode;
    }

    /**
     * Flags every item and sets the tally to all or zero. It does not notify, so the caller must
     * redraw the rows.
     */
    public void setCheckAll(boolean isChecked) {
        for (DeviceMediaData data : items) {
            data.setChecked(isChecked);
        }

        checkedCount = isChecked ? items.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(ArrayList<DeviceMediaData> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Only stores the mode; rows pick it up on their next bind, so the caller must notify the
     * adapter.
     */
    public void setListMode(ListMode listMode) {
        this.listMode = listMode;
    }

    public void toggleItemChecked(int pos) {
        if (items == null)
            return;

        DeviceMediaData item = items.get(pos);

        // The tally is adjusted from the old flag before flipping it. An unchecked item makes +1,
        // a checked one -1.
        if (item.isChecked()) {
            checkedCount--;
        } else {
            checkedCount++;
        }

        item.setChecked(!item.isChecked());

        notifyItemChanged(pos); // recyclerview에서 해당 item update
    }

    @Override
    public void onBindViewHolder(@NonNull StorageItemViewHolder holder, int position) {
        holder.bind(position, itemClickListener);
    }

    @NonNull
    @Override
    public StorageItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // the attaching to RecyclerView.
        View itemView = layoutInflater.inflate(R.layout.storage_list_item, viewGroup, false);
        return new StorageItemViewHolder(itemView);
    }


}
