/*
 * Lists the files of one device folder and lets the user move through the folder tree, with the
 * activity as the screen and StorageViewModel holding the item fetcher and the current path. Each
 * load ends in fetchCallback, which redraws everything through updateList. Before each move to
 * another folder the list's scroll position is saved in the view model, and updateList restores it
 * once the new items are in. An item click descends into a folder, hands an audio file to the view
 * model for the music player, or passes any other file to another app on the device.
 */
package com.naver.android.ndrive.ui.storage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.core.databinding.FragmentStorageBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.ui.common.MediaUtils
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.nhn.android.ndrive.R
import java.io.File
import java.util.ArrayList

/**
 * 보관함: 앱이 내려받은 파일이 있는 기기 폴더를 탐색한다.
 * 폴더를 누르면 그 안으로, 뒤로 가기나 상위 폴더 버튼은 한 단계 위로 이동하고, 음악은 플레이어에서, 그 밖의 파일은
 * 기기의 앱으로 연다.
 */
class StorageActivity : NDriveBaseActivity() {

    private val binding: FragmentStorageBinding by lazy { FragmentStorageBinding.inflate(layoutInflater) }

    private val viewModel: StorageViewModel by viewModels()

    private val adapter: StorageRecyclerViewAdapter by lazy { StorageRecyclerViewAdapter(this, ArrayList()) }

    /**
     * Both a count change and a finished fetch redraw the whole list from the fetcher.
     */
    private val fetchCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onCountChange(newCount: Int) = updateList()

        override fun onFetchComplete() = updateList()

        // An error only stops the refresh spinner and shows the message; the items already shown
        // stay.
        override fun onFetchError(errorCode: Int, errorMessage: String?) {
            binding.swipeRefreshLayout.isRefreshing = false
            showShortToast(errorMessage)
        }

        // Nothing extra is done here, because the two callbacks above have already redrawn the
        // list.
        override fun onFetchAllComplete() = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.storage_name)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Nothing in this screen uses the layout's edit mode, upload mode or tooltip views, so
        // they stay hidden.
        binding.editModeLayout.root.visibility = View.GONE
        binding.uploadModeLayout.root.visibility = View.GONE
        binding.tooltip.visibility = View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) = onItemClicked(position)
        })
        binding.backParent.setOnClickListener { moveToParent() }
        // Pulling to refresh reloads the folder now shown rather than the one the screen opened
        // with.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshData(this, viewModel.getCurrentFolderPath()) }

        // Whenever the view model posts to playMusic, the player screen is opened.
        viewModel.playMusic.observe(this) { MusicPlayerActivity.startActivity(this) }
        // With no path extra, null is passed and the view model picks the starting folder.
        viewModel.initViewModel(this, this, intent.getStringExtra(EXTRA_PATH))
        // The fetcher is read only after initViewModel; if it is still null, no callback is added
        // and updateList returns early.
        viewModel.itemFetcher?.addCallback(this, fetchCallback)
        // Draws whatever the fetcher already holds without waiting for a callback.
        updateList()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new extras; an intent without a path keeps
        // the current folder.
        setIntent(intent)
        intent.getStringExtra(EXTRA_PATH)?.let { viewModel.refreshData(this, it) }
    }

    private fun updateList() {
        val fetcher = viewModel.itemFetcher ?: return
        // The adapter gets its own copy, so later changes to the fetcher's list don't reach it
        // until the next update.
        adapter.setItems(ArrayList(fetcher.itemDataList))
        binding.swipeRefreshLayout.isRefreshing = false
        binding.emptyView.isVisible = adapter.itemCount == 0
        // Shows only the last path segment, so "/storage/emulated/0/Download/Music" is shown as
        // "Music".
        binding.folderName.text = File(viewModel.getCurrentFolderPath()).name
        binding.backParent.isVisible = viewModel.canBack()
        // Restored only after the new items are set, so the saved offset applies to the new list.
        viewModel.restoreListPosition(binding.recyclerView)
    }

    private fun onItemClicked(position: Int) {
        val fetcher = viewModel.itemFetcher ?: return
        val item = adapter.getItem(position) ?: return
        // A folder is checked first; after that, the file type taken from the path decides between
        // the player and another app.
        when {
            item.isDirectory -> {
                // Saved before descending, so returning to this folder can scroll back to the same
                // spot.
                viewModel.saveListPosition(binding.recyclerView)
                viewModel.refreshData(this, item.data)
            }
            FileType.from(item.data).isAudio() -> viewModel.setMusicDataAndPlay(this, position)
            else -> openFile(item.data)
        }
    }

    /**
     * Hands the file to whichever app on the device opens its type; with none, nothing happens.
     */
    private fun openFile(path: String?) {
        val uri = MediaUtils.getContentUri(this, path) ?: return
        // The MIME type comes from the content resolver, and the read flag lets the receiving app
        // open the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(uri), contentResolver.getType(Uri.parse(uri)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        runCatching { startActivity(intent) }
    }

    private fun moveToParent() {
        // The position is saved before going up, as when descending.
        viewModel.saveListPosition(binding.recyclerView)
        viewModel.moveToParent(this)
    }

    /**
     * Back goes up one folder while the view model allows it, and only leaves the screen at the
     * top.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (viewModel.canBack()) {
            moveToParent()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_PATH = "init_dir"

        /**
         * Carries no path extra, so the view model starts from its own default folder.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, StorageActivity::class.java)

        /**
         * Opens the storage at [path] (a folder under the download folder).
         */
        @JvmStatic
        fun createIntent(context: Context, path: String?): Intent = createIntent(context).putExtra(EXTRA_PATH, path)
    }
}
