/*
 * Binds a list of simple-login ids to RecyclerView rows and routes taps to a login callback.
 * onCreateViewHolder inflates the row binding, and onBindViewHolder hands the id and the
 * popup-menu callback to the view holder, tags the row with its id and sets a click listener. A
 * tap first sends a click-statistics code chosen by position, then calls loginCallback.onLogin
 * with the bound id.
 */
package com.navercorp.nid.login.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.login.databinding.NidSimpleLoginIdItemViewBinding
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.login.ui.viewholder.NidSimpleLoginIdViewHolder
import com.navercorp.nid.nclicks.NidNClicks

internal class NidSimpleLoginRecyclerViewAdapter(
    private val simpleLoginIdList: List<NidSimpleLoginId>,
    private val loginCallback: Callback,
    private val popupWindowCallback: NidSimpleMenuPopupWindow.Callback,
) : RecyclerView.Adapter<NidSimpleLoginIdViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NidSimpleLoginIdViewHolder {
        val binding = NidSimpleLoginIdItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NidSimpleLoginIdViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: NidSimpleLoginIdViewHolder,
        position: Int,
    ) {
        val loginId = simpleLoginIdList[position]
        with(holder) {
            bind(loginId, popupWindowCallback)
            itemView.tag = loginId

            binding.root.setOnClickListener {
                // Only the first three positions send a code, one per position; a tap at index 3
                // or later sends no code but still logs in.
                if (position == 0) {
                    NidNClicks.send("modalsso.ID1");
                } else if (position == 1) {
                    NidNClicks.send("modalsso.ID2");
                } else if (position == 2) {
                    NidNClicks.send("modalsso.ID3");
                }
                loginCallback.onLogin(loginId)
            }
        }
    }

    override fun getItemCount(): Int = simpleLoginIdList.size

    interface Callback {
        fun onLogin(loginId: NidSimpleLoginId)
    }
}
