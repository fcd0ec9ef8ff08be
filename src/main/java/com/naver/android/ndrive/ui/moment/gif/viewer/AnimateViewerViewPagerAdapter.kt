/*
 * Supplies the pages of a ViewPager2 for animated moments, one AnimateViewerFragment per entry of
 * the activity-scoped GifViewModel's animateDataList. Each fragment receives its index under
 * "page_position".
 */
package com.naver.android.ndrive.ui.moment.gif.viewer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.moment.data.MomentViewModel
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel

class AnimateViewerViewPagerAdapter(val activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return AnimateViewerFragment().apply {
            arguments = Bundle().apply {
                putInt("page_position", position)
            }
        }
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        val vm: MomentViewModel = ViewModelProvider(activity).get(GifViewModel::class.java)
        // This runs on every bind, before the framework attaches the fragment, so the view model
        // sees each visited position and decides itself whether to fetch more MOMENT_RECOMMEND_GIF
        // items. The cast requires the host to be a BaseActivity.
        vm.loadMoreData(activity as BaseActivity, ItemFetchManager.ItemType.MOMENT_RECOMMEND_GIF, position)
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        // The size is re-read from the shared view model on each call.
        return ViewModelProvider(activity).get(GifViewModel::class.java).animateDataList.size
    }
}
