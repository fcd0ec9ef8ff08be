/*
 * Backs a list of download transfers in which folder header rows stay pinned at the top while
 * scrolling. TransferItemManager turns the raw TransferItem list into SectionItems: type 1 rows
 * are folder headers and type 0 rows are files, and getView picks a layout by that type. The
 * transfer callbacks (notifyStart, notifyProgress, notifySuccess, notifyError, notifyCanceled)
 * each look up an item by id. Each then changes its status, progress or time fields, removes and
 * re-adds it through the manager, and requests a redraw. Redraws are throttled to one per 200 ms
 * through a private Handler, so a stream of progress events does not rebind the list on every
 * event. The cancel and retry buttons on each row report clicks to an optional listener.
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
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.transfer.helper.TransferItemManager;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class DownloadListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private static final String TAG = DownloadListAdapter.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two refreshes that actually reach the list; calls made
     * inside this window are deferred by the same amount.
     */
    private static final int NOTIFY_DATASET_CHANGED_DELAY = 200;

    private OnDownloadListAdapterListener onDownloadListAdapterListener;

    private final Context context;
    private final LayoutInflater inflater;

    private final ImageFetcher imageFetcher;

    /**
     * The notify methods look up, remove and re-add items by id through this manager, and setItems
     * rebuilds the section list from it.
     */
    private TransferItemManager itemManager;
    /**
     * The section list that getCount, getItem and getView read; it is replaced on each setItems
     * call.
     */
    private ArrayList<TransferItemManager.SectionItem> items;

    private final NotifyDataSetChangedHandler handler = new NotifyDataSetChangedHandler();

    /**
     * Time of the last refresh that reached the list; starting at 0 lets the first call through at
     * once.
     */
    private long progressUpdatedTime = 0;

    public DownloadListAdapter(Context context, ArrayList<TransferItem> originalItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageFetcher = new ImageFetcher(context);
        this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        this.imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);

        this.itemManager = new TransferItemManager(1);
        this.items = itemManager.build(originalItems);
    }

    /**
     * Replaces the whole list by rebuilding the sections from the raw items; the refresh still
     * goes through the throttle below.
     */
    public void setItems(ArrayList<TransferItem> originalItems) {
        this.items = itemManager.build(originalItems);
        notifyDataSetChanged();
    }

    public ArrayList<TransferItemManager.SectionItem> getItems() {
        return items;
    }

    public TransferItemManager getItemManager() {
        return itemManager;
    }

    @Override
    public void notifyDataSetChanged() {
        // Coalesces bursts: if the last real refresh was under 200 ms ago, any pending deferred
        // call is dropped and one new call is queued 200 ms later; otherwise the refresh runs now
        // and the time is recorded. Example: calls at t=0 and t=50 refresh at 0 and queue one for
        // 250, which then passes because 250 is not below 0+200.
        if (System.currentTimeMillis() < progressUpdatedTime + NOTIFY_DATASET_CHANGED_DELAY) {
            // Dropping the earlier message keeps at most one deferred refresh queued.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, NOTIFY_DATASET_CHANGED_DELAY);
        } else {
            progressUpdatedTime = System.currentTimeMillis();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that built the
     * adapter; it uses only message 0, and that message just retries the throttled refresh.
     */
    private class NotifyDataSetChangedHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            DownloadListAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public TransferItemManager.SectionItem getItem(int position) {
        // Returns null when the list is absent or the position is past its end.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the section item's hashCode, so it is only as stable as SectionItem's
        // hashCode.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        TransferItemManager.SectionItem item = getItem(position);
        // Null rows fall back to type 0, the file row type.
        return item == null ? 0 : item.getType();
    }

    @Override
    public int getViewTypeCount() {
        // Two row types: 0 for file rows and 1 for folder headers, matching the cases in getView.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only folder header rows, type 1, are pinned.
        return viewType == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null item or an unknown type returns convertView unchanged, which may itself be null.
        View result = convertView;

        TransferItemManager.SectionItem item = getItem(position);
        if(item != null) {
            // 0: file item, 1: folder section header
            switch (item.getType()) {
                case 0:
                    result = getItemView(convertView, parent, item);
                    break;
                case 1:
                    result = getSectionView(convertView, parent, item);
                    break;
            }
        }

        return result;
    }

    private class SectionViewHolder {
        TextView nameText;
        TextView dateText;
    }

    /**
     * Reuses convertView only when its tag is a SectionViewHolder, because the recycler may pass
     * in a file row; otherwise it inflates the header layout. The header shows the folder's
     * directory name and the item's last modified date.
     */
    private View getSectionView(View convertView, ViewGroup parent, TransferItemManager.SectionItem item) {
        SectionViewHolder holder;
        if(convertView != null && convertView.getTag() instanceof SectionViewHolder) {
            holder = (SectionViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.download_list_section, parent, false);

            holder = new SectionViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.download_list_folder_name_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.download_list_date_text);

            convertView.setTag(holder);
        }

        // getFullPath keeps the directory part with its trailing separator, for example
        // "/a/b/c.txt" gives "/a/b/". The root check below matches only if the root path string
        // has that same form.
        String path = FilenameUtils.getFullPath(item.getFolder());

        // The storage root gets a fixed label instead of its last path segment.
        if(NDriveConstants.getFileStorageRootPath().equals(path)) {
            holder.nameText.setText(R.string.storage_name);
        } else {
            holder.nameText.setText(NFileUtils.getLastPath(context, path));
        }

        String date = DateConverter.getDefaultDateTime(item.getLastModifyDate());
        holder.dateText.setText(date);

        return convertView;
    }

    private class ViewHolder {
        ImageView thumbnailImage;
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

    /**
     * Uses the same holder reuse test as the header rows. It binds the thumbnail by status, then
     * the visibility and texts, and then sets both button listeners again on every bind, so a
     * recycled row always reports its current item.
     */
    private View getItemView(View convertView, ViewGroup parent, TransferItemManager.SectionItem item) {
        ViewHolder holder;
        if(convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.download_list_item, parent, false);

            holder = new ViewHolder();
            holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.download_list_thumbnail_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.download_list_filename_text);
            holder.completeLayout = (LinearLayout) convertView.findViewById(R.id.download_list_completed_layout);
            holder.dateText = (TextView) convertView.findViewById(R.id.download_list_date_text);
            holder.fileSizeText = (TextView) convertView.findViewById(R.id.download_list_filesize_text);
            holder.uncompletedLayout = (LinearLayout) convertView.findViewById(R.id.download_list_uncompleted_layout);
            holder.statusText = (TextView) convertView.findViewById(R.id.download_list_status_text);
            holder.transferProgress = (ProgressBar) convertView.findViewById(R.id.download_list_transfer_progress);
            // Progress is shown in percent, from 0 to 100.
            holder.transferProgress.setMax(100);
            holder.cancelButton = (ImageButton) convertView.findViewById(R.id.download_list_cancel_button);
            holder.retryButton = (ImageButton) convertView.findViewById(R.id.download_list_transfer_retry_button);

            convertView.setTag(holder);
        }

        final TransferItem transferItem = item.getMediaData();
        if(transferItem != null) {
            // Completed downloads (status 1) of file types 1, 2 and 3 get a thumbnail loaded from
            // the local file, with the box image as placeholder and on error; all other types get
            // an icon chosen by extension.
            if (transferItem.status == 1) {
                String extension = FilenameUtils.getExtension(transferItem._data);
                int type = NFileUtils.getFileType(extension);
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        Uri uri = Uri.fromFile(new File(transferItem._data));
                        imageFetcher.loadImage(uri.toString(), holder.thumbnailImage, R.drawable.img_box, R.drawable.img_box);
                        holder.nameText.setText(FilenameUtils.getName(transferItem._data));
                        break;
                    default:
                        holder.thumbnailImage.setImageResource(Thumbnail.getFileIconResId(extension));
                        // The scale type is set on every bind because the view may be a recycled
                        // row.
                        holder.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } else {
                // Rows that are not complete always show an extension icon; the extension is
                // lowercased unless it is empty.
                String extension = FilenameUtils.getExtension(transferItem._data);
                if(StringUtils.isNotEmpty(extension)) {
                    extension = extension.toLowerCase();
                }
                holder.thumbnailImage.setImageResource(Thumbnail.getFileIconResId(extension));
                holder.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // Both helpers switch on status; a status they do not list leaves the recycled row's
            // previous visibility and text in place.
            setVisibilityByStatus(holder, transferItem);
            setTextByStatus(holder, transferItem);

            // Cancel and retry share one listener method; the receiver tells them apart by the
            // view passed in.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if(onDownloadListAdapterListener != null) {
                        onDownloadListAdapterListener.onButtonClick(v, transferItem);
                    }
                }
            });

            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if(onDownloadListAdapterListener != null) {
                        onDownloadListAdapterListener.onButtonClick(v, transferItem);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Each listed status shows one arrangement: completed details for 1, status text with cancel
     * for 2, 3 and 4, status text with retry for 5, and the progress bar with cancel for 6.
     */
    private void setVisibilityByStatus(ViewHolder holder, TransferItem item) {
        switch (item.status) {
            case 1:
                // 전송 완료
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.VISIBLE);
                holder.uncompletedLayout.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 2:
                // 전송 대기중
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 3:
            // Status 4 is the value notifyCanceled sets, and setTextByStatus labels it as paused.
            case 4:
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 5:
                // 전송 실패
                holder.transferProgress.setVisibility(View.GONE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                // 전송 중
                holder.transferProgress.setVisibility(View.VISIBLE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The name always comes from filename, so it replaces any name set while the thumbnail was
     * bound. A failure shows a mapped error message in the failed color only when error_code is
     * nonzero.
     */
    private void setTextByStatus(ViewHolder holder, TransferItem item) {
        holder.nameText.setText(item.filename);

        if(item.status == 5 && item.error_code != 0) {
            holder.statusText.setText(getErrorMessage(item.error_code));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_failed_text_color));
        } else if(item.status == 4) {
            holder.statusText.setText(context.getString(R.string.upload_status_message_paused));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_failed_text_color));
        } else if(item.status == 2) {
            holder.statusText.setText(context.getString(R.string.upload_status_message_waiting));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_normal_text_color));
            holder.transferProgress.setProgress(0);
        } else if(item.status == 6) {
            // Zero or negative progress shows as 0; the value is cast to int and read against a
            // maximum of 100.
            if(item.progress > 0) {
                holder.transferProgress.setProgress((int) item.progress);
            } else {
                holder.transferProgress.setProgress(0);
            }
        } else if(item.status == 1) {
            holder.dateText.setText(DateConverter.getDefaultDateTime(item.date_modified));
            // byteCountToDisplaySize rounds down to whole units, for example 1,572,864 bytes shows
            // as "1 MB".
            holder.fileSizeText.setText(FileUtils.byteCountToDisplaySize(item._size));
        }
    }

    /**
     * Maps a stored error code to a user message. Several codes share the network message, and any
     * code not listed falls back to the unknown error text.
     */
    private String getErrorMessage(int resultCode) {
        String resultMessage;
        switch (resultCode) {
            case -5000:
                resultMessage = context.getString(R.string.upload_status_message_error_socket_timeout);
                break;
            case -4000:
            case -2000:
            case 90011:
                resultMessage = context.getString(R.string.upload_status_message_error_network);
                break;
            case 90012:
                resultMessage = context.getString(R.string.upload_status_message_error_settings_changed);
                break;
            case 90013:
                resultMessage = context.getString(R.string.upload_status_message_error_logout);
                break;
            case 90010:
                resultMessage = context.getString(R.string.download_status_message_error_max_available_file_length);
                break;
            case 90003:
                resultMessage = context.getString(R.string.download_status_message_error_insufficient_storage_available);
                break;
            case 90002:
                resultMessage = context.getString(R.string.download_status_message_error_no_sdcard);
                break;
            case 90005:
                resultMessage = context.getString(R.string.download_status_message_error_nseries_file_download);
                break;
            case 604:
                resultMessage = context.getString(R.string.upload_status_message_error_encoded_file);
                break;
            default:
                resultMessage = context.getString(R.string.download_status_message_error_unknown);
                break;
        }

        return resultMessage;
    }

    /**
     * Moves the item to waiting (2) without touching its progress; an unknown id is ignored.
     */
    public void notifyStart(long id) {
        TransferItem item = itemManager.getItem(id);
        if(item != null) {
            item.status = 2;
            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifyProgress(long id, long progress, long secondaryProgress) {
        TransferItem item = itemManager.getItem(id);
        // Only forward progress is applied, so repeated or late events are dropped: with 40
        // stored, an incoming 40 or 35 changes nothing. An accepted event also switches the item
        // to in progress (6).
        if(item != null && progress > item.progress) {
            item.progress = progress;
            item.secondaryProgress = secondaryProgress;
            item.status = 6;

            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifySuccess(long id) {
        TransferItem item = itemManager.getItem(id);
        if(item != null) {
            // Success forces progress to 100 and records the completion time that setTextByStatus
            // shows for completed rows.
            item.progress = 100;
            item.secondaryProgress = 100;
            item.status = 1;
            item.date_modified = System.currentTimeMillis();

            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifyError(long id, int errorCode) {
        TransferItem item = itemManager.getItem(id);
        if(item != null) {
            // Code -2000 puts the item back to waiting (2) without recording an error; any other
            // code marks it failed (5) and keeps the code for getErrorMessage.
            switch (errorCode) {
                case -2000:
                    item.status = 2;
                    break;
                default:
                    item.status = 5;
                    item.error_code = errorCode;
                    break;
            }

            // The time is updated in both cases.
            item.date_modified = System.currentTimeMillis();

            itemManager.removeItem(id);
            itemManager.addItem(item);
            notifyDataSetChanged();
        }
    }

    public void notifyCanceled(long id) {
        TransferItem item = itemManager.getItem(id);
        if(item != null) {
            // Items that are waiting (2) or at status 0 are left as they are; any other status
            // becomes 4.
            if((item.status != 2) && (item.status != 0)) {
                item.status = 4;
                item.date_modified = System.currentTimeMillis();

                itemManager.removeItem(id);
                itemManager.addItem(item);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Without a listener, the cancel and retry buttons do nothing.
     */
    public void setOnDownloadListAdapterListener(OnDownloadListAdapterListener onDownloadListAdapterListener) {
        this.onDownloadListAdapterListener = onDownloadListAdapterListener;
    }

    /**
     * Receives cancel and retry clicks together with the row's TransferItem.
     */
    public interface OnDownloadListAdapterListener {
        public void onButtonClick(View v, TransferItem item);
    }

}
