/*
 * Shows photo-folder entries in a RecyclerView, reading every row from a PhotoFolderItemFetcher
 * supplied through setItemFetcher. getItemViewType gives files the photo cell and everything else
 * the folder cell, including items not loaded yet (null). Each bind calls the fetcher's fetch for
 * its position before reading the item, so scrolling drives the requests. The ListMode set through
 * setListMode decides whether check marks and the rename icon appear. Clicks go to the optional
 * PhotoFolderClickListener along with the bound position.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.api.NdriveSignature;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.databinding.PhotoFolderItemFolderTypeBinding;
import com.naver.android.ndrive.core.databinding.PhotoFolderItemPhotoTypeBinding;
import com.naver.android.ndrive.data.fetcher.photo.PhotoFolderItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.utils.ResourceUtils;

import org.apache.commons.lang3.StringUtils;

public class PhotoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final private BaseActivity activity;

    /**
     * Null until setItemFetcher receives a non-null fetcher. Until then getItem returns null and
     * getItemCount returns 0, so no row is bound and the holders never reach this field while it
     * is unset.
     */
    @Nullable
    private PhotoFolderItemFetcher itemFetcher;

    @Nullable
    private PhotoFolderClickListener clickListener;
    /**
     * Starts as NORMAL, so no check marks are drawn until setListMode picks another mode.
     */
    private ListMode listMode = ListMode.NORMAL;

    public PhotoFolderAdapter(@NonNull BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The ordinal is used as the RecyclerView view type. getItemViewType and onCreateViewHolder
     * both compare ordinals, so the two stay in step.
     */
    enum ItemType {
        TYPE_FOLDER, TYPE_PHOTO
    }

    class ViewHolderPhotoType extends RecyclerView.ViewHolder {
        PhotoFolderItemPhotoTypeBinding binding;

        ViewHolderPhotoType(@NonNull PhotoFolderItemPhotoTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position, @Nullable PhotoFolderClickListener itemClickListener) {
            if (itemClickListener != null) {
                // The position is captured when the row is bound, so the callback gets the
                // position from the most recent bind. A long click returns the listener's boolean,
                // and true consumes the event.
                itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, position));
                itemView.setOnLongClickListener(view -> itemClickListener.onItemLongClick(view, position));
            }

            // Fetch is requested before the item is read, so a position whose data has not arrived
            // still triggers loading.
            itemFetcher.fetch(position);

            PropStat propStat = getItem(position);
            if (propStat == null) {
                return;
            }

            // Clears any pending Glide load on this recycled view so an earlier row's image cannot
            // land here. It then sets album_empty as the baseline image.
            Glide.with(activity).clear(binding.photoFolderPhotoTypeThumbnail);
            binding.photoFolderPhotoTypeThumbnail.setImageResource(com.nhn.android.ndrive.R.drawable.album_empty);
            binding.photoFolderPhotoTypeThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = itemFetcher.getThumbnailUrl(activity, position, ThumbnailType.TYPE_CROP_600);

            // Glide loads only with a positive resource number and a non-empty URL. Otherwise
            // album_empty stays in place.
            if (itemFetcher.getResourceNo(position) > 0 && StringUtils.isNotEmpty(url)) {
                Glide.with(activity)
                     .load(url)
                     .signature(new NdriveSignature(activity, url))
                     .placeholder(ContextCompat.getDrawable(activity, com.nhn.android.ndrive.R.color.photo_load_bg_color))
                     .centerCrop()
                     .into(binding.photoFolderPhotoTypeThumbnail);
            }
            binding.photoFolderPhotoTypeThumbnail.setContentDescription(ResourceUtils.getString(com.nhn.android.ndrive.R.string.accessibility_image_file));

            // The extension check ignores case, so "GIF" and "gif" both show the marker.
            binding.gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(propStat.getExtension(), "gif") ? View.VISIBLE : View.GONE);
            // A protect value of "Y" marks the item as a favourite. Any other value hides the
            // marker.
            binding.favoriteTypeView.setVisibility(propStat.getProtect().equals("Y") ? View.VISIBLE : View.GONE);


            // Only NORMAL hides the check mark in photo cells. Every other mode, add-photo
            // included, shows it with the state held by the fetcher.
            if (listMode.isNormalMode()) {
                binding.photoFolderCheckImage.setVisibility(View.GONE);
                binding.checkBackground.setVisibility(View.GONE);
            } else {
                binding.photoFolderCheckImage.setVisibility(View.VISIBLE);
                // The background overlay appears only on checked items, and the accessibility text
                // follows the same checked state.
                if (itemFetcher.isChecked(position)) {
                    binding.photoFolderCheckImage.setChecked(true);
                    binding.checkBackground.setVisibility(View.VISIBLE);
                } else {
                    binding.photoFolderCheckImage.setChecked(false);
                    binding.checkBackground.setVisibility(View.GONE);
                }
                binding.photoFolderCheckImage.setContentDescription(ResourceUtils.getString(itemFetcher.isChecked(position) ? com.nhn.android.ndrive.R.string.accessibility_checked : com.nhn.android.ndrive.R.string.accessibility_not_checked));
            }
        }
    }

    interface PhotoFolderClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);

        /**
         * Fired only from folder cells, and only while the list is in edit mode (see
         * handleRename).
         */
        void onRename(View view, int position);
    }

    class ViewHolderFolderType extends RecyclerView.ViewHolder {
        PhotoFolderItemFolderTypeBinding binding;

        ViewHolderFolderType(@NonNull PhotoFolderItemFolderTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position, @Nullable PhotoFolderClickListener itemClickListener) {
            if (itemClickListener != null) {
                itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, position));
                itemView.setOnLongClickListener(view -> itemClickListener.onItemLongClick(view, position));
            }

            itemFetcher.fetch(position);

            PropStat propStat = getItem(position);
            // An unloaded folder row is made INVISIBLE, so it keeps its space without showing old
            // content. It is set VISIBLE again on the next bind because holders are reused.
            if (propStat == null) {
                binding.folderTypeLayout.setVisibility(View.INVISIBLE);
                return;
            } else {
                binding.folderTypeLayout.setVisibility(View.VISIBLE);
            }

            binding.folderName.setText(propStat.getName());

            // The listener is attached in every mode. handleRename reads listMode when the click
            // happens, so a mode change takes effect even before the row is rebound.
            binding.folderNameView.setOnClickListener(view -> handleRename(itemClickListener, position, view));
            // Unlike photo cells, folder cells also hide the check mark and rename icon in
            // add-photo mode.
            if (listMode.isNormalMode() || listMode.isAddPhotoMode()) {
                binding.photoFolderCheckImage.setVisibility(View.GONE);
                binding.renameIcon.setVisibility(View.GONE);
                binding.checkBackground.setVisibility(View.GONE);
            } else {
                binding.renameIcon.setVisibility(View.VISIBLE);
                binding.photoFolderCheckImage.setVisibility(View.VISIBLE);
                if (itemFetcher.isChecked(position)) {
                    binding.checkBackground.setVisibility(View.VISIBLE);
                    binding.photoFolderCheckImage.setChecked(true);
                } else {
                    binding.checkBackground.setVisibility(View.GONE);
                    binding.photoFolderCheckImage.setChecked(false);
                }
                binding.photoFolderCheckImage.setContentDescription(ResourceUtils.getString(itemFetcher.isChecked(position) ? com.nhn.android.ndrive.R.string.accessibility_checked : com.nhn.android.ndrive.R.string.accessibility_not_checked));
            }

            bindCoverImage(propStat);
            binding.photoFolderCoverImage.setContentDescription(ResourceUtils.getString(com.nhn.android.ndrive.R.string.description_folder));
        }

        // Renaming from the folder name is only allowed in edit mode.
        private void handleRename(@Nullable PhotoFolderClickListener itemClickListener, int position, View view) {
            if (itemClickListener != null && listMode.isEditMode()) {
                itemClickListener.onRename(view, position);
            }
        }

        private void bindCoverImage(final PropStat propStat) {
            // This is 0 when the folder has no detail or no represent number, so such folders show
            // album_empty instead of a cover.
            Long representNo = findRepresentNo(propStat);
            if (representNo <= 0) {
                Glide.with(activity).clear(binding.photoFolderCoverImage);

                binding.photoFolderCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                binding.photoFolderCoverImage.setImageResource(com.nhn.android.ndrive.R.drawable.album_empty);
                return;
            }

            // The cover URL is built from the represent number, the item's auth token, its nocache
            // value and the 600 crop size.
            Uri thumbnailPhotoUrl = ThumbnailUrl.buildPhotoUrl(representNo, propStat.authToken, propStat.getNocache(), ThumbnailType.TYPE_CROP_600);
            Glide.with(activity).load(thumbnailPhotoUrl)
                 .placeholder(ContextCompat.getDrawable(activity, com.nhn.android.ndrive.R.color.photo_load_bg_color))
                 .signature(new NdriveSignature(activity, thumbnailPhotoUrl.toString()))
                 .error(ContextCompat.getDrawable(activity, com.nhn.android.ndrive.R.drawable.album_empty))
                 .listener(new RequestListener<Drawable>() {
                     @Override
                     public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                         binding.photoFolderCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                         // Returning false lets Glide handle the error drawable itself. This
                         // callback only resets the scale type.
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                         binding.photoFolderCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                         // Returning false lets Glide set the loaded drawable into the view as
                         // usual.
                         return false;
                     }
                 })
                 .into(binding.photoFolderCoverImage);
        }

        private Long findRepresentNo(PropStat propStat) {
            if (propStat.folderDetail == null || propStat.folderDetail.getRepresentNo() == null) {
                return 0L;
            }
            return propStat.folderDetail.getRepresentNo();
        }
    }

    @Nullable
    public PropStat getItem(int position) {
        if (itemFetcher == null)
            return null;

        // Negative positions, such as RecyclerView.NO_POSITION (-1), return null without reaching
        // the fetcher.
        if (position >= 0) {
            return itemFetcher.getItem(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (itemFetcher == null)
            return 0;

        return itemFetcher.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when earlier items are inserted
        // or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PropStat propStat = getItem(position);
        // A null item maps to TYPE_FOLDER. For example, a photo whose data has not loaded is first
        // bound as a hidden folder cell, then gets a photo cell once it loads and the adapter is
        // notified.
        ItemType itemType = propStat != null && propStat.isFile() ? ItemType.TYPE_PHOTO : ItemType.TYPE_FOLDER;
        return itemType.ordinal();
    }

    public ListMode getListMode() {
        return listMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder that is not a photo holder is cast to the folder type. onCreateViewHolder
        // creates only these two kinds.
        if (holder instanceof ViewHolderPhotoType) {
            ((ViewHolderPhotoType) holder).bind(position, clickListener);
        } else {
            ((ViewHolderFolderType) holder).bind(position, clickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_PHOTO's ordinal produces a folder holder.
        if (viewType == ItemType.TYPE_PHOTO.ordinal()) {
            holder = new ViewHolderPhotoType(
                PhotoFolderItemPhotoTypeBinding.inflate(inflater, parent, false));
        } else {
            holder = new ViewHolderFolderType(
                PhotoFolderItemFolderTypeBinding.inflate(inflater, parent, false));
        }
        return holder;
    }

    public void setItemFetcher(PhotoFolderItemFetcher itemFetcher) {
        // A null argument is ignored, and any fetcher already set stays in use.
        if (itemFetcher == null)
            return;

        this.itemFetcher = itemFetcher;
        // An empty fetcher is asked for position 0, so the first data is requested before the list
        // redraws.
        if (itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(0);
        }
        notifyDataSetChanged();
    }

    public void setListMode(ListMode listMode) {
        // This does not notify the adapter. The caller must refresh the rows before check marks
        // and the rename icon change on screen.
        this.listMode = listMode;
    }

    public void setOnItemClickListener(@Nullable PhotoFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
