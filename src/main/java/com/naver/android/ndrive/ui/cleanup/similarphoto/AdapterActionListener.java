/*
 * Callbacks from the similar-photo group list; child events identify both the group's and the
 * child's adapter position.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto;

public interface AdapterActionListener {
    void onChildItemChecked(int groupAdapterPosition, int childAdapterPosition);
    void onChildItemClick(int groupAdapterPosition, int childAdapterPosition);
    void onItemBind(int groupAdapterPosition);
    void onNoRecommendClicked(int groupAdapterPosition);
    void onItemDeleteClick(int groupAdapterPosition);
}
