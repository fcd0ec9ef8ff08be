/*
 * Feeds album cards to a RecyclerView from an AlbumItemFetcher, with layout set by the list mode.
 * In NORMAL and EDIT modes, adapter row 0 is a "create album" tile and album rows are shifted by
 * one: getItem, getItemCount, getItemPosition and bind all apply that same offset. In PHOTO_ADD
 * and PHOTO_WIDGET modes rows map straight to fetcher indexes. Check state lives in the fetcher,
 * and rename and check clicks are passed to listeners the caller registers.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.NdriveSignature;
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.databinding.AlbumItemBinding;
import com.naver.android.ndrive.data.fetcher.photo.AlbumItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.nhn.android.ndrive.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private final BaseActivity activity;
    /**
     * setListMode does not notify the adapter, so the caller must refresh the list after changing
     * the mode.
     */
    private ListMode listMode = ListMode.NORMAL;
    /**
     * While null the adapter is empty: zero rows, null items and -1 positions.
     */
    private AlbumItemFetcher itemFetcher;
    /**
     * Used only in EDIT mode, and called with a null parent and the fetch index as both position
     * and id.
     */
    private AdapterView.OnItemClickListener titleEditListener;
    /**
     * Used only in PHOTO_ADD and PHOTO_WIDGET modes, after the check state has been toggled.
     */
    private AdapterView.OnItemClickListener albumCheckListener;
    private RecyclerItemClickListener itemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {

        AlbumItemBinding binding;

        ViewHolder(AlbumItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onRenameClick(int fetchPosition, View view) {
            titleEditListener.onItemClick(null, view, fetchPosition, fetchPosition);
        }

        /**
         * Toggles and reports by adapter position; in the two modes that set this listener there
         * is no create tile, so that equals the fetch index. The non-null payload asks for a
         * partial rebind of just this row.
         */
        private void onCheckboxClick(int position, View view) {
            itemFetcher.toggleChecked(position);
            notifyItemChanged(position, new Object());
            albumCheckListener.onItemClick(null, view, position, position);
        }

        /**
         * The click lambdas capture the adapter position, not the fetch index.
         */
        public void bind(int position, RecyclerItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, position));
                itemView.setOnLongClickListener(view -> itemClickListener.onItemLongClick(view, position));
            }
            Album item = getItem(position);
            // Example: in NORMAL mode, row 3 reads fetcher index 2, and row 0 gives -1 for the
            // create tile.
            int fetchPosition = listMode.isAddPhotoAndWidgetMode() ? position : position - 1;
            Drawable placeholder = ContextCompat.getDrawable(binding.thumbnailView.getContext(), R.drawable.album_empty);
            // Any pending image load is cleared first so a recycled view does not show the
            // previous album's cover.
            Glide.with(activity).clear(binding.thumbnailView);
            if (item != null) {
                // Only a positive cover index loads a cropped thumbnail sized from the view's
                // current width; otherwise the empty-album drawable is shown.
                if (item.getCoverIdx() > 0) {
                    Uri uri = ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(item),
                            ThumbnailType.getCropType(binding.thumbnailView.getWidth()));
                    Glide.with(activity)
                            .load(uri)
                            .placeholder(placeholder)
                            .signature(new NdriveSignature(activity, uri.toString()))
                            .error(placeholder)
                            .into(binding.thumbnailView);
                } else {
                    binding.thumbnailView.setImageResource(R.drawable.album_empty);
                }
                binding.titleView.setText(item.getAlbumName());
                binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.getContext(), R.color.font_main));

                if (item.getFileCount() > 0) {
                    binding.countView.setVisibility(View.VISIBLE);
                    binding.countView.setText(String.valueOf(item.getFileCount()));
                } else {
                    binding.countView.setVisibility(View.GONE);
                }

                // The link badge shows only when the album has a non-empty share key.
                if (item.addition.shareKey.isEmpty()) {
                    binding.badgeLinkView.setVisibility(View.GONE);
                } else {
                    binding.badgeLinkView.setVisibility(View.VISIBLE);
                }

                switch (listMode) {
                    case NORMAL -> {
                        binding.checkboxView.setVisibility(View.GONE);
                        binding.renameView.setVisibility(View.GONE);
                        binding.moreView.setVisibility(View.INVISIBLE);
                    }
                    case EDIT -> {
                        // 편집 리스너가 등록되어 있으면 제목 수정 보기 활성화
                        if (titleEditListener != null) {
                            binding.renameView.setOnClickListener(view -> onRenameClick(fetchPosition, view));
                        }

                        binding.checkboxView.setVisibility(View.VISIBLE);
                        // Check state is read by fetch index, not adapter row.
                        binding.checkboxView.setActivated(itemFetcher.isChecked(fetchPosition));
                        binding.thumbnailView.setSelected(itemFetcher.isChecked(fetchPosition));

                        binding.renameView.setVisibility(View.VISIBLE);
                        binding.renameView.setContentDescription(ResourceUtils.getString(R.string.description_rename) + ", " + item.albumName);
                        binding.moreView.setVisibility(View.INVISIBLE);
                    }
                    case PHOTO_ADD, PHOTO_WIDGET -> {
                        if (albumCheckListener != null) {
                            binding.checkboxView.setOnClickListener(view -> onCheckboxClick(position, view));
                        }

                        binding.checkboxView.setVisibility(View.VISIBLE);
                        binding.checkboxView.setActivated(itemFetcher.isChecked(fetchPosition));
                        binding.thumbnailView.setSelected(itemFetcher.isChecked(fetchPosition));

                        binding.renameView.setVisibility(View.GONE);
                        // In add-photo mode "more" stays INVISIBLE and keeps its space; in widget
                        // mode it is GONE.
                        binding.moreView.setVisibility(listMode.isAddPhotoMode() ? View.INVISIBLE : View.GONE);
                    }
                    default -> {
                    }
                }

                // Builds the spoken description, for example "checked, Trip, 12 files, sharing
                // URL"; the check state is left out in NORMAL mode.
                StringBuilder stringBuilder = new StringBuilder();
                if (!listMode.isNormalMode()) {
                    stringBuilder.append(ResourceUtils.getString(itemFetcher.isChecked(fetchPosition) ? R.string.accessibility_checked : R.string.accessibility_not_checked));
                    stringBuilder.append(", ");
                }
                stringBuilder.append(item.albumName).append(", ").append(ResourceUtils.getString(R.string.file_count, item.fileCount));
                if (!item.addition.shareKey.isEmpty()) {
                    stringBuilder.append(", ").append(ResourceUtils.getString(R.string.description_sharing_URL));
                }
                binding.getRoot().setContentDescription(stringBuilder.toString());
            } else {
                // A null item here is the create tile, shown with muted title colour and no count,
                // badge, checkbox or rename.
                binding.thumbnailView.setImageResource(R.drawable.album_create_selector);
                binding.checkboxView.setVisibility(View.GONE);
                binding.titleView.setText(activity.getResources().getText(R.string.photo_album_create));
                binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.getContext(), R.color.font_3rd));
                binding.countView.setVisibility(View.GONE);
                binding.renameView.setVisibility(View.GONE);
                binding.badgeLinkView.setVisibility(View.GONE);
                binding.moreView.setVisibility(View.INVISIBLE);
            }

            // A fetch is requested for this index on every bind, including -1 for the create tile.
            itemFetcher.fetch(fetchPosition);
        }
    }

    public AlbumAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public Album getItem(int position) {
        if (itemFetcher == null) {
            return null;
        }
        if (listMode.isAddPhotoAndWidgetMode()) {
            return itemFetcher.getItem(position);
        } else {
            // Row 0 is the create tile and has no album behind it.
            return position == 0 ? null : itemFetcher.getItem(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        if (itemFetcher == null) {
            return 0;
        }
        if (listMode.isAddPhotoAndWidgetMode()) {
            return itemFetcher.getItemCount();
        } else {
            // One extra row for the create tile, so 5 albums give 6 rows.
            return itemFetcher.getItemCount() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions themselves, so they shift when the mode changes the offset.
        return position;
    }

    /**
     * Turns an adapter row into a fetcher index: -1 with no fetcher, and -1 for the create tile in
     * NORMAL or EDIT.
     */
    public int getItemPosition(int position) {
        if (itemFetcher == null) {
            return -1;
        }
        if (listMode.isAddPhotoAndWidgetMode()) {
            return position;
        } else {
            return position - 1;
        }
    }

    public ListMode getListMode() {
        return listMode;
    }

    public boolean isChecked(int position) {
        position = getItemPosition(position);
        // False for the create tile, for negative indexes and when there is no fetcher.
        return itemFetcher != null && position >= 0 && itemFetcher.isChecked(position);
    }

    public void setAlbumCheckListener(AdapterView.OnItemClickListener albumCheckListener) {
        this.albumCheckListener = albumCheckListener;
    }

    public void setItemFetcher(AlbumItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        if (itemFetcher != null) {
            // Asks for index 0 before the full refresh so the first items can start loading.
            itemFetcher.fetch(0);
        }
        notifyDataSetChanged();
    }

    public void setListMode(ListMode listMode) {
        this.listMode = listMode;
    }

    public void setOnItemClickListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTitleEditListener(AdapterView.OnItemClickListener titleEditListener) {
        this.titleEditListener = titleEditListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position, itemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AlbumItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
