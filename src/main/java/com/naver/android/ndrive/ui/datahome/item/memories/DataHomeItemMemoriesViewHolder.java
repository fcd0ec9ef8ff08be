/*
 * Binds one memories album card in a RecyclerView: a grid sized to one or two rows of three square
 * thumbnails, an optional total count, a title, a date and selection markers. The constructor
 * sizes thumbnails from the screen width and attaches a ThumbnailAdapter. bindView then resizes
 * the grid and the count margin for the item, fills the texts and wires the click and long-click
 * handlers. Depending on the list mode, a click either reports the adapter position and image
 * position to the ItemActionListener set through setListener, or opens the album detail screen.
 */
package com.naver.android.ndrive.ui.datahome.item.memories;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.datahome.common.DataHomeNPHOTOAlbumDetailActivity;
import com.nhn.android.ndrive.R;

import app.core.common.BaseActivity;
import app.core.common.base.util.lang.text.strings.StringUtils;
import app.core.common.data.mode.ListMode;
import app.core.common.data.remote.api.photo.album.ImageItem;
import app.core.common.data.remote.api.photo.album.NameTagItem;
import app.core.common.data.util.FlashbackUtils;

import java.util.ArrayList;
import java.util.Locale;

class DataHomeItemMemoriesViewHolder extends RecyclerView.ViewHolder {

    public static String TAG = "DataHomeItemMemoriesViewHolder";

    @BindView(R.id.memory_cardview)
    View holeView;

    @BindView(R.id.cluster_editmode_select_layout)
    View selectedView;

    @BindView(R.id.title_info)
    TextView titleInfo;

    @BindView(R.id.cluster_editmode_unselect)
    ImageView unSelectedView;

    @BindView(R.id.thumbnails)
    GridView thumbnailGridView;

    @BindView(R.id.count_text_view)
    TextView countTextView;

    @BindView(R.id.count_text_margin)
    View countTextMargin;

    @BindView(R.id.memories_date_info)
    TextView dateInfo;

    /**
     * One adapter is kept for the holder's lifetime, and setImages swaps its content on each bind.
     */
    private ThumbnailAdapter adapter;

    /**
     * Side of one square thumbnail in pixels, fixed at construction from the screen width.
     */
    private float thumbnailSize;

    /**
     * Pixels per dp, used to size the 1dp gaps between thumbnails.
     */
    private float density;

    private Context context;

    /**
     * Passed unchanged to the detail screen for every item this holder binds.
     */
    private String albumId;

    /**
     * May be null; every handler checks it before calling, and the card click then also skips
     * opening the detail screen.
     */
    private ItemActionListener listener;

    void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onItemClick(int position, int imagePosition);

        void onItemLongCLick(int position, int imagePosition);
    }

    /**
     * The view's context must be a BaseActivity or the adapter cast fails; the grid starts one row
     * tall until bindView sets its real height.
     */
    DataHomeItemMemoriesViewHolder(View itemView, String albumId) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        adapter = new ThumbnailAdapter((BaseActivity) context);
        // For a 1080px-wide screen at density 3, each thumbnail is (1080 - 6) / 3 = 358px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // three thumbnails per row, separated by two 1dp gaps
        thumbnailSize = (metrics.widthPixels - (density * 2)) / 3;

        thumbnailGridView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = thumbnailGridView.getLayoutParams();
        layoutParams.height = (int) thumbnailSize;
        thumbnailGridView.setLayoutParams(layoutParams);
        this.albumId = albumId;
    }

    public void bindView(final NameTagItem item, final ListMode listMode, final Boolean selected) {
        // Skips binding while the holder is detached or the item is null, leaving the views
        // showing whatever they held before.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (item == null) {
            return;
        }
        ArrayList<ImageItem> items = item.getImageList();
        ViewGroup.LayoutParams layoutParams = thumbnailGridView.getLayoutParams();
        // Fewer than four images fit in one row; otherwise the grid gets two rows plus a 1dp gap,
        // e.g. 358 * 2 + 3 = 719px at density 3.
        if (items.size() < 4) {
            layoutParams.height = (int) (thumbnailSize);
        } else {
            layoutParams.height = (int) (thumbnailSize * 2 + density * 1);
        }
        thumbnailGridView.setLayoutParams(layoutParams);
        adapter.setImages(items, (int) thumbnailSize);

        // In edit mode a thumbnail tap is only reported; when not in edit mode it opens the detail
        // screen directly, with or without a listener.
        thumbnailGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int imagePosition, long id) {
                if (listMode.isEditMode()) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition(), imagePosition);
                    }
                } else {
                    String flashBackTitle = FlashbackUtils.getFlashbackTitle(context, item.getAlbumStartDate());
                    DataHomeNPHOTOAlbumDetailActivity.startActivity(context, albumId, item, flashBackTitle, null, 3020);
                }
            }
        });

        thumbnailGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int imagePosition, long id) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongCLick(getAdapterPosition(), imagePosition);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        ViewGroup.LayoutParams margineLayouParams = countTextMargin.getLayoutParams();
        // Width follows how many cells the last row of three leaves empty: with 1 or 4 images, two
        // cells plus a gap; with 2 or 5, one cell plus a gap; otherwise just 1dp.
        if (items.size() == 1 || items.size() == 4) {
            margineLayouParams.width = (int) (thumbnailSize * 2 + density * 1);
        } else if (items.size() == 2 || items.size() == 5) {
            margineLayouParams.width = (int) (thumbnailSize + density * 1);
        } else {
            margineLayouParams.width = (int) (density * 1);
        }
        countTextMargin.setLayoutParams(margineLayouParams);
        // The count appears only when the album holds more files than the six cells two rows can
        // show.
        if (item.getFileCount() > 6) {
            countTextView.setText(String.format(Locale.getDefault(), "%d", item.getFileCount()));
            countTextView.setVisibility(View.VISIBLE);
        } else {
            countTextView.setVisibility(View.GONE);
        }

        // A missing name is replaced by the flashback title and stored on the item itself, so
        // later binds of the same item skip this step.
        if (StringUtils.isEmpty(item.getAlbumName())) {
            item.setAlbumName(FlashbackUtils.getFlashbackTitle(context, item.getAlbumStartDate()));
        }

        titleInfo.setText(item.getAlbumName());
        titleInfo.setVisibility(View.VISIBLE);
        if (listMode.isNormalMode()) {
            dateInfo.setVisibility(View.VISIBLE);
            dateInfo.setText(formatDate(item.getAlbumStartDate()));
        } else {
            dateInfo.setVisibility(View.GONE);
        }

        // Outside normal mode the markers flip at once from the bound selected value before the
        // listener hears of the click with image position 0; in normal mode the detail screen
        // opens only when a listener is set.
        holeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listMode.isNormalMode()) {
                    if (selected) {
                        selectedView.setVisibility(View.GONE);
                        unSelectedView.setVisibility(View.VISIBLE);
                    } else {
                        selectedView.setVisibility(View.VISIBLE);
                        unSelectedView.setVisibility(View.GONE);
                    }
                }
                if (listener != null) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition(), 0);
                    }
                    if (listMode.isNormalMode()) {
                        String flashBackTitle = FlashbackUtils.getFlashbackTitle(context, item.getAlbumStartDate());
                        DataHomeNPHOTOAlbumDetailActivity.startActivity(context, albumId, item, flashBackTitle, null, 3020);
                    }
                }
            }
        });

        holeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long presses on the card always report image position 0, the same value the card
                // click uses.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongCLick(getAdapterPosition(), 0);
                }
                return true;
            }
        });

        // Normal mode hides both markers; otherwise exactly one of them shows, matching selected.
        if (listMode.isNormalMode()) {
            selectedView.setVisibility(View.GONE);
            unSelectedView.setVisibility(View.GONE);
        } else if (selected) {
            selectedView.setVisibility(View.VISIBLE);
            unSelectedView.setVisibility(View.GONE);
        } else {
            selectedView.setVisibility(View.GONE);
            unSelectedView.setVisibility(View.VISIBLE);
        }
    }

    // inserts dots after the first four and the next two characters
    private String formatDate(String date) {
        // Expects at least six characters, e.g. "20190715" gives "2019.07.15"; an empty string
        // yields null, and a shorter non-empty one makes substring throw.
        if (date.isEmpty()) {
            return null;
        }
        return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
    }
}
