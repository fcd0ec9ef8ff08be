/*
 * Lists every developer option in a RecyclerView, one row per enum constant, and runs a row's
 * action when it is tapped. After the action the row is bound again, so its switch and label are
 * read afresh from the option's current state. The activity itself is handed to each action, and
 * its notifyDataSetChanged refreshes a single row by position.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.FragmentDeveloperOptionBinding
import com.naver.android.ndrive.core.databinding.ItemDeveloperOptionsBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

@StabilityInferred(parameters = 0)
class DeveloperOptionsActivity : NDriveBaseActivity() {

    val binding: FragmentDeveloperOptionBinding by lazy { inflateBinding() }

    private inner class DeveloperOptionsAdapter : RecyclerView.Adapter<DeveloperOptionsAdapter.DeveloperOptionsViewHolder>() {
        /**
         * Counts every constant, hidden ones included; a hidden row still holds its position and
         * is only collapsed with GONE.
         */
        override fun getItemCount(): Int = DeveloperOptions.values().size

        override fun onBindViewHolder(holder: DeveloperOptionsViewHolder, position: Int) {
            val option = DeveloperOptions.values()[position]
            when (option.hide) {
                true -> {
                    // hide
                    holder.binding.root.visibility = View.GONE
                }
                false -> {
                    holder.binding.root.visibility = View.VISIBLE
                    // A string resource id of 0 means none was given, so the constant's own name
                    // is shown instead.
                    if (option.stringResId == 0) {
                        holder.binding.text.setText(option.name)
                    } else {
                        holder.binding.text.setText(option.stringResId)
                    }
                    // Visibility is set on every bind because holders are recycled between rows
                    // that have a switch and rows that do not.
                    holder.binding.switchView.visibility = if (option.showSwitch) View.VISIBLE else View.GONE
                    if (option.showSwitch) {
                        holder.binding.switchView.isChecked = option.isOn
                    }
                    holder.itemView.setOnClickListener { onItemClick(option, this@DeveloperOptionsActivity, this, position, it) }
                }
            }
        }

        private fun onItemClick(
            option: DeveloperOptions,
            activity: DeveloperOptionsActivity,
            adapter: DeveloperOptionsAdapter,
            position: Int,
            view: View
        ) {
            option.action(activity)
            // The Unit payload marks a partial change, but this adapter only overrides the full
            // onBindViewHolder, so the whole row is bound again and picks up the new isOn value.
            adapter.notifyItemChanged(position, Unit)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeveloperOptionsViewHolder =
            ItemDeveloperOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                DeveloperOptionsViewHolder(it)
            }

        inner class DeveloperOptionsViewHolder(val binding: ItemDeveloperOptionsBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private fun inflateBinding(): FragmentDeveloperOptionBinding = FragmentDeveloperOptionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This first read of binding triggers the lazy inflate, and it has to come before the
        // findViewById call below so the toolbar is already in the view tree.
        setContentView(binding.root)

        val actionbar = ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
        actionbar.setTitle(getString(R.string.developer_option), null)
        actionbar.setLeftButton(ActionbarMenuType.BACK) {
            onBackPressed()
        }

        binding.recyclerView.adapter = DeveloperOptionsAdapter()
    }

    /**
     * Despite its name it refreshes one row, using the same partial-change payload as a click.
     */
    fun notifyDataSetChanged(position: Int) {
        binding.recyclerView.adapter?.notifyItemChanged(position, Unit)
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }
}
