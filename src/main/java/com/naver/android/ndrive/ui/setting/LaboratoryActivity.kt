/*
 * Shows the laboratory feature list as a RecyclerView of header, item and footer rows taken from
 * LaboratoryOptions.getEnableMenu(); tapping an item's title or switch runs its action and then
 * binds that row again. Each row's view type is its enum constant's ordinal, which
 * onCreateViewHolder turns back into one of three layouts. Opening the screen writes "hide_badge"
 * to the laboratory preferences, and destroying it calls LaboratoryOptions.hideAllNewBadge(). When
 * launched with EXTRA_IS_START_SETTING_ACTIVITY set, finishing reopens the settings screen with
 * the "focus_laboratory" hint.
 */
package com.naver.android.ndrive.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.FragmentDeveloperOptionBinding
import com.naver.android.ndrive.core.databinding.ItemLaboratoryOptionsBinding
import com.naver.android.ndrive.core.databinding.ItemLaboratoryOptionsFooterBinding
import com.naver.android.ndrive.core.databinding.ItemLaboratoryOptionsHeaderBinding
import com.naver.android.ndrive.prefs.LaboratoryPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class LaboratoryActivity : NDriveBaseActivity() {

    companion object {
        /**
         * Boolean intent extra read in finish(); when it is absent it counts as false.
         */
        val EXTRA_IS_START_SETTING_ACTIVITY = "is_start_setting_activity"
    }

    val binding: FragmentDeveloperOptionBinding by lazy { inflateBinding() }
    /**
     * Lazy, so the toolbar is looked up on first use in initActionbar, after setContentView has
     * put it in place.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController() }

    private inner class LaboratoryOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Filled only by setData, which replaces the contents without notifying the adapter.
         */
        val dataList = ArrayList<LaboratoryOptions>()

        inner class LaboratoryOptionsHeaderViewHolder(val binding: ItemLaboratoryOptionsHeaderBinding) : RecyclerView.ViewHolder(binding.root) {}
        inner class LaboratoryOptionsItemViewHolder(val binding: ItemLaboratoryOptionsBinding) : RecyclerView.ViewHolder(binding.root) {}
        inner class LaboratoryOptionsFooterViewHolder(val binding: ItemLaboratoryOptionsFooterBinding) : RecyclerView.ViewHolder(binding.root) {}

        override fun getItemCount(): Int = dataList.size

        override fun getItemViewType(position: Int): Int {
            // Because the ordinal is used, each item constant gets its own view type, but
            // onCreateViewHolder singles out only HEADER and FOOTER and gives all the others the
            // item layout.
            return dataList[position].ordinal
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                LaboratoryOptions.HEADER.ordinal -> {
                    ItemLaboratoryOptionsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                        LaboratoryOptionsHeaderViewHolder(it)
                    }
                }
                LaboratoryOptions.FOOTER.ordinal -> {
                    ItemLaboratoryOptionsFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                        LaboratoryOptionsFooterViewHolder(it)
                    }
                }
                else -> {
                    ItemLaboratoryOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                        LaboratoryOptionsItemViewHolder(it)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder's class, fixed by its view type, picks the binder; onCreateViewHolder
            // creates no other holder kind.
            when (holder) {
                is LaboratoryOptionsHeaderViewHolder -> bindHeaderViewHolder(holder, position)
                is LaboratoryOptionsItemViewHolder -> bindItemViewHolder(holder, position)
                is LaboratoryOptionsFooterViewHolder -> bindFooterViewHolder(holder, position)

            }
        }

        private fun bindHeaderViewHolder(holder: LaboratoryOptionsHeaderViewHolder, position: Int) {
            val options = dataList[position]
            // Rows whose option is not enabled stay in the list but take up no space.
            holder.itemView.visibility = if (options.enable) View.VISIBLE else View.GONE
            holder.binding.headText.setText(options.stringResId)
        }

        private fun bindItemViewHolder(holder: LaboratoryOptionsItemViewHolder, position: Int) {
            val options = dataList[position]
            holder.itemView.visibility = if (options.enable) View.VISIBLE else View.GONE
            holder.binding.text.setText(options.stringResId)
            // A sub-text id of 0 means there is no sub-text, so the line is hidden rather than
            // left showing text from a recycled row.
            if (options.stringSubResId != 0) {
                holder.binding.subText.visibility = View.VISIBLE
                holder.binding.subText.setText(options.stringSubResId)

            } else {
                holder.binding.subText.visibility = View.GONE
            }
            holder.binding.switchView.visibility = if (options.showSwitch) View.VISIBLE else View.GONE
            if (options.showSwitch) {
                holder.binding.switchView.isChecked = options.isOn()
                // The title string doubles as the switch's content description, so screen readers
                // announce which feature it toggles.
                holder.binding.switchView.contentDescription = getString(options.stringResId)
            }

            // Title and switch share one listener, so a tap on either runs the same action; the
            // position is captured at bind time.
            val clickListener = View.OnClickListener { onItemClick(options, this@LaboratoryActivity, this, position, it) }
            holder.binding.text.setOnClickListener(clickListener)
            holder.binding.switchView.setOnClickListener(clickListener)
            holder.binding.imgLaboratoryNewAlarm.visibility = if (options.isNewBadge()) View.VISIBLE else View.GONE

            // The feedback button opens a fixed help page in a web browser, the same page for
            // every option.
            holder.binding.sendFeedback.setOnClickListener {
                openHelpPage(holder, it)
            }
        }

        private fun openHelpPage(holder: LaboratoryOptionsItemViewHolder, it: View) {
            WebBrowserUtil.openWebBrowser(holder.binding.root.context, "https://help.example/lab-feedback")
        }

        private fun bindFooterViewHolder(holder: LaboratoryOptionsFooterViewHolder, position: Int) {
            val options = dataList[position]
            holder.itemView.visibility = if (options.enable) View.VISIBLE else View.GONE
            holder.binding.footerText.setText(options.stringResId)
        }

        private fun onItemClick(
            option: LaboratoryOptions,
            activity: LaboratoryActivity,
            adapter: LaboratoryOptionsAdapter,
            position: Int,
            view: View
        ) {
            option.action(activity)
            // Binding again after the action reads isOn() and isNewBadge() anew, so the switch and
            // badge follow whatever the action changed.
            adapter.notifyItemChanged(position, Unit)
        }

        /**
         * Callers must notify the adapter themselves once it is attached; onCreate calls this
         * inside apply before attaching it, so the first layout already sees the data.
         */
        fun setData(dataList: ArrayList<LaboratoryOptions>) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
        }
    }

    private fun createActionbarController(): ActionbarController {
        return ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    private fun inflateBinding(): FragmentDeveloperOptionBinding = FragmentDeveloperOptionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Written as soon as the screen opens, before any row is bound.
        LaboratoryPreferences.getInstance(this@LaboratoryActivity)
            .setValue("hide_badge", true)

        initActionbar()

        binding.recyclerView.adapter = LaboratoryOptionsAdapter().apply {
            // Only the options returned by getEnableMenu() are listed, in the order that list
            // gives.
            setData(LaboratoryOptions.getEnableMenu())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called on destroy rather than on create, so every row bound during this visit has
        // already read isNewBadge() before this runs.
        LaboratoryOptions.hideAllNewBadge()
    }

    override fun finish() {
        if (intent.getBooleanExtra(EXTRA_IS_START_SETTING_ACTIVITY, false)) {
            // The back button calls onBackPressed, and back navigation that ends in finish() also
            // passes here, so leaving returns to the settings screen with the "focus_laboratory"
            // hint.
            startActivity(SettingActivity.createIntent(this, "focus_laboratory"))
        }
        super.finish()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including a return from the feedback page.
        Nds.site("MyboxLab")
    }

    fun notifyDataSetChanged(position: Int) {
        binding.recyclerView.adapter?.notifyItemChanged(position, Unit)
    }

    fun initActionbar() {
        // The menu container is cleared before the title and back button are set.
        actionbarController.clearMenuContainer()
        actionbarController.setTitle(getString(R.string.myboxlab))
        actionbarController.setLeftButton(ActionbarMenuType.BACK) {
            onBackPressed()
        }
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }
}
