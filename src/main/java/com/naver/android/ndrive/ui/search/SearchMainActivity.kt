/*
 * Hosts a search screen with two non-swipeable pages, photo search at position 0 and file search
 * at position 1, switched through tabs in the toolbar. The companion launchers put the search
 * type's ordinal and the file-search arguments into the intent, and createFileFragment reads them
 * back. onCreate sets the content view, prepares recent-keyword preferences, then builds the
 * action bar before the view pager, which reads the controller's tab layout. Both pages share one
 * toolbar, which each page can hide or show through its changeFocusSearchBox stream.
 */
package com.naver.android.ndrive.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.list.CommonViewPagerAdapter
import com.naver.android.ndrive.core.databinding.ActivitySearchMainBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.search.main.SearchBaseFragment
import com.naver.android.ndrive.ui.search.main.SearchFileFragment
import com.naver.android.ndrive.ui.search.main.SearchPhotoFragment
import com.naver.android.ndrive.ui.search.recent.RecentKeywordViewModel
import com.nhn.android.ndrive.R

class SearchMainActivity : NDriveBaseActivity() {

    /**
     * Ordinals double as page indexes: PHOTO is 0 and FILE is 1, matching the order in
     * createFragments and the tab titles, so reordering entries would open the wrong page.
     */
    enum class SearchType {
        PHOTO,
        FILE,
    }

    private val binding by lazy {
        ActivitySearchMainBinding.inflate(layoutInflater)
    }

    /**
     * The toolbar is looked up on first use, which only works after setContentView in onCreate.
     */
    private val actionbarController by lazy {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * The view model is scoped to this activity, so it lives through configuration changes.
     */
    private val recentKeywordViewModel: RecentKeywordViewModel by viewModels()

    companion object {
        const val EXTRA_SEARCH_TYPE = "extra_search_type"
        const val EXTRA_KEYWORD = "extra_keyword"
        const val EXTRA_RESOURCE_KEY = "extra_resource_key"
        const val EXTRA_FOLDER_TYPE = "extra_folder_type"
        const val EXTRA_HREF_KEY = "extra_href_Key"

        const val REQUEST_CODE_SEARCH = 3024

        @JvmStatic
        fun startActivityForPhoto(context: Context?) {
            startActivity(context, SearchType.PHOTO)
        }

        @JvmStatic
        fun startActivityForFile(
            context: Context?,
            keyword: String? = null,
            resourceKey: String? = null,
            folderType: String = "rootAllTypeFolder",
            href: String = ""
        ) {
            startActivity(context, SearchType.FILE, keyword, resourceKey, folderType, href)
        }

        @JvmStatic
        fun startActivity(
            context: Context?,
            type: SearchType?,
            keyword: String? = null,
            resourceKey: String? = null,
            folderType: String = "rootAllTypeFolder",
            href: String = ""
        ) {
            // A null context makes the call return without launching anything.
            context ?: return
            Intent(context, SearchMainActivity::class.java).apply {
                // A null type falls back to PHOTO. The type is stored as an Int ordinal and read
                // back by initViewPager as the starting page.
                putExtra(EXTRA_SEARCH_TYPE, (type ?: SearchType.PHOTO).ordinal)
                putExtra(EXTRA_KEYWORD, keyword)
                putExtra(EXTRA_RESOURCE_KEY, resourceKey)
                putExtra(EXTRA_FOLDER_TYPE, folderType)
                putExtra(EXTRA_HREF_KEY, href)
            }.also { context.startActivity(it) }
        }
    }

    // ------------------------------------------------------------------------------------------------------------ //
    // region Fragment 생성
    // ------------------------------------------------------------------------------------------------------------ //

    private fun createFileFragment(): SearchBaseFragment {
        // A missing keyword or href becomes an empty string, and a missing folder type gets the
        // same default the launchers use. A missing resourceKey stays null.
        val keyword = intent?.getStringExtra(EXTRA_KEYWORD) ?: ""
        val resourceKey = intent?.getStringExtra(EXTRA_RESOURCE_KEY)
        val currentFolderType = intent?.getStringExtra(EXTRA_FOLDER_TYPE) ?: "rootAllTypeFolder"
        val hrefKey = intent?.getStringExtra(EXTRA_HREF_KEY) ?: ""

        val fragment = SearchFileFragment.newInstance(
            keyword,
            resourceKey,
            currentFolderType,
            hrefKey,
        )
        // The observer follows the activity's lifecycle. True hides the shared toolbar by setting
        // it GONE, and false shows it again.
        fragment.changeFocusSearchBox.observe(this) {
            binding.toolbarLayout.root.isGone = it
        }
        return fragment
    }

    private fun createFragments(): ArrayList<Fragment> {
        // List order fixes the page positions: photo at 0 and file at 1.
        return ArrayList<Fragment>().apply {
            add(createPhotoFragment())
            add(createFileFragment())
        }
    }

    private fun createPhotoFragment(): SearchPhotoFragment {
        return SearchPhotoFragment().apply {
            changeFocusSearchBox.observe(this@SearchMainActivity) {
                this@SearchMainActivity.binding.toolbarLayout.root.isGone = it
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------ //
    // endregion Fragment 생성
    // ------------------------------------------------------------------------------------------------------------ //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before initView, because the lazily built actionbarController looks up
        // the toolbar inside this content view.
        setContentView(binding.root)

        initRecentKeywords()
        initView()
    }

    override fun onDialogClick(dialogType: DialogType?, whichButton: Int) {
        // The base class handles the click first. The click then goes to the visible page only if
        // that page is an NDriveBaseFragment.
        super.onDialogClick(dialogType, whichButton)
        (currentFragment as? NDriveBaseFragment)?.onDialogClick(dialogType, whichButton)
    }

    override fun getCurrentFragment(): Fragment? {
        // The result is the page at the pager's current position, for example the file fragment
        // when currentItem is 1. Any other adapter type gives null.
        val viewPagerAdapter = binding.searchViewPager.adapter
        return if (viewPagerAdapter is CommonViewPagerAdapter) {
            viewPagerAdapter.getItem(binding.searchViewPager.currentItem)
        } else {
            null
        }
    }

    /**
     * Both callbacks do nothing on this screen.
     */
    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    // ------------------------------------------------------------------------------------------------------------ //
    // region 초기화
    // ------------------------------------------------------------------------------------------------------------ //
    private fun initView() {
        initActionbar()
        initViewPager()
    }

    /**
     * 최근 검색어 목록 초기화
     */
    private fun initRecentKeywords() {
        recentKeywordViewModel.initHistoryPrefs(false)
    }

    private fun initActionbar() {

        // Only the bottom padding is replaced. Left, top and right keep their current values, and
        // because the bottom is set outright, repeated calls don't stack.
        binding.toolbarLayout.root.run {
            // 툴바 하단 padding 을 검색바 상단 margin 만큼 음수로 설정한다.
            val paddingBottom = -resources.getDimensionPixelSize(R.dimen.search_bar_top_margin)
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        actionbarController.run {
            clearMenuContainer()

            setTitleType(ActionbarTitleType.TITLE_TAB)

            // The close button finishes the activity, and the result is the same whichever page is
            // shown.
            setLeftButton(ActionbarMenuType.CLOSE) {
                finish()
            }
        }
    }

    /**
     * Sets up the pager, binds the toolbar tabs to it, and finally selects the starting page from
     * the type extra without animation. A missing extra defaults to photo (0).
     */
    private fun initViewPager() {
        binding.searchViewPager.run {
            // Swiping is disabled, so pages change only through tab taps or setCurrentItem.
            isUserInputEnabled = false
            adapter = CommonViewPagerAdapter(this@SearchMainActivity, createFragments())
        }

        actionbarController.tabLayout?.run {
            // Position 0 gets the image title, and every other position gets the file-search
            // title.
            val setTabTitle: (TabLayout.Tab, Int) -> Unit = { tab: TabLayout.Tab, position: Int ->
                tab.text = if (position == 0) {
                    getString(R.string.filter_title_image)
                } else {
                    getString(R.string.filesearch)
                }

                // 탭의 contentDescription 은 text 와 같은 값으로 설정한다.
                tab.contentDescription = tab.text
            }

            // attach() must run after the adapter is set above, so that the mediator creates one
            // tab per adapter page.
            TabLayoutMediator(
                this,
                binding.searchViewPager,
                setTabTitle
            ).attach()

            this.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab yields a null position, which doesn't equal 0, so it takes
                        // the else branch along with position 1.
                        if (tab?.position == SearchType.PHOTO.ordinal) {
                            Nds.event("FileSearch", "nor", "changemode_photo")
                        } else {
                            Nds.event("PhotoSearch", "nor", "changemode_file")
                        }
                    }
                }
            )
        }

        // extra 에서 받은 SearchType 값에 따라 초기 Fragment 를 변경한다.
        binding.searchViewPager.setCurrentItem(
            intent?.getIntExtra(EXTRA_SEARCH_TYPE, SearchType.PHOTO.ordinal) ?: SearchType.PHOTO.ordinal,
            false
        )
    }
    // ------------------------------------------------------------------------------------------------------------ //
    // endregion 초기화
    // ------------------------------------------------------------------------------------------------------------ //
}
