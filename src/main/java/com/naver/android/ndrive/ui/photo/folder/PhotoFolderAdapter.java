/*
 * Shows photo albums, and the files inside them, in one RecyclerView. Rows are backed by a
 * PhotoFolderItemFetcher that loads items on demand. Each item's isFile flag picks the row type:
 * files get a square thumbnail row and everything else gets a folder row with a blurred cover.
 * Every bind first asks the fetcher to fetch around the position, then reads the item, which may
 * still be null while it loads. The current ListMode decides whether check marks and selection
 * overlays appear, and the checked state comes from the fetcher.
 */
package com.naver.android.ndrive.ui.photo.folder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ImageUrlSignature;
import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener;
import com.naver.android.ndrive.data.model.photo.PhotoFolderInfo;
import com.naver.android.ndrive.ui.common.ImageFileLoader;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

import framework.drive.app.base.BaseActivity;
import framework.drive.app.data.fetcher.item.photo.PhotoFolderItemFetcher;
import framework.drive.app.data.mode.ListMode;

import org.apache.commons.lang3.StringUtils;

/**
 * 사진 앨범 전용 Adapter
 */
public class PhotoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the Glide context, the fetcher's context and the source of resources for colors.
     */
    private final BaseActivity context;
    private final LayoutInflater inflater;
    /**
     * Null until setItemFetcher is called, and while it is null the list reports zero items.
     */
    private PhotoFolderItemFetcher itemFetcher;
    private OnItemClickListener itemClickListener;
    /**
     * Starts as NORMAL, so no check UI is shown until another mode is set.
     */
    private ListMode listMode = ListMode.NORMAL;
    /**
     * The ordinals serve as RecyclerView view-type ints, with TYPE_FOLDER 0 and TYPE_PHOTO 1, so
     * reordering the constants changes the type values.
     */
    enum ViewType {TYPE_FOLDER, TYPE_PHOTO;};
    /**
     * Built once in the constructor and reused for every folder's background cover.
     */
    private com.naver.android.ndrive.ui.transformation.BlurTransformation blurTransformation;

    class ViewHolderFolderType extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_folder_cover_image)
        ImageView folderCoverImage;
        @BindView(R.id.photo_folder_cover_behind)
        ImageView folderCoverBehindImage;
        @BindView(R.id.photo_folder_check_image)
        CheckableImageView checkImage;
        @BindView(R.id.share_folder_icon)
        ImageView sharedImage;
        @BindView(R.id.folder_name)
        TextView folderTitleText;
        @BindView(R.id.folder_photo_count)
        TextView photoCountText;
        @BindView(R.id.folder_select_layout)
        RelativeLayout selectedLayout;
        @BindView(R.id.folder_type_layout)
        RelativeLayout folderTypeLayout;

        ViewHolderFolderType(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The lambdas capture the position given at bind time, so clicks report that value until
         * the row is bound again.
         */
        public void bind(final int position, final OnItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
                itemView.setOnLongClickListener(v -> itemClickListener.onItemLongClick(v, position));
            }
            // The fetch comes before getItem so that an item which is not loaded yet gets
            // requested. Until it arrives the whole row content is made invisible and the method
            // stops early.
            itemFetcher.fetch(context, position);
            PhotoFolderInfo item = getItem(position);
            if (item == null) {
                folderTypeLayout.setVisibility(View.INVISIBLE);
                return;
            }
            folderTypeLayout.setVisibility(View.VISIBLE);
            // Folders with a positive resource number load a blurred copy of the cover behind a
            // sharp crop. Others show the loading drawable stretched in both image views.
            if (item.getResourceNo() > 0) {
                Uri imageUri = ImageUrlBuilder.buildPhotoUrl(context, item, ThumbnailType.TYPE_CROP_200);
                Glide.with(context)
                        .load(imageUri)
                        .centerCrop()
                        .signature(new ImageUrlSignature(context, imageUri.toString()))
                        .placeholder(R.drawable.img_loading_photo_thum)
                        .error(R.drawable.img_loading_photo_thum)
                        .transform(blurTransformation)
                        .into(com.naver.android.ndrive.ui.target.ViewTargetFactory.get(folderCoverBehindImage));
                ImageFileLoader.loadImageFile(context, item, folderCoverImage, R.drawable.img_loading_photo_thum, ThumbnailType.getCropType(context));
            }
            else {
                folderCoverBehindImage.setImageResource(R.drawable.img_loading_photo_thum);
                folderCoverBehindImage.setScaleType(ImageView.ScaleType.FIT_XY);
                folderCoverImage.setImageResource(R.drawable.img_loading_photo_thum);
                folderCoverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            folderTitleText.setText(item.getName());
            photoCountText.setText(String.valueOf(item.getImageCount()));

            // The share icon appears if either the share type or the URL share type equals "S",
            // ignoring case. If both are null or differ, it is removed from layout.
            if (item.getShareType() != null && item.getShareType().equalsIgnoreCase("S")) {
                sharedImage.setVisibility(View.VISIBLE);
            } else if (item.getUrlShareType() != null && item.getUrlShareType().equalsIgnoreCase("S")) {
                sharedImage.setVisibility(View.VISIBLE);
            } else {
                sharedImage.setVisibility(View.GONE);
            }

            // Both normal mode and the add-together-photo mode hide all selection UI. Other modes
            // show the check mark, and only checked rows get the overlay and the checked title
            // color.
            if ( listMode.isNormalMode() || listMode.isAddTogetherPhotoMode() ) {
                checkImage.setVisibility(View.GONE);
                selectedLayout.setVisibility(View.GONE);
                folderTitleText.setTextColor(context.getResources().getColor(R.color.folder_title_text_unchecked));
            }
            else {
                checkImage.setVisibility(View.VISIBLE);
                checkImage.setChecked(itemFetcher.isChecked(position));
                if (itemFetcher.isChecked(position)) {
                    selectedLayout.setVisibility(View.VISIBLE);
                    folderTitleText.setTextColor(context.getResources().getColor(R.color.folder_title_text_checked));
                }
                else {
                    selectedLayout.setVisibility(View.GONE);
                    folderTitleText.setTextColor(context.getResources().getColor(R.color.folder_title_text_unchecked));
                }
            }
        }
    }

    class ViewHolderPhotoType extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_folder_photo_type_thumbnail)
        SquareImageView thumbnailImage;
        @BindView(R.id.photo_folder_check_background_image)
        SquareImageView checkBackgroundImage;
        @BindView(R.id.photo_folder_check_image)
        CheckableImageView checkImage;
        @BindView(R.id.gif_type_view)
        TextView gifTypeView;
        @BindView(R.id.favorite_type_view)
        ImageView favoriteView;

        ViewHolderPhotoType(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * If the item is not loaded yet, the method returns before touching any view, so the row
         * keeps whatever its views showed before.
         */
        public void bind(final int position, final OnItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
                itemView.setOnLongClickListener(v -> itemClickListener.onItemLongClick(v, position));
            }
            itemFetcher.fetch(context, position);
            PhotoFolderInfo item = getItem(position);
            if (item == null) {
                return;
            }

            // The thumbnail is reset to the loading drawable first, so a reused row never shows a
            // previous image. That drawable is then handed to Glide as the placeholder.
            thumbnailImage.setImageResource(R.drawable.img_loading_photo_thum);
            thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The URL comes from the fetcher at the crop size for this device, but it is only
            // loaded when the resource number is positive.
            String thumbnailImageUrl = itemFetcher.getThumbnailUrl(context, position, ThumbnailType.getCropType(context));
            if (itemFetcher.getResourceNo(position) > 0) {
                Glide.with(context)
                        .load(thumbnailImageUrl)
                        .signature(new ImageUrlSignature(context, thumbnailImageUrl))
                        .placeholder(thumbnailImage.getDrawable())
                        .centerCrop()
                        .into(thumbnailImage);
            }
            // gif 처리.
            gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(item.getExtension(), "gif") ? View.VISIBLE : View.GONE);
            // The favorite icon depends on protect equal to "Y", compared with case. The gif
            // badge, by contrast, ignores case.
            favoriteView.setVisibility(item.getProtect().equals("Y") ? View.VISIBLE : View.GONE);
            // Unlike folder rows, only normal mode hides the check UI here, so add-together mode
            // shows check marks on photos.
            if ( listMode.isNormalMode() ) {
                checkImage.setVisibility(View.GONE);
                checkBackgroundImage.setVisibility(View.GONE);
            }
            else {
                checkImage.setVisibility(View.VISIBLE);
                checkImage.setChecked(itemFetcher.isChecked(position));
                if (itemFetcher.isChecked(position)) {
                    checkBackgroundImage.setVisibility(View.VISIBLE);
                } else {
                    checkBackgroundImage.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Gets the blur's bitmap pool from Glide, so Glide must be usable with this context when the
     * adapter is created.
     */
    public PhotoFolderAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.blurTransformation = new com.naver.android.ndrive.ui.transformation.BlurTransformation(context, Glide.get(context).getBitmapPool(), 25);
    }

    /**
     * Returns null when no fetcher is set or the position is negative. Larger positions are passed
     * to the fetcher as they are.
     */
    public PhotoFolderInfo getItem(int position) {
        if (itemFetcher == null) {
            return null;
        }
        return position >= 0 ? (PhotoFolderInfo) itemFetcher.getItem(position) : null;
    }

    @Override
    public int getItemCount() {
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same item gets a new id whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only items flagged as files use the photo row. Null items that are still loading fall
        // back to the folder row.
        PhotoFolderInfo item = getItem(position);
        if (item != null && item.isFile()) {
            return ViewType.TYPE_PHOTO.ordinal();
        }
        return ViewType.TYPE_FOLDER.ordinal();
    }

    public ListMode getListMode() {
        return listMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder that is not a photo row is treated as a folder row, which matches the two
        // types onCreateViewHolder makes.
        if(holder instanceof ViewHolderPhotoType) {
            ((ViewHolderPhotoType)holder).bind(position, itemClickListener);
        }
        else {
            ((ViewHolderFolderType)holder).bind(position, itemClickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view-type value other than TYPE_PHOTO's ordinal inflates the folder layout.
        if (viewType == ViewType.TYPE_PHOTO.ordinal()) {
            view = inflater.inflate(R.layout.photo_folder_item_photo_type, parent, false);
            return new ViewHolderPhotoType(view);
        }
        else {
            view = inflater.inflate(R.layout.photo_folder_item_folder_type, parent, false);
        }
        return new ViewHolderFolderType(view);
    }

    /**
     * A null fetcher is ignored and the current one is kept. An empty fetcher gets its first fetch
     * from position 0 before the full refresh.
     */
    public void setItemFetcher(PhotoFolderItemFetcher itemFetcher) {
        if ( itemFetcher == null ) return;
        this.itemFetcher = itemFetcher;
        if (itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(context, 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode. Rows already on screen keep their old check UI until they are bound
     * again.
     */
    public void setListMode(ListMode listMode) {
        this.listMode = listMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
