/*
 * Shows the current play queue from MusicPlayItemManager in a draggable bottom sheet, with
 * controls for shuffle, repeat, removing songs and adding songs. A local broadcast receiver is
 * registered in onResume and unregistered in onPause, so the playing-state row only refreshes
 * while the sheet is resumed. Item taps and removals are published as position pairs through
 * LiveData fields for observers outside this class. Adding opens MusicAddListActivity for a
 * result, and a RESULT_OK reply reloads the list.
 */
package com.naver.android.ndrive.ui.music.playlist

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropAdapter
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.nhn.android.ndrive.R

class MusicPlayListBottomSheetDialogFragment : BaseDragListBottomSheetDialogFragment() {

    /**
     * Read in initView, so it must be set before the view is built for the add icon to show.
     */
    var useAddFile = false

    /**
     * Each value is set by removeItem.
     */
    val removePlayItem = MutableLiveData<Pair<Int, Int>>() // removed position, play position

    private val musicReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Of the eight registered actions, only these five refresh the playing state; the other
        // three arrive and are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.nhn.android.ndrive.ACTION_PREPARED",
                "com.nhn.android.ndrive.ACTION_PAUSE",
                "com.nhn.android.ndrive.ACTION_ERROR",
                "com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO",
                "com.nhn.android.ndrive.ACTION_COMPLETION" -> {
                    adapter.changePlayingState(binding.recyclerView)
                }
            }
        }
    }

    /**
     * Results from MusicAddListActivity come back here because onAddClick starts it from this
     * fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == REQUEST_UPDATE_PLAYLIST && resultCode == Activity.RESULT_OK -> reloadPlayItems()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun initView() {
        updateModeIcons()
        binding.iconRandom.setOnClickListener { onRandomClick(it) }
        binding.iconLoop.setOnClickListener { onRepeatClick(it) }
        binding.iconAdd.visibility = if (useAddFile) View.VISIBLE else View.GONE
        binding.iconAdd.setOnClickListener { onAddClick(it) }
        scrollToPlayPosition()
    }

    override fun onResume() {
        super.onResume()
        Nds.site(SCREEN)
        registerMusicReceiver()
        // Rebinds every row on return, since the queue or playing item may have changed while the
        // sheet was paused.
        adapter.notifyDataSetChanged()
    }

    override fun onPause() {
        unregisterMusicReceiver()
        super.onPause()
    }

    override val adapter: MusicPlayListDragDropAdapter by lazy { createAdapter() }

    private fun createAdapter(): MusicPlayListDragDropAdapter {
        return MusicPlayListDragDropAdapter(object : RecyclerItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.item_background -> {
                        // The "playothers" event is only logged when a row other than the current
                        // one is tapped. The move pair is sent in either case, as (tapped
                        // position, current play position).
                        if (position != MusicPlayItemManager.playPosition) {
                            Nds.event(SCREEN, "nor", "playothers")
                        }
                        moveAndPlayItem.value = Pair(position, MusicPlayItemManager.playPosition)
                    }
                    R.id.exclude_button -> removeItem(position)
                }
            }

            override fun onItemLongClick(view: View, position: Int): Boolean {
                return false
            }
        })
    }

    private fun onRandomClick(view: View) {
        Nds.event(SCREEN, "nor", "random")
        // The rebind and scroll that follow show the queue and the playing row after the toggle.
        MusicPlayItemManager.setShuffleMode(!MusicPlayItemManager.isShuffleMode())
        updateModeIcons()
        scrollToPlayPosition()
        adapter.notifyDataSetChanged()
    }

    private fun onRepeatClick(view: View) {
        Nds.event(SCREEN, "nor", "repeat")
        // The repeat mode advances one step per tap inside MusicPlayItemManager, and
        // updateModeIcons then shows the new mode.
        MusicPlayItemManager.setNextRepeatMode()
        updateModeIcons()
    }

    private fun onAddClick(view: View) {
        Nds.event(SCREEN, "nor", "addsongs")
        startActivityForResult(MusicAddListActivity.createIntent(context), REQUEST_UPDATE_PLAYLIST)
    }

    private fun registerMusicReceiver() {
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(musicReceiver, IntentFilter().apply {
                addAction("com.nhn.android.ndrive.ACTION_PREPARED")
                addAction("com.nhn.android.ndrive.ACTION_UPDATE_PROGRESS")
                addAction("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC")
                addAction("com.nhn.android.ndrive.ACTION_COMPLETION")
                addAction("com.nhn.android.ndrive.ACTION_PAUSE")
                addAction("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO")
                addAction("com.nhn.android.ndrive.ACTION_ERROR")
                addAction("com.nhn.android.ndrive.ACTION_CHANGE_MUSIC_STATE")
            })
        }
    }

    private fun reloadPlayItems() {
        adapter.notifyDataSetChanged()
        scrollToPlayPosition()
        initMenuTitle()
    }

    private fun unregisterMusicReceiver() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(musicReceiver)
        }
    }

    /**
     * REPEAT_ONE and REPEAT_ALL each have their own icon, and any other repeat type shows the off
     * icon.
     */
    private fun updateModeIcons() {
        binding.iconRandom.setImageResource(
            when (MusicPlayItemManager.isShuffleMode()) {
                true -> R.drawable.mobile_icon_24_crosplay
                else -> R.drawable.mobile_icon_24_crosplay_off
            }
        )
        binding.iconLoop.setImageResource(
            when (MusicPlayItemManager.repeatType) {
                MediaPlayItemManager.RepeatType.REPEAT_ONE -> R.drawable.mobile_icon_24_repeplay_one_more
                MediaPlayItemManager.RepeatType.REPEAT_ALL -> R.drawable.mobile_icon_24_repeplay
                else -> R.drawable.mobile_icon_24_repeplay_off
            }
        )
    }

    /**
     * The safe cast makes this a no-op for other layout managers; an offset of 0 places the
     * playing row at the top of the list.
     */
    private fun scrollToPlayPosition() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(MusicPlayItemManager.playPosition, 0)
    }

    /**
     * The play position is read as the pair is built, so observers receive it together with the
     * removed index. When playback is paused, the row now at the removed index is also rebound.
     */
    fun removeItem(position: Int) {
        adapter.notifyItemRemoved(position)
        adapter.clearSwipeState(binding.recyclerView)
        removePlayItem.value = Pair(position, MusicPlayItemManager.playPosition)
        if (MusicPlayItemManager.isPause) {
            adapter.notifyItemChanged(position)
        }
        initMenuTitle()
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the add-songs screen.
         */
        const val REQUEST_UPDATE_PLAYLIST = 601
        /**
         * Used both as the Nds site name in onResume and as the category of every event this sheet
         * logs.
         */
        val SCREEN = "MusicPlayer_playlist"
    }
}
