/*
 * Shows one new-theme thumbnail as a pager page and opens a photo search when tapped. newInstance
 * stores the FilterItem in the arguments as Gson JSON. onCreate parses it back into filterItem,
 * and onViewCreated reads it, relying on the framework calling onCreate first. A tap logs an Nds
 * event and starts PhotoSearchResultActivity when createIntent returns an intent.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.NewThemeItemFragmentBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.nhn.android.ndrive.R
import timber.log.Timber

class NewThemeFragment : Fragment() {
    val binding: NewThemeItemFragmentBinding by lazy { NewThemeItemFragmentBinding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var filterItem: FilterItem

    companion object {
        fun newInstance(filterItem: FilterItem): NewThemeFragment {
            return NewThemeFragment().apply {
                arguments = Bundle().apply {
                    // Stored as a JSON string so the item rides in the arguments Bundle, which is
                    // kept across fragment recreation.
                    putString("filterItem", Gson().toJson(filterItem))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val itemString = arguments?.getString("filterItem")
        // The anonymous TypeToken subclass gives Gson the full type to build a FilterItem from the
        // string.
        filterItem = Gson().fromJson(itemString, object : TypeToken<FilterItem>() {}.type)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = binding.thumbnailView.context
        val defaultDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.album_loading)
        // Drops any earlier Glide request on this ImageView before a new image is chosen.
        Glide.with(context).clear(binding.thumbnailView)
        Timber.d("NewTheme thumbnailUrl=" + filterItem.thumbnailUrl)
        // A null or empty URL skips Glide and shows the static loading image.
        if (filterItem.thumbnailUrl.isNullOrEmpty().not()) {
            Glide.with(context)
                .load(filterItem.thumbnailUrl)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(binding.thumbnailView)
        } else {
            binding.thumbnailView.setImageResource(R.drawable.album_loading)
        }

        // The whole page is the tap target.
        binding.root.setOnClickListener {
            Nds.event("Theme", "nor", "tap_new")
            openSearchResult(filterItem)
        }
    }

    private fun openSearchResult(filterItem: FilterItem) {
        val intent = PhotoSearchResultActivity.createIntent(requireContext(), filterItem)
        // A null intent means nothing is opened.
        if (intent != null) {
            startActivity(intent)
        }
    }
}
