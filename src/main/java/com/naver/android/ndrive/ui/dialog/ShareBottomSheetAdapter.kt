/*
 * Binds a list of ShareBottomSheetType entries into share-sheet cells and reports each tap by
 * setting the tapped entry on the shared MutableLiveData. External app entries and built-in
 * entries take separate branches. Each branch sets every view property it touches, because one
 * holder can be recycled between both kinds. With a null context, external icons and built-in
 * titles are cleared, and icon and text sizes stay as last bound.
 */
package com.naver.android.ndrive.ui.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ShareBottomSheetViewBinding
import com.nhn.android.ndrive.R

class ShareBottomSheetAdapter(private var context: Context?, private var items: List<ShareBottomSheetType>, private var itemClickEvent: MutableLiveData<ShareBottomSheetType>) :
    RecyclerView.Adapter<ShareItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder {
        val binding = ShareBottomSheetViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ShareItemViewHolder, position: Int) {
        val item = items[position]

        // The listener is set again on each bind so a recycled holder reports the item now at this
        // position, not the one it first showed.
        holder.itemView.setOnClickListener { v: View -> onItemClicked(this, item, v) }
        if (item is ShareBottomSheetType.External) {
            var dr: Drawable? = null
            // A non-null component name takes the activity icon from the package manager; a null
            // one is the "more" entry and gets a bundled drawable.
            if (item.componentName != null) { // Other
                context?.packageManager?.run {
                    dr = getActivityIcon(item.componentName)
                }
            } else { // More
                context?.let {
                    dr = ContextCompat.getDrawable(it, R.drawable.mobile_thumbnail_file_more_1)
                }
            }
            val binding = holder.binding
            binding.iconView.setImageDrawable(dr)
            binding.backPressView.visibility = View.VISIBLE
            binding.circlePressView.visibility = View.GONE
            binding.newRedDot.visibility = View.GONE
            binding.titleView.text = item.appTitle

            // With a subtitle, the title is held to one line; without one, the title may wrap to
            // two lines and the subtitle is hidden.
            if (item.subTitle.isNotEmpty()) {
                binding.titleView.isSingleLine = true
                binding.titleView.maxLines = 1
                binding.subTitleView.text = item.subTitle
                binding.subTitleView.visibility = View.VISIBLE
            } else {
                binding.titleView.isSingleLine = false
                binding.titleView.maxLines = 2
                binding.subTitleView.visibility = View.GONE
            }

            // External cells use a 48dp icon and a 13sp title, converted to pixels from dimension
            // resources; built-in cells use 60dp and 14sp, so every bind resets them.
            context?.resources?.let {
                binding.iconView.layoutParams.width = it.getDimension(R.dimen.icon_48dp).toInt()
                binding.iconView.layoutParams.height = it.getDimension(R.dimen.icon_48dp).toInt()
                binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.text_size_13sp))
            }
        } else {
            val binding = holder.binding
            // Built-in items carry their icon and title as resource ids, so no package lookup is
            // needed, and the circle press view is shown instead of the back press view.
            binding.iconView.setImageResource(item.thumbnailResId)

            binding.backPressView.visibility = View.GONE
            binding.circlePressView.visibility = View.VISIBLE

            // Built-in items show the red dot per item; external items always hide it.
            binding.newRedDot.visibility = if (item.showRedDot) View.VISIBLE else View.GONE
            binding.titleView.text = context?.getText(item.titleResId)
            binding.titleView.isSingleLine = false
            binding.titleView.maxLines = 2
            binding.subTitleView.visibility = View.GONE

            context?.resources?.let {
                binding.iconView.layoutParams.width = it.getDimension(R.dimen.icon_60dp).toInt()
                binding.iconView.layoutParams.height = it.getDimension(R.dimen.icon_60dp).toInt()
                binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.text_size_14sp))
            }
        }

    }

    /**
     * Setting value rather than posting it delivers the tap synchronously on the main thread, and
     * a repeated tap on the same item is delivered again.
     */
    private fun onItemClicked(adapter: ShareBottomSheetAdapter, item: ShareBottomSheetType, convertView: View) {
        adapter.itemClickEvent.value = item
    }

}
