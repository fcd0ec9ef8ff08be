package com.naver.android.ndrive.ui.cleanup.similarphoto;

/**
 * Callbacks from the similar-photo adapter; positions are adapter positions of the group and of
 * the child inside it.
 */
public interface AdapterActionListener {
    void onChildItemChecked(int childAdapterPosition, int groupAdapterPosition);
    void onChildItemClick(int childAdapterPosition, int groupAdapterPosition);
    void onItemBind(int groupAdapterPosition);
    void onNoRecommendClicked(int groupAdapterPosition);
    void onItemDeleteClick(int groupAdapterPosition);
}
