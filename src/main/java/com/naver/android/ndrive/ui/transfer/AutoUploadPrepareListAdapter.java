/*
 * Shows the pending auto-upload items held by an AutoUploadPrepareListFetcher as rows with a Glide
 * thumbnail, a check mark and, for videos, a running time. The fetcher owns both the items and
 * their checked state, so this adapter only reads from it and toggles it. Taps on the row and long
 * presses go to ItemClickListener. A tap on the check area first flips the fetcher's state, then
 * redraws that row, then notifies the listener. With a null fetcher the list is empty.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.constants.FileType;
import com.naver.android.ndrive.core.databinding.AutoUploadPrepareListItemBinding;
import com.naver.android.ndrive.data.fetcher.transfer.AutoUploadPrepareListFetcher;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.nhn.android.ndrive.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class AutoUploadPrepareListAdapter extends RecyclerView.Adapter<AutoUploadPrepareListAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        AutoUploadPrepareListItemBinding binding;

        public ViewHolder(AutoUploadPrepareListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The state is flipped before notifyItemChanged so that the rebind this triggers reads the
         * new value. The non-null payload marks the change as partial. The listener hears about it
         * only after the row is redrawn.
         */
        private void onCheckClick(final int position, final ItemClickListener itemClickListener, final View view) {
            fetcher.setChecked(position, !fetcher.isChecked(position));
            notifyItemChanged(position, new Object());
            itemClickListener.onItemCheckClick(view, position);
        }

        /**
         * Each lambda captures the position at bind time. Handlers are only attached when a
         * listener exists, which also keeps onCheckClick from running with a null listener.
         */
        public void bind(final int position, ItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
                itemView.setOnLongClickListener(v -> itemClickListener.onItemLongClick(v, position));
                binding.checkImageLayout.setOnClickListener(v -> onCheckClick(position, itemClickListener, v));
            }
            TransferEntity item = getItem(position);

            // When there is no item or no file path, no view is updated for this position.
            if (item != null && item.getData() != null) {
                // The item's data is treated as a local file path, and the same file Uri feeds
                // both Glide and the duration lookup.
                Uri loadUri = Uri.fromFile(new File(item.getData()));
                Glide.with(activity)
                        .load(loadUri)
                        .centerCrop()
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.album_empty))
                        .into(binding.thumbnail);
                // Both branches set the check image and its background, so a recycled holder never
                // keeps a previous row's check state.
                if (fetcher.isChecked(position)) {
                    binding.checkImage.setChecked(true);
                    binding.checkBackgroundImage.setVisibility(View.VISIBLE);
                } else {
                    binding.checkImage.setChecked(false);
                    binding.checkBackgroundImage.setVisibility(View.GONE);
                }

                // Whether the item is a video is decided only by the path's file extension.
                FileType fileType = FileType.from(FilenameUtils.getExtension(item.getData()));
                if (fileType.isVideo()) {
                    binding.runningTimeLayout.setVisibility(View.VISIBLE);
                    // 동영상 경우 runningtime 보여줘야 한다.
                    long runningTimeSeconds = getDurationSeconds(loadUri);
                    // For example, a 125000 ms clip gives 125 s, which is turned back into 125000
                    // ms for formatting. A zero result, which also covers unreadable files, shows
                    // NO_RUNNING_TIME instead.
                    if (runningTimeSeconds > 0) {
                        String runningTime = DateTimeUtilsKt.toDurationTimeString(runningTimeSeconds * 1000);
                        binding.runningTimeText.setText(runningTime);
                    } else {
                        binding.runningTimeText.setText(AutoUploadPrepareListAdapter.NO_RUNNING_TIME);
                    }
                } else {
                    binding.runningTimeLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    private Activity activity;
    private AutoUploadPrepareListFetcher fetcher;
    /**
     * Shown in place of a duration when none could be read.
     */
    private static final String NO_RUNNING_TIME = "--:--";

    private ItemClickListener itemClickListener;

    public AutoUploadPrepareListAdapter(Activity activity, AutoUploadPrepareListFetcher fetcher) {
        this.activity = activity;
        this.fetcher = fetcher;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position, itemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the item layout gets no layout params from the
        // RecyclerView at this point.
        AutoUploadPrepareListItemBinding binding = AutoUploadPrepareListItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ViewHolder(binding);
    }

    /**
     * Reads the duration metadata in milliseconds and divides it by 1000, which truncates: 1999 ms
     * becomes 1 s. A missing or non-numeric value becomes 0 through NumberUtils.toLong. Any
     * exception while opening the source also returns 0. The finally block releases the retriever
     * on every path and ignores errors from release itself.
     */
    private long getDurationSeconds(Uri videoPath){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try{
            mmr.setDataSource(activity,videoPath);
            return NumberUtils.toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        }catch(Exception e){
            return 0;
        }finally{
            try{
                mmr.release();
            }catch(Exception ignored){
            }
        }
    }

    /**
     * Returns null when no fetcher is set; otherwise it casts whatever the fetcher holds at that
     * position.
     */
    public TransferEntity getItem(int position) {
        return fetcher == null ? null : (TransferEntity) fetcher.getItem(position);
    }

    @Override
    public int getItemCount() {
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position when there is no fetcher, and otherwise the item's hashCode.
        return fetcher == null ? position : getItem(position).hashCode();
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setFetcher(AutoUploadPrepareListFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onItemLongClick's return value is handed straight back to the long-click listener, so
     * returning true consumes the press.
     */
    interface ItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);

        void onItemCheckClick(View view, int position);
    }

}
