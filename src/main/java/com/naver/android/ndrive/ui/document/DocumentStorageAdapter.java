/*
 * Feeds a ListView with MediaData rows, each showing a file-type icon chosen from the file
 * extension, the name, the modified date and a readable size. The check mark is shown only outside
 * NORMAL mode. Each item's checked flag lives on the MediaData itself, while the adapter keeps a
 * running checkedCount that toggleItemChecked and allItemChecked adjust. The hosting screen sets
 * the list mode, replaces the list through setItems and reads the count to drive its buttons and
 * title.
 */
package com.naver.android.ndrive.ui.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.utils.DateConverter;

import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class DocumentStorageAdapter extends BaseAdapter {

    private static final String TAG = DocumentStorageAdapter.class.getSimpleName();

    private ListMode mode = ListMode.NORMAL;
    /**
     * Not recomputed from the items, so it matches them only while every check change goes through
     * toggleItemChecked or allItemChecked; setItems leaves it as it is.
     */
    private int checkedCount = 0;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private ArrayList<MediaData> items;

    public DocumentStorageAdapter(Context context, ArrayList<MediaData> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(ArrayList<MediaData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MediaData getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, not its position, so it depends on how MediaData defines
        // hashCode.
        return items.get(position).hashCode();
    }

    public ArrayList<MediaData> getItems() {
        return items;
    }

    /**
     * Flips the item's flag and moves the counter one step the matching way, then redraws; for
     * example, an unchecked item with the count at 2 becomes checked and the count becomes 3.
     */
    public void toggleItemChecked(int position) {
        if (items != null) {
            MediaData item = items.get(position);
            if (item.isChecked()) {
                checkedCount--;
            } else {
                checkedCount++;
            }
            item.setChecked(!item.isChecked());

            notifyDataSetChanged();
        }
    }

    /**
     * Sets the counter straight to the list size or to 0 instead of counting changes; it does not
     * call notifyDataSetChanged, so callers redraw themselves.
     */
    public void allItemChecked(boolean checked) {
        for (MediaData item : items) {
            item.setChecked(checked);
        }
        if (checked) {
            checkedCount = items.size();
        } else {
            checkedCount = 0;
        }
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public ListMode getListMode() {
        return mode;
    }

    /**
     * Only stores the mode; rows pick it up on their next getView, so callers must notify the
     * adapter afterwards.
     */
    public void setListMode(ListMode listMode) {
        this.mode = listMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its child views are cached in
        // a ViewHolder kept as the view's tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.document_storage_list_item, parent, false);
            holder = new ViewHolder();
            holder.layout = (CheckableLinearLayout) convertView.findViewById(R.id.document_storage_item_layout);
            holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.document_storage_thumbnail_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.document_storage_file_name_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.document_storage_file_date_text);
            holder.sizeText = (TextView) convertView.findViewById(R.id.document_storage_file_size_text);
            holder.checkImage = (CheckableImageView) convertView.findViewById(R.id.document_storage_edit_check);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        MediaData item = getItem(position);
        if (item != null) {
            // The extension comes from the item's data path, e.g. "/docs/report.pdf" gives "pdf",
            // and selects the icon resource.
            String extension = FilenameUtils.getExtension(item.getData());

            holder.layout.setChecked(item.isChecked());
            holder.thumbnailImage.setImageResource(Thumbnail.getFileIconResId(extension));
            holder.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.nameText.setText(item.getFileName());
            holder.dateText.setText(DateConverter.getDefaultDateTime(item.getModifiedDate()));
            // Commons IO rounds down to whole units, so 1536 bytes shows as "1 KB".
            holder.sizeText.setText(FileUtils.byteCountToDisplaySize(item.getFileSize()));

            // Any mode other than NORMAL shows the check mark.
            if (mode == ListMode.NORMAL) {
                holder.checkImage.setVisibility(View.GONE);
            } else {
                holder.checkImage.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        CheckableLinearLayout layout;
        ImageView thumbnailImage;
        TextView nameText;
        TextView dateText;
        TextView sizeText;
        CheckableImageView checkImage;
    }
}
