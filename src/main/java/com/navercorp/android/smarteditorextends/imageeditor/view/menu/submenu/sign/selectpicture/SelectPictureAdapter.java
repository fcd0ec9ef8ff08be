/*
 * A RecyclerView adapter that shows pictures by file path and lets the user tap each one to flip
 * its selected state. addPictures appends one entry per non-null path and tags it with that path's
 * position in the input list. onBindViewHolder draws each entry's image and selection mark and
 * installs a tap handler. The handler changes the model and the view together.
 * getSelectedPictureIndex reports the selected entries by their input positions, so callers can
 * map the result back to their own path list.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPictureAdapter extends RecyclerView.Adapter<SelectPictureAdapter.SelectPictureViewHolder> {

    private final List<SelectPicture> pictures = new ArrayList<>();

    @NonNull
    @Override
    public SelectPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectPictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_picture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectPictureViewHolder holder, int position) {
        // A failure while loading the image is swallowed, so the selection mark and the click
        // listener below are still bound for that row.
        try {
            holder.pictureView.setImage(pictures.get(position).getPath());
        } catch (Exception ignored) {}
        holder.pictureView.setSelected(pictures.get(position).isSelected());
        // The position is captured at bind time, and each rebind replaces the listener, so the row
        // and its listener always refer to the same entry.
        holder.itemView.setOnClickListener(v -> toggleSelection(position, holder, v));
    }

    /**
     * The flag is flipped in the model and in the view directly, without a notify call, so no
     * rebind happens on tap.
     */
    private void toggleSelection(int position, SelectPictureViewHolder holder, View view) {
        boolean isSelected = pictures.get(position).isSelected();
        pictures.get(position).setSelected(!isSelected);

        holder.pictureView.setSelected(!isSelected);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addPictures(List<String> paths) {
        // The index advances for null paths too, so stored indices match input positions. For
        // example, paths [a, null, b] produce entries with indices 0 and 2.
        int index = 0;
        for (String path : paths) {
            if (path != null) {
                pictures.add(new SelectPicture(index, path));
            }
            ++index;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Returns input positions, not adapter positions, in list order. The result is empty when
     * nothing is selected.
     */
    public List<Integer> getSelectedPictureIndex() {
        List<Integer> selectedPictures = new ArrayList<>();
        int picturesSize = pictures.size();
        for (int i = 0; i < picturesSize; ++i) {
            SelectPicture picture = pictures.get(i);
            if (picture.isSelected()) {
                selectedPictures.add(picture.getIndex());
            }
        }
        return selectedPictures;
    }

    static class SelectPictureViewHolder extends RecyclerView.ViewHolder {

        SelectPictureView pictureView;

        SelectPictureViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture);
        }
    }

    /**
     * Holds one picture's path, its position in the input list and its selected flag, which starts
     * false.
     */
    private static class SelectPicture {
        private final int index;
        private final String path;
        private boolean selected;

        SelectPicture(int index, String path) {
            this.index = index;
            this.path = path;
        }

        int getIndex() {
            return index;
        }

        String getPath() {
            return path;
        }

        boolean isSelected() {
            return selected;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
