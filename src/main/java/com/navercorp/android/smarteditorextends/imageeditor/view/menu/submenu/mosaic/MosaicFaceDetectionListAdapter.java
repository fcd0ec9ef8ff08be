/*
 * Feeds face detection items to a RecyclerView and keeps track of the one it last marked selected.
 * A click on a row's image calls selectItem. That method first tells the listener, then unmarks
 * the remembered item, marks the clicked one and rebinds every row so both changes show. The
 * caller's list is stored as is, so the selected flags set here change the caller's item objects
 * too. selectFirstItem uses the same steps for index 0 without calling the listener.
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
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;

import java.util.List;

/**
 * MosaicFaceDetectionListAdapter의 Adapter 입니다.
 */

public class MosaicFaceDetectionListAdapter extends RecyclerView.Adapter<MosaicFaceDetectionListViewHolder> {

    @NonNull
    private List<FaceDetectionItem> faceDetectionItems;
    @NonNull
    private OnSelectFaceDetectionItem listener;
    @NonNull
    private Context context;
    /**
     * This is the only item that clearLastSelection unmarks. It stays null until the first
     * selection, and items marked selected elsewhere are not cleared through it.
     */
    @Nullable
    private FaceDetectionItem lastSelectedItem;

    @Override
    public void onBindViewHolder(@NonNull MosaicFaceDetectionListViewHolder holder, int position) {
        FaceDetectionItem faceDetectionItem = faceDetectionItems.get(position);
        holder.bind(faceDetectionItem);
        // The click listener is replaced on every bind, so a recycled holder always reports the
        // item now in its row.
        holder.getImageView().setOnClickListener(view -> selectItem(faceDetectionItem, view));
    }

    @Override
    @NonNull
    public MosaicFaceDetectionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MosaicFaceDetectionListViewHolder(LayoutInflater.from(context).inflate(R.layout.style_list_item, null));
    }

    MosaicFaceDetectionListAdapter(@NonNull Context context, @NonNull List<FaceDetectionItem> faceDetectionItems, @NonNull OnSelectFaceDetectionItem listener) {
        super();
        this.context = context;
        this.faceDetectionItems = faceDetectionItems;
        this.listener = listener;
    }

    private void selectItem(FaceDetectionItem faceDetectionItem, View view) {
        // The listener runs before the selected flags change, so it still sees the previous
        // selection.
        listener.onSelectFaceDetectionItem(faceDetectionItem);
        clearLastSelection();
        faceDetectionItem.setSelected(true);
        if (faceDetectionItem.isSelected()) {
            lastSelectedItem = faceDetectionItem;
        }
        // The position of the previously selected row is not tracked, so every row is rebound to
        // refresh both the old and the new highlight.
        notifyDataSetChanged();
    }

    /**
     * This method only changes the flag and does not refresh rows or reset lastSelectedItem.
     * Calling it again is harmless, and a caller that uses it alone must notify the adapter
     * itself.
     */
    void clearLastSelection() {
        if (lastSelectedItem != null) {
            lastSelectedItem.setSelected(false);
        }
    }

    /**
     * An empty list leaves everything unchanged. Otherwise item 0 becomes the selected item, and
     * the listener is not called.
     */
    void selectFirstItem() {
        if (faceDetectionItems.isEmpty()) {
            return;
        }
        clearLastSelection();
        FaceDetectionItem item = faceDetectionItems.get(0);
        item.setSelected(true);
        lastSelectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return faceDetectionItems.size();
    }

    /**
     * 목록에 표시된 스타일 중 하나를 선택한 경우 표시할 리스너
     */
    public interface OnSelectFaceDetectionItem {
        void onSelectFaceDetectionItem(@NonNull FaceDetectionItem faceDetectionItem);
    }
}
