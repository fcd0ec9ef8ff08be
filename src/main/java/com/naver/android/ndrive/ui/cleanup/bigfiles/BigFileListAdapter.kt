/*
 * Binds each fetcher item to a BigFileViewHolder and gives it a tap handler and a delete handler.
 * The item count is read directly from the fetcher, so the list follows whatever the activity
 * fetches or removes once notifyDataSetChanged is called. A tap stores the position on the fetcher
 * and opens the viewer with that fetcher. A delete hands the position to the activity's confirm
 * dialog.
 */
package com.naver.android.ndrive.ui.cleanup.bigfiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.CleanupBigFileItemBinding
import com.naver.android.ndrive.data.fetcher.cleanup.BigFileFetcher
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity

class BigFileListAdapter(private val activity: BigFileListActivity, val fetcher: BigFileFetcher) : RecyclerView.Adapter<BigFileViewHolder>() {

    /**
     * Created on the first onCreateViewHolder call.
     */
    private val inflaterDelegate = lazy { LayoutInflater.from(activity) }
    private val inflater by inflaterDelegate

    override fun onBindViewHolder(holder: BigFileViewHolder, position: Int) {
        holder.onBind(activity,
            fetcher.getItem(position),
            { view ->
                Nds.event(SCREEN, "nor", "tap")

                // Stored on the fetcher before the viewer is started with that same fetcher
                // instance.
                fetcher.photoPosition = position

                fetcher.getItem(position)?.run {
                    // Files flagged with a virus are not opened in the viewer
                    if (!hasVirus()) {
                        PhotoViewerActivity.startActivity(activity, fetcher)
                    }
                }
            },
            { view ->
                Nds.event(SCREEN, "nor", "delete");
                // Uses the position captured at bind time, which the activity then reads back from
                // the fetcher.
                activity.showDeleteConfirmDialog(position)
            })
    }

    override fun getItemCount(): Int = fetcher.itemCount

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BigFileViewHolder {
        return CleanupBigFileItemBinding.inflate(inflater, viewGroup, false).run {
            BigFileViewHolder(this)
        }
    }


    companion object {
        private const val SCREEN = "CleanUpLargeFiles"
    }
}
