/*
 * Feeds a PinnedSectionListView with upload transfer rows grouped under folder section headers,
 * using a TransferItemManager built from the upload mode to turn the TransferItem list into
 * SectionItems. Type 1 entries are pinned headers showing the folder's last path segment and a
 * date; type 0 entries are file rows whose thumbnail, texts, progress bar and buttons follow the
 * item's status code. The notify* methods take transfer events by id, change the TransferItem held
 * by the manager in place, remove and re-add it, then ask for a refresh. Refreshes go through a
 * throttled notifyDataSetChanged that collapses calls made within 200 ms of the last refresh into
 * one delayed refresh posted on the handler. Cancel and retry clicks both go to one
 * OnUploadListAdapterListener together with the clicked view and its item.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.transfer.helper.TransferItemManager;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class UploadListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private static final String TAG = UploadListAdapter.class.getSimpleName();
    /**
     * Minimum gap in milliseconds between two real list refreshes, and also the delay used when a
     * refresh is deferred.
     */
    private static final int NOTIFY_DATASET_CHANGED_DELAY = 200;

    private final Context context;
    private final LayoutInflater inflater;
    private final ImageFetcher imageFetcher;
    private ArrayList<TransferItemManager.SectionItem> items;
    /**
     * Created together with the adapter, so it posts to the looper of the thread that builds the
     * adapter, and deferred refreshes run on that thread.
     */
    private final NotifyDataSetChangedHandler handler = new NotifyDataSetChangedHandler();
    /**
     * Wall-clock time of the last refresh passed on to the base adapter; starting at 0 lets the
     * first call refresh at once.
     */
    private long progressUpdatedTime = 0;
    /**
     * Holds the TransferItems that the notify* methods look up by id, and builds the sectioned
     * list from a flat TransferItem list.
     */
    private TransferItemManager itemManager;
    private OnUploadListAdapterListener onUploadListAdapterListener;

    public UploadListAdapter(Context context, int uploadMode, ArrayList<TransferItem> items, ImageFetcher imageFetcher) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = imageFetcher;
        this.itemManager = new TransferItemManager(uploadMode);
        // The sectioned list is built once here; later changes arrive through setItems or the
        // notify* methods.
        this.items = itemManager.build(items);
    }

    public ArrayList<TransferItemManager.SectionItem> getItems() {
        return items;
    }

    /**
     * Replaces the whole list by rebuilding it through the same manager, then asks for a throttled
     * refresh.
     */
    public synchronized void setItems(ArrayList<TransferItem> items) {
        this.items = itemManager.build(items);
        notifyDataSetChanged();
    }

    public TransferItemManager getItemManager() {
        return itemManager;
    }

    /**
     * Throttles refreshes: a call within 200 ms of the last real refresh drops any pending
     * deferred refresh and posts a new one 200 ms ahead, so a burst ends in a single refresh after
     * it. Example: a refresh at t=0, then calls at t=50 and t=120, post for t=250 and then t=320;
     * at t=320 the check fails because 320 is not below 200, so the base refresh runs and the time
     * becomes 320.
     */
    @Override
    public void notifyDataSetChanged() {
        if(System.currentTimeMillis() < progressUpdatedTime + NOTIFY_DATASET_CHANGED_DELAY) {
            // At most one deferred message with what = 0 is pending, since each new one replaces
            // the previous.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, NOTIFY_DATASET_CHANGED_DELAY);
        } else {
            progressUpdatedTime = System.currentTimeMillis();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public TransferItemManager.SectionItem getItem(int position) {
        // Positions past the end give null instead of throwing, which getItemViewType and getView
        // rely on.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the SectionItem's hash code, so they are only as stable as that hashCode.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        TransferItemManager.SectionItem item = getItem(position);
        // Must stay 0 or 1 to fit the two view types declared below; a missing item counts as a
        // file row.
        return item == null ? 0 : item.getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Section headers, type 1, are the rows reported as pinned to PinnedSectionListView.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    public void setOnUploadListAdapterListener(OnUploadListAdapterListener onUploadListAdapterListener) {
        this.onUploadListAdapterListener = onUploadListAdapterListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item or a type other than 0 and 1 returns convertView as it was passed in.
        TransferItemManager.SectionItem item = getItem(position);
        if(item != null) {
            switch (item.getType()) {
                case 0: // file row
                    convertView = getItemView(convertView, parent, item);
                    break;
                case 1: // folder section header
                    convertView = getSectionView(convertView, parent, item);
                    break;
            }
        }
        return convertView;
    }

    private View getSectionView(View convertView, ViewGroup parent, TransferItemManager.SectionItem item) {
        SectionViewHolder sectionViewHolder;
        // A recycled view is reused only when its tag is a SectionViewHolder; otherwise a fresh
        // header layout is inflated, so the cast below cannot fail.
        if(convertView == null || (convertView != null && !(convertView.getTag() instanceof SectionViewHolder))) {
            convertView = inflater.inflate(R.layout.upload_list_section, parent, false);
            sectionViewHolder = new SectionViewHolder();
            sectionViewHolder.nameText = (TextView) convertView.findViewById(R.id.upload_list_folder_name_text);
            sectionViewHolder.dateText = (TextView) convertView.findViewById(R.id.upload_list_date_text);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        TransferItem transferData = item.getMediaData();
        // A header without media data keeps the texts left in the recycled view.
        if(transferData != null) {
            sectionViewHolder.nameText.setText(NFileUtils.getLastPath(context, transferData.folder));
            sectionViewHolder.dateText.setText(DateConverter.getDefaultDateTime(item.getLastModifyDate()));
        }

        return convertView;
    }

    private View getItemView(View convertView, ViewGroup parent, TransferItemManager.SectionItem item) {
        ViewHolder viewHolder;
        // Same reuse rule as for section views: only views tagged with a ViewHolder are rebound,
        // anything else is inflated anew.
        if(convertView == null || (convertView != null && !(convertView.getTag() instanceof ViewHolder))) {
            convertView = inflater.inflate(R.layout.upload_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.thumbnailImage = (ImageView) convertView.findViewById(R.id.upload_list_thumbnail_image);
            // The layout's own scale type is stored once per inflated row, so each bind can
            // restore it after an icon row has changed it.
            viewHolder.thumbnailScaleType = viewHolder.thumbnailImage.getScaleType();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.upload_list_filename_text);
            viewHolder.completeLayout = (LinearLayout) convertView.findViewById(R.id.upload_list_completed_layout);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.upload_list_date_text);
            viewHolder.fileSizeText = (TextView) convertView.findViewById(R.id.upload_list_filesize_text);

            viewHolder.uncompletedLayout = (LinearLayout) convertView.findViewById(R.id.upload_list_uncompleted_layout);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.upload_list_status_text);

            viewHolder.transferProgress = (ProgressBar) convertView.findViewById(R.id.upload_list_transfer_progress);
            // Progress values are shown on a 0 to 100 scale.
            viewHolder.transferProgress.setMax(100);
            viewHolder.cancelButton = (ImageButton) convertView.findViewById(R.id.upload_list_cancel_button);
            viewHolder.retryButton = (ImageButton) convertView.findViewById(R.id.upload_list_transfer_retry_button);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TransferItem transferData = item.getMediaData();
        if(transferData != null) {
            String extension = FilenameUtils.getExtension(transferData._data);
            Uri uri;

            viewHolder.thumbnailImage.setScaleType(viewHolder.thumbnailScaleType);
            // media file types get a loaded thumbnail, everything else a type icon
            switch (NFileUtils.getFileType(extension)) {
                case 1:
                    uri = Uri.fromFile(new File(transferData._data));
                    imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                    break;
                case 2:
                    uri = Uri.fromFile(new File(transferData._data));
                    imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                    break;
                case 3:
                    uri = Uri.fromFile(new File(transferData._data));
                    imageFetcher.loadImage(uri.toString(), viewHolder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                    break;
                default:
                    viewHolder.thumbnailImage.setImageResource(Thumbnail.getFileIconResId(extension));
                    // Every row first gets the layout's scale type back; the icon path then
                    // switches it to CENTER_INSIDE.
                    viewHolder.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
            }
            viewHolder.nameText.setText(transferData.filename);

            // Visibility, texts and button listeners are rebound on every bind, because a recycled
            // row still carries the previous item's state.
            setVisibilityByStatus(viewHolder, transferData);
            setTextByStatus(viewHolder, transferData);
            setButtonListener(viewHolder, transferData);
        }
        return convertView;
    }

    /**
     * Maps the status code to which of the progress bar, the completed layout, the uncompleted
     * layout, cancel and retry are visible. Status 3 is shown like 4, and any other code leaves
     * the recycled row's visibility as it was.
     */
    private void setVisibilityByStatus(ViewHolder holder, TransferItem item) {
        switch (item.status) {
            case 1: // completed
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.VISIBLE);
                holder.uncompletedLayout.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 2: // waiting
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 3:
            case 4: // paused
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            // Failed rows swap the cancel button for retry.
            case 5: // failed
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.VISIBLE);
                break;
            // Only uploading rows show the progress bar, and they hide both text layouts.
            case 6: // uploading
                holder.transferProgress.setVisibility(View.VISIBLE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills only the views that the status makes visible: status text for 5, 4 and 2, progress for
     * 2 and 6, and date and size for 1. A status 5 row with error_code 0 matches no branch, so its
     * statusText keeps whatever it held.
     */
    private void setTextByStatus(ViewHolder holder, TransferItem item) {
        holder.nameText.setText(item.filename);
        if(item.status == 5 && item.error_code != 0) {
            holder.statusText.setText(TransferHelper.getUploadErrorMessage(context, item.error_code));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_failed_text_color));
        } else if(item.status == 4) {
            holder.statusText.setText(context.getString(R.string.upload_status_message_paused));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_failed_text_color));
        } else if(item.status == 2) {
            holder.statusText.setText(context.getString(R.string.upload_status_message_waiting));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_normal_text_color));
            holder.transferProgress.setProgress(0);
        } else if(item.status == 6) {
            // Progress is cast to int and set directly on the 0 to 100 bar; zero or negative
            // values show an empty bar.
            if(item.progress > 0) {
                holder.transferProgress.setProgress((int) item.progress);
            } else {
                holder.transferProgress.setProgress(0);
            }
        } else if(item.status == 1) {
            holder.dateText.setText(DateConverter.getDefaultDateTime(item.date_modified));
            // byteCountToDisplaySize rounds down to whole units, so 1536 bytes shows as "1 KB".
            holder.fileSizeText.setText(FileUtils.byteCountToDisplaySize(item._size));
        }
    }

    /**
     * Listeners are replaced on every bind so that a recycled row's buttons report the item it now
     * shows.
     */
    private void setButtonListener(ViewHolder holder, final TransferItem item) {
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks, and with none set the click is ignored. Cancel and retry share this
                // callback, so the receiver tells them apart by the view.
                if(onUploadListAdapterListener != null) {
                    onUploadListAdapterListener.onButtonClick(v, item);
                }
            }
        });

        holder.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadListAdapterListener != null) {
                    onUploadListAdapterListener.onButtonClick(v, item);
                }
            }
        });
    }

    /**
     * Sets the transfer to status 2 when it starts; an id the manager does not hold is ignored.
     */
    public void notifyStart(long id) {
        final TransferItem item = itemManager.getItem(id);
        if (item != null) {
            item.status = 2;
            // After its fields change, the item is removed from the manager and added back, the
            // same step every notify* method takes before refreshing.
            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifyProgress(long id, long progress, long total) {
        final TransferItem item = itemManager.getItem(id);
        // Only a value larger than the stored progress is taken, so repeated or late callbacks do
        // nothing: with 40 stored, an incoming 35 is dropped. The total goes into
        // secondaryProgress, and the row becomes status 6.
        if(item != null && progress > item.progress) {
            item.progress = progress;
            item.secondaryProgress = total;
            item.status = 6;
            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets both progress fields to 100, the status to 1 and the modification time to now, which
     * the completed row then shows as its date.
     */
    public void notifySuccess(long id) {
        final TransferItem item = itemManager.getItem(id);
        if (item != null) {
            item.progress = 100;
            item.secondaryProgress = 100;
            item.status = 1;
            item.date_modified = System.currentTimeMillis();
            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifyError(long id, int errCode) {
        final TransferItem item = itemManager.getItem(id);
        if (item != null) {
            // Code -2000 returns the item to status 2 and keeps its old error_code; every other
            // code sets status 5 and stores the code for the message lookup in setTextByStatus.
            switch (errCode) {
                case -2000: // put back into the waiting state instead of failing
                    item.status = 2;
                    break;
                default:
                    item.status = 5;
                    item.error_code = errCode;
                    break;
            }
            // The modification time is stamped for either outcome.
            item.date_modified = System.currentTimeMillis();
            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifyCanceled(long id) {
        TransferItem item = itemManager.getItem(id);
        // Items in status 2 or 0 are left as they are; any other status becomes 4 with the current
        // time.
        if (item != null && item.status != 2 && item.status != 0) {
            item.status = 4;
            item.date_modified = System.currentTimeMillis();
            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Runs a deferred refresh by going back through the throttled notifyDataSetChanged, which by
     * then is at least 200 ms past the last refresh and so reaches the base class.
     */
    private class NotifyDataSetChangedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a file row's child views on its tag so that rebinding skips findViewById.
     */
    private class ViewHolder {
        ImageView thumbnailImage;
        ImageView.ScaleType thumbnailScaleType;
        TextView nameText;
        LinearLayout completeLayout;
        TextView dateText;
        TextView fileSizeText;
        LinearLayout uncompletedLayout;
        TextView statusText;
        ProgressBar transferProgress;
        ImageButton cancelButton;
        ImageButton retryButton;
    }

    private class SectionViewHolder {
        TextView nameText;
        TextView dateText;
    }

    /**
     * Receives cancel and retry clicks with the clicked button and its TransferItem.
     */
    public interface OnUploadListAdapterListener {
        void onButtonClick(View view, TransferItem item);
    }
}
