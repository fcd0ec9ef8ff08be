/*
 * A plain RecyclerView adapter over a list of keyword strings. The list is swapped in whole, and
 * each row's click posts that row's own keyword.
 */
package com.naver.android.ndrive.ui.search.auto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SearchAutoKeywordItemViewBinding

/**
 * The suggested keywords of the search box; a tapped row emits its keyword on [onClickItem].
 */
class AutoKeywordAdapter : RecyclerView.Adapter<AutoKeywordAdapter.ViewHolder>() {

    val onClickItem = MutableLiveData<String>()

    private var autoItemList: List<String> = emptyList()

    /**
     * Replaces the reference without notifying the adapter, so the caller must call a notify
     * method for the list to redraw.
     */
    fun setAutoItemList(list: List<String>) {
        autoItemList = list
    }

    override fun getItemCount(): Int = autoItemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(SearchAutoKeywordItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(autoItemList[position])
    }

    inner class ViewHolder(private val binding: SearchAutoKeywordItemViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(keyword: String) {
            binding.searchAutoSearchKeyword.text = keyword
            // The listener is set again on every bind, so a recycled row always reports the
            // keyword it now shows.
            binding.root.setOnClickListener { onClickItem.value = keyword }
        }
    }
}
