/*
 * Feeds mosaic style items to a RecyclerView and keeps track of the style it last marked selected.
 * A click on a row's image calls selectItem. That method tells the listener first, then moves the
 * selected flag from the remembered item to the clicked one and rebinds every row. The caller's
 * list is stored as is, so these flags are set on the caller's item objects. Unlike the face
 * detection adapter, it has no call that preselects a first item.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;

import java.util.List;

/**
 * MosaicStyleListAdapter의 Adapter 입니다.
 */

public class MosaicStyleListAdapter extends RecyclerView.Adapter<MosaicStyleListViewHolder> {

    @NonNull
    private List<ImageStyleItem> styleItems;
    @NonNull
    private OnSelectMosaicStyleItem listener;
    @NonNull
    private Context context;
    /**
     * clearLastSelection unmarks only this item, which stays null until a style is first clicked.
     */
    @Nullable
    private ImageStyleItem lastSelectedItem;

    @Override
    public void onBindViewHolder(@NonNull MosaicStyleListViewHolder holder, int position) {
        ImageStyleItem imageStyleItem = styleItems.get(position);
        holder.bind(imageStyleItem);
        // The click listener is replaced on every bind, so a recycled holder reports the item now
        // bound to it.
        holder.getStyleImage().setOnClickListener(view -> selectItem(imageStyleItem, view));
    }

    @Override @NonNull public MosaicStyleListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MosaicStyleListViewHolder(LayoutInflater.from(context).inflate(R.layout.style_list_item, null));
    }

    MosaicStyleListAdapter(@NonNull Context context, @NonNull List<ImageStyleItem> styleItems, @NonNull OnSelectMosaicStyleItem listener) {
        super();
        this.context = context;
        this.styleItems = styleItems;
        this.listener = listener;
    }

    private void selectItem(ImageStyleItem imageStyleItem, View view) {
        // The listener is notified before the flags change, so during the callback the previous
        // style is still marked.
        listener.onSelectMosaicStyleItem(imageStyleItem);
        clearLastSelection();
        imageStyleItem.setSelected(true);
        if (imageStyleItem.isSelected()) {
            lastSelectedItem = imageStyleItem;
        }
        // The old row's position is not kept, so a full rebind is needed to clear its highlight.
        notifyDataSetChanged();
    }

    /**
     * This method changes only the flag, without rebinding rows or forgetting lastSelectedItem, so
     * a caller that uses it alone must refresh the list.
     */
    void clearLastSelection() {
        if (lastSelectedItem != null) {
            lastSelectedItem.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return styleItems.size();
    }

    /**
     * 목록에 표시된 스타일 중 하나를 선택한 경우 표시할 리스너
     */
    public interface OnSelectMosaicStyleItem {
        void onSelectMosaicStyleItem(@NonNull ImageStyleItem imageStyleItem);
    }

}
