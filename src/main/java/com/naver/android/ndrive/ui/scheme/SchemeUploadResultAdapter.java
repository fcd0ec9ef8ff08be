/*
 * Binds a list of UploadSchemeFileInfo entries to list rows, each showing a file-type icon, a
 * name, a date and a status-dependent area. getView reuses row views through a ViewHolder and
 * fills the common fields. It then calls setVisibilityByStatus to choose which of the completed
 * layout, uncompleted layout, progress bar and retry button appear, and setTextInfoByStatus to
 * fill the status text. Retry taps go, with the row position, to the listener set through
 * setSchemeUploadResultAdapterListener, and are ignored while none is set. The item list is shared
 * with the caller by reference, so changes to it reach the screen only after notifyDataSetChanged.
 */
package com.naver.android.ndrive.ui.scheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.utils.DateConverter;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class SchemeUploadResultAdapter extends BaseAdapter {
    public static final String TAG = SchemeUploadResultAdapter.class.getSimpleName();

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference and may be null, in which case the adapter reports no rows.
     */
    private ArrayList<UploadSchemeFileInfo> items;

    // listener
    public interface SchemeUploadResultAdapterListener {
        void onRetryButtonClick(int position);
    }

    /**
     * Optional; retry clicks read it at click time, so it may be set after rows are bound.
     */
    private SchemeUploadResultAdapterListener listener;

    // constructor
    public SchemeUploadResultAdapter(Context context, ArrayList<UploadSchemeFileInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public UploadSchemeFileInfo getItem(int position) {
        // A position outside the list throws from ArrayList.get; a null list yields null, which
        // getView treats as nothing to bind.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<UploadSchemeFileInfo> getItems() {
        return items;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        if (v == null) {
            // Inflating against parent without attaching gives the row the parent's layout
            // parameters and leaves adding the view to the ListView.
            v = inflater.inflate(R.layout.scheme_upload_result_list_item, parent, false);
            holder = new ViewHolder();

            holder.thumbnailImage = (ImageView) v.findViewById(R.id.scheme_result_thumbnail_image);
            holder.fileNameText = (TextView) v.findViewById(R.id.scheme_result_filename_text);

            holder.completeLayout = (LinearLayout) v.findViewById(R.id.scheme_result_completed_layout);
            holder.dateText = (TextView) v.findViewById(R.id.scheme_result_date_text);

            holder.uncompletedLayout = (LinearLayout) v.findViewById(R.id.scheme_result_uncompleted_layout);
            holder.statusMarkImage = (ImageView) v.findViewById(R.id.scheme_result_status_mark_image);
            holder.statusText = (TextView) v.findViewById(R.id.scheme_result_status_text);

            holder.transferProgress = (ProgressBar) v.findViewById(R.id.scheme_result_transfer_progress);
            holder.retryButton = (ImageButton) v.findViewById(R.id.scheme_result_retry_button);
            // The holder is cached on the view so recycled rows skip the findViewById lookups.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        UploadSchemeFileInfo tempItem = getItem(position);
        if (tempItem != null) {
            // Lower-casing makes the icon lookup ignore case, so "IMG.JPG" and "img.jpg" both look
            // up "jpg".
            String extension = FilenameUtils.getExtension(tempItem.getFileName()).toLowerCase();
            holder.thumbnailImage.setImageResource(Thumbnail.getFileIconResId(extension));
            holder.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.fileNameText.setText(tempItem.getFileName());
            holder.dateText.setText(DateConverter.getDefaultDateTime(tempItem.getLastDate()));
            // A new listener is set on every bind, because a recycled row's button would otherwise
            // still report the position of the item it showed before.
            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryButtonClick(position);
                    }
                }
            });
            // The value is cast to int because ProgressBar.setProgress takes an int.
            holder.transferProgress.setProgress((int) tempItem.getProgress());

            // Visibility and text are chosen separately. For example, status 3 shows the
            // uncompleted layout and the retry button, while setTextInfoByStatus clears its status
            // text.
            setVisibilityByStatus(holder, tempItem.getStatus());
            setTextInfoByStatus(holder, tempItem);
        }
        return v;
    }

    /**
     * Each handled status sets all four views, so a recycled row carries nothing over from its
     * last item. Statuses 1, then 2 and 7, then 3 to 5, then 6 each get one arrangement. Any other
     * status leaves visibility untouched, which on a recycled row keeps the previous item's
     * layout.
     */
    private void setVisibilityByStatus(final ViewHolder holder, int status) {
        switch (status) {
            case 1:
                holder.completeLayout.setVisibility(View.VISIBLE);
                holder.uncompletedLayout.setVisibility(View.GONE);
                holder.transferProgress.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 2:
            case 7:
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.transferProgress.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 5:
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.VISIBLE);
                holder.transferProgress.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.VISIBLE);
                break;
            // Only status 6 shows the progress bar, and it hides both text layouts.
            case 6:
                holder.transferProgress.setVisibility(View.VISIBLE);
                holder.completeLayout.setVisibility(View.GONE);
                holder.uncompletedLayout.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only statuses 5 (with an error code), 4 and 2 set text. For any other status, including 5
     * with error code 0, the text is cleared, the color reset and the mark hidden.
     */
    private void setTextInfoByStatus(final ViewHolder holder, UploadSchemeFileInfo item) {
        int status = item.getStatus();

        // TransferHelper maps the error code to the message. This is the only branch drawn in the
        // failed color with the mark shown.
        if (status == 5 && item.getErrorCode() != 0) {
            holder.statusMarkImage.setVisibility(View.VISIBLE);
            holder.statusText.setText(TransferHelper.getUploadErrorMessage(context, item.getErrorCode()));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_failed_text_color));

        } else if (status == 4) {
            holder.statusMarkImage.setVisibility(View.GONE);
            holder.statusText.setText(context.getString(R.string.upload_status_message_paused));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_normal_text_color));

        } else if (status == 2) {
            holder.statusMarkImage.setVisibility(View.GONE);
            holder.statusText.setText(context.getString(R.string.upload_status_message_waiting));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_normal_text_color));
        } else {
            // Every branch sets the mark, the text and the color, so a recycled row never keeps
            // the previous item's status text.
            holder.statusMarkImage.setVisibility(View.GONE);
            holder.statusText.setText("");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.transfer_normal_text_color));
        }

    }

    public void setSchemeUploadResultAdapterListener(SchemeUploadResultAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's child views; each inflated row keeps one instance in its tag.
     */
    static final class ViewHolder {
        ImageView thumbnailImage;
        TextView fileNameText;
        LinearLayout completeLayout;
        TextView dateText;
        LinearLayout uncompletedLayout;
        ImageView statusMarkImage;
        TextView statusText;
        ProgressBar transferProgress;
        ImageButton retryButton;
    }

}
