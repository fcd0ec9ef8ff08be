/*
 * setItemList only swaps the list and does not notify RecyclerView, so the caller has to call a
 * notify method afterwards. Every bind sets the click listener and the image again, because a
 * recycled holder still carries those from an earlier person.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.naver.android.ndrive.core.databinding.PeopleListItemBinding
import io.reactivex.subjects.PublishSubject

/**
 * The faces of the people in the shown photo, each a round cover image; a tap emits the person's
 * index on clickStream.
 */
class PeopleAdapter : RecyclerView.Adapter<PeopleAdapter.PeopleViewHolder>() {

    /**
     * A PublishSubject: taps made before anyone subscribes are lost. Each emission is the person's
     * personIdx, not the adapter position.
     */
    val clickStream: PublishSubject<Long> = PublishSubject.create()

    private var items: List<PersonCover> = emptyList()

    fun setItemList(itemList: List<PersonCover>?) {
        items = itemList.orEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
        return PeopleViewHolder(PeopleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class PeopleViewHolder(private val binding: PeopleListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PersonCover) {
            binding.root.setOnClickListener { clickStream.onNext(item.personIdx) }
            // With no cover, the pending load and the old face are cleared, so a recycled row does
            // not show someone else's face.
            if (item.coverUri == Uri.EMPTY) {
                Glide.with(binding.image).clear(binding.image)
                binding.image.setImageDrawable(null)
                return
            }
            Glide.with(binding.image)
                .load(item.coverUri)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.image)
        }
    }
}
