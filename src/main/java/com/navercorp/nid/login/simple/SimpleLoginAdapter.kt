package com.navercorp.nid.login.simple

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.NidSimpleIdCallback
import com.navercorp.nid.login.databinding.NidSimpleLoginIdItemViewBinding

/**
 * The simple-login ID list: one row per kept ID. With a logout callback each row gets its menu
 * (log out, delete); without one a row offers only login and delete.
 */
class SimpleLoginAdapter(
    private val activity: Activity,
    private val list: List<String>,
    private val simpleIdCallback: NidSimpleIdCallback,
    private val logoutCallback: LogoutEventCallback?,
) : RecyclerView.Adapter<SimpleLoginViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleLoginViewHolder =
        SimpleLoginViewHolder(
            NidSimpleLoginIdItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: SimpleLoginViewHolder, position: Int) {
        val item = list[position]
        if (logoutCallback == null) {
            holder.bind(activity, item, simpleIdCallback)
        } else {
            holder.bind(activity, item, simpleIdCallback, logoutCallback)
        }
    }

    override fun getItemCount(): Int = list.size
}
