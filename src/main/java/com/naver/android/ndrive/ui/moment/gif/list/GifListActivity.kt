/*
 * Shows GIF lists in two tabs of a ViewPager2 joined to a TabLayout, and switches the shared
 * overlapping action bar between a normal mode and an edit mode. One fragment is built per
 * GifListTabType value, in declaration order. The saved-GIF fragment's LiveData feeds the edit
 * title's check count and whether the edit button is enabled. Every mode switch goes through
 * onModeChange to applyNormalMode or setEditMode. Each of these rebuilds the action bar, sets
 * whether tabs and swiping work, and passes the mode to the visible fragment. Selecting any page
 * resets the screen to normal mode, and bus events can turn swiping off or on.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActivityGifListBinding
import com.naver.android.ndrive.transfer.RxEventBus
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.actionbar.OverlapActionbarController
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.moment.gif.data.GifListTabType
import com.naver.android.ndrive.ui.moment.gif.list.adapter.GifListViewPagerAdapter
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.widget.viewpager.ViewPagerUserInputEvent
import com.naver.android.ndrive.utils.enableTabs
import com.nhn.android.ndrive.R

class GifListActivity : NDriveBaseActivity() {
    companion object {
        private const val SCREEN = "Animation"
        const val EXTRA_KEY_TAB = "EXTRA_KEY_TAB"

        @JvmStatic
        fun startActivity(context: Context, type: GifListTabType) {
            val intent = Intent(context, GifListActivity::class.java)
            // Only the enum ordinal travels in the intent, and initViewPager uses it directly as
            // the page index.
            intent.putExtra(EXTRA_KEY_TAB, type.ordinal)
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { ActivityGifListBinding.inflate(layoutInflater) }

    /**
     * Its listMode is what onBackPressed reads to decide whether back leaves edit mode or
     * finishes.
     */
    private val actionbarController by lazy {
        OverlapActionbarController(this, binding.root, binding.toolbar, binding.toolbar)
    }

    /**
     * Resolved again on every call from the pager's current index, so it follows both swipes and
     * setCurrentItem.
     */
    override fun getCurrentFragment(): PhotoBaseFragment? =
        getFragmentAt(binding.animateViewPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initView()
    }

    /**
     * In edit mode, back only returns to normal mode and keeps the screen open.
     */
    override fun onBackPressed() {
        if (actionbarController.listMode == ListMode.EDIT) {
            onModeChange(ListMode.NORMAL)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDialogClick(dialogType: DialogType?, result: Int) {
        super.onDialogClick(dialogType, result)

        // The base class handles the dialog result first, then it goes to the visible fragment.
        currentFragment?.onDialogClick(dialogType, result)
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    private fun createSavedFragment(): Fragment {
        return SavedGifListFragment().apply {
            changeListMode.observe(this) {
                this@GifListActivity.onModeChange(it)
            }
            changeTitle.observe(this) {
                actionbarController.get()?.setTitle(it)
            }
            // The first element of the pair is the checked count. For example, 3 gives the title
            // extra "3" and hasChecked true. 0 gives an empty extra and hasChecked false.
            changeCheckCount.observe(this) {
                val count = it.first.toInt()
                val titleExtra = if (count > 0) count.toString() else ""

                actionbarController.get()?.setTitleExtra(titleExtra)
                actionbarController.get()?.setHasChecked(count > 0)
            }
            // Any total above zero enables the edit button, but setEditMenuEnabled changes it only
            // while in normal mode.
            changeTotalCount.observe(this) {
                setEditMenuEnabled(it.toInt() > 0)
            }
        }
    }

    private fun createTabFragments(): ArrayList<Fragment> {
        return ArrayList<Fragment>().apply {
            // Iterating values() adds pages in enum order, so page index equals ordinal. The
            // exhaustive when means a new enum value must get a fragment here.
            GifListTabType.values().forEach { tabType ->
                when (tabType) {
                    GifListTabType.RECOMMEND_GIF -> {
                        add(RecommendGifListFragment())
                    }

                    GifListTabType.SAVED_GIF -> {
                        add(createSavedFragment())
                    }
                }
            }
        }
    }

    private fun getFragmentAt(index: Int): PhotoBaseFragment? {
        val adapter = binding.animateViewPager.adapter as GifListViewPagerAdapter
        return adapter.getItem(index)
    }

    private fun initViewPager() {
        val vpAdapter = GifListViewPagerAdapter(this, createTabFragments())
        binding.animateViewPager.adapter = vpAdapter
        binding.animateViewPager.reduceDragSensitivity()

        // Filter and cast keep only ViewPagerUserInputEvent items from the shared bus. The
        // subscription is stored in disposable.
        disposable.add(
            RxEventBus.publisher
                .filter {
                    it is ViewPagerUserInputEvent
                }
                .map {
                    it as ViewPagerUserInputEvent
                }
                .subscribe {
                    handleUserInputEvent(it)
                })

        binding.animateViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Switching pages always leaves edit mode, and the action bar is rebuilt for the
                // new page, with the edit button only on the saved tab.
                applyNormalMode()
            }
        })

        TabLayoutMediator(binding.tabLayout, binding.animateViewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (intent?.hasExtra(EXTRA_KEY_TAB) == true) {
                    // 인텐트로 지정된 탭의 선택은 로깅하지 않고, 인텐트의 값을 제거한다
                    intent?.removeExtra(EXTRA_KEY_TAB)
                } else {
                    // A null tab is logged as position 0.
                    logTabSelected(tab?.position ?: 0)
                }
            }
        })

        // Runs after the mediator and tab listener are attached, so the jump to the requested tab
        // fires onTabSelected without logging. The extra is then removed, since no selection
        // fires when the requested tab is already current. The extra holds an enum ordinal, so
        // the pager page order must match GifListTabType declaration order.
        intent?.let {
            // With no extra, the recommend tab's ordinal is used, so the pager opens on that page.
            val tabTypeOrdinal = it.getIntExtra(EXTRA_KEY_TAB, GifListTabType.RECOMMEND_GIF.ordinal)
            binding.animateViewPager.setCurrentItem(tabTypeOrdinal, false)
            it.removeExtra(EXTRA_KEY_TAB)
        }
    }

    private fun handleUserInputEvent(event: ViewPagerUserInputEvent?) {
        // Every value other than DISABLE_USER_INPUT, null included, turns swiping back on.
        if (event == ViewPagerUserInputEvent.DISABLE_USER_INPUT) {
            binding.animateViewPager.isUserInputEnabled = false
        } else {
            binding.animateViewPager.isUserInputEnabled = true
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Maps the page index back to its enum value. The content description copies the label for
        // screen readers.
        tab.text = GifListTabType.getTabType(position).title
        tab.contentDescription = tab.text
    }

    private fun logTabSelected(position: Int) {
        // Position is compared with the SAVED_GIF ordinal. Every other position logs the second
        // event pair.
        if (position == GifListTabType.SAVED_GIF.ordinal) {
            Nds.event(SCREEN, "nor_recommend", "tab_uploaded")
        } else {
            Nds.event(SCREEN, "nor_uploaded", "tab_recommend")
        }
    }

    private fun configureEditActionbar() {
        val listMode = ListMode.EDIT
        // listMode is set on both the wrapper controller and the inner controller it returns.
        actionbarController.listMode = listMode

        actionbarController.get()?.run {
            clearMenuContainer()
            theme = ActionBarTheme.SMALL_TITLE
            titleType = ActionbarTitleType.TITLE_EXTRA
            setTitle(getString(R.string.photo_gnb_edit_title))
            setTitleExtra("")
            setHasChecked(false)
            // Close logs an event, then returns to normal mode through onModeChange.
            setLeftButton(ActionbarMenuType.CLOSE) { onEditCloseClicked(it) }
            addMenuButton(ActionbarMenuType.CHECK) {
                onCheckAllClicked(this, it)
            }

            this.listMode = listMode
        }
    }

    private fun onEditCloseClicked(view: View) {
        Nds.event(SCREEN, "edit", "close")
        onModeChange(ListMode.NORMAL)
    }

    private fun onCheckAllClicked(controller: ActionbarController, view: View) {
        // If anything is checked, false is sent and everything is unchecked. Otherwise true is
        // sent and everything is checked.
        currentFragment?.onCheckAll(!controller.hasChecked())
    }

    private fun setEditMenuEnabled(enabled: Boolean) {
        // In edit mode there is no edit button, so total-count updates are ignored until normal
        // mode rebuilds the bar.
        actionbarController.get()?.let { controller ->
            if (controller.listMode.isNormalMode) {
                controller.enableMenuButton(ActionbarMenuType.EDIT, enabled)
            }
        }
    }

    private fun initView() {
        // The pager must have its adapter before applyNormalMode, because currentFragment reads
        // the adapter through getFragmentAt.
        initViewPager()
        applyNormalMode()
    }

    private fun configureNormalActionbar() {
        val listMode = ListMode.NORMAL
        actionbarController.listMode = listMode

        actionbarController.get()?.run {
            clearMenuContainer()
            theme = ActionBarTheme.SMALL_TITLE
            titleType = ActionbarTitleType.TITLE
            setTitle(getString(R.string.moment_animation_empty_title))
            setTitleExtra("")
            setHasChecked(false)
            setLeftButton(ActionbarMenuType.BACK) { onBackClicked(it) }

            // Only the saved tab gets an edit button, so for the recommend tab the bar has just
            // back and title.
            if (currentFragment is SavedGifListFragment) {
                addMenuButton(ActionbarMenuType.EDIT) { onEditClicked(it) }
            }

            this.listMode = listMode
        }

        currentFragment?.let {
            if (it is SavedGifListFragment) {
                // Syncs the new edit button with the last total the fragment published. A null
                // value counts as 0 and disables it. For example, 5 enables it.
                val count = it.changeTotalCount.value ?: 0
                setEditMenuEnabled(count > 0)
            }
        }
    }

    private fun onBackClicked(view: View) {
        // Logs the fragment's category only when it has one, then follows the same path as system
        // back.
        currentFragment?.ndsCategory?.let {
            Nds.event(SCREEN, it, "close")
        }
        onBackPressed()
    }

    private fun onEditClicked(view: View) {
        Nds.event(SCREEN, "nor_uploaded", "edit")
        onModeChange(ListMode.EDIT)
    }

    private fun applyNormalMode() {
        configureNormalActionbar()
        // enableTabs receives the current position and true, mirroring setEditMode.
        binding.tabLayout.enableTabs(binding.animateViewPager.currentItem, true)
        binding.animateViewPager.isUserInputEnabled = true
        currentFragment?.onModeChange(ListMode.NORMAL)
    }

    private fun setEditMode() {
        configureEditActionbar()
        binding.tabLayout.enableTabs(binding.animateViewPager.currentItem, false)
        // Swiping is disabled alongside the tabs, so the page cannot change while items are being
        // checked.
        binding.animateViewPager.isUserInputEnabled = false
        currentFragment?.onModeChange(ListMode.EDIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The visible fragment sees the result before the base class.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onModeChange(listMode: ListMode?) {
        // Any value other than EDIT, null included, applies normal mode.
        if (listMode == ListMode.EDIT) {
            setEditMode()
        } else {
            applyNormalMode()
        }
    }

    override fun onResume() {
        super.onResume()

        // Records the screen visit on every resume, including returns from other screens.
        Nds.site(SCREEN)
    }
}
