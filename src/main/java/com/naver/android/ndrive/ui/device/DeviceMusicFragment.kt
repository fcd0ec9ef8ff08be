/*
 * Lists device music for upload selection, optionally limited to one bucket given by the bucket_id
 * argument. onCreateView binds the hosting activity as the upload listener and wires the adapter
 * into the RecyclerView and fast-scroll view. It then starts a one-shot UploadMediaLoader whose
 * result fills the adapter. Item clicks and select-all change the selection in the adapter, and
 * each change is reported to the activity as the checked count and the total count. The activity
 * reads the final selection back through getCheckedItem.
 */
package com.naver.android.ndrive.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.FragmentDeviceMusicBinding
import com.naver.android.ndrive.data.loader.UploadMediaLoader
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.transfer.UploadMediaBaseFragment

class DeviceMusicFragment: NDriveBaseFragment(), UploadMediaBaseFragment {

    private lateinit var binding: FragmentDeviceMusicBinding
    private var uploadMediaListener: UploadMediaBaseFragment.OnUploadMediaListener? = null
    /**
     * Created on first use, which happens in setupRecyclerView during onCreateView.
     */
    private val adapter: DeviceMusicAdapter by lazy { createAdapter() }

    override fun getCheckedItem(): ArrayList<DeviceMediaData> = adapter.getCheckedItem()
    override fun getItemCount(): Int = adapter.itemCount
    /**
     * The screen name used for Nds events depends only on whether a bucket_id was supplied, so
     * newInstance(null) yields UploadMusic.
     */
    override fun getNdsScreen(): String =
        if (arguments?.getString("bucket_id") != null) {
            "UploadMusicAlbum"
        }
        else {
            "UploadMusic"
        }

    private fun createAdapter(): DeviceMusicAdapter {
        return DeviceMusicAdapter()
    }

    private fun setupRecyclerView() {
        // The fast-scroll view follows the list through this scroll listener and also needs the
        // RecyclerView reference set just below.
        binding.recyclerView.addOnScrollListener(binding.fastScrollView.scrollListener);

        with(binding.fastScrollView) {
            recyclerView = binding.recyclerView
            hideBubble()
        }

        with(binding.recyclerView) {
            adapter = this@DeviceMusicFragment.adapter.apply {
                clickListener = object : RecyclerItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        Nds.event(ndsScreen, "nor", "select")
                        // Toggling first makes the count sent to the listener include this click:
                        // with 2 of 10 checked, tapping an unchecked row reports (3, 10).
                        toggleItemChecked(position)
                        uploadMediaListener?.onSelectedCountChanged(getCheckedCount(), itemCount)
                    }

                    override fun onItemLongClick(view: View, position: Int): Boolean {
                        return false
                    }
                }
            }
        }
    }

    private fun bindUploadMediaListener() {
        // set UploadMediaListener
        (activity as? UploadMediaBaseFragment.OnUploadMediaListener)?.let { uploadMediaListener = it }
    }

    private fun loadMedia() {
        val bucketId = arguments?.getString("bucket_id")

        showProgressDelayed(true)

        UploadMediaLoader(activity, 5, bucketId).apply {
            registerListener(0, object : Loader.OnLoadCompleteListener<List<DeviceMediaData>> {
                override fun onLoadComplete(loader: Loader<List<DeviceMediaData>>, list: List<DeviceMediaData>?) {
                    // Unregistering here means this listener receives the load result only once.
                    loader.unregisterListener(this)

                    // A null result keeps the adapter's existing items, and the empty view is then
                    // based on those.
                    adapter.setItemData(list)

                    uploadMediaListener?.onLoadComplete()
                    updateEmptyView()
                    hideProgress()
                }
            })
            forceLoad()
        }
    }

    private fun updateEmptyView() {
        val itemCount = adapter.itemCount
        binding.recyclerView.visibility = if (itemCount > 0) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeviceMusicBinding.inflate(inflater)

        // Order matters here: the listener and adapter must be in place before loadMedia so that
        // the load result reaches both.
        bindUploadMediaListener()
        setupRecyclerView()
        loadMedia()

        return binding.root
    }

    override fun onAllItemChecked(isChecked: Boolean) {
        Nds.event(ndsScreen, "nor", if (isChecked) "selall" else "deselect")
        // After this call the reported checked count is either the full list size or zero.
        adapter.allItemChecked(isChecked)
        uploadMediaListener?.onSelectedCountChanged(adapter.getCheckedCount(), adapter.itemCount)
    }

    override fun updateFolder(id: Long, name: String?) {

    }

    companion object {
        fun newInstance(bucketId: String?): DeviceMusicFragment {
            val fragment = DeviceMusicFragment()
            val args = Bundle()
            args.putString("bucket_id", bucketId)
            fragment.arguments = args
            return fragment
        }
    }
}
