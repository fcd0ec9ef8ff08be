/*
 * Shows a two-page account screen: a tab strip kept in step with a ViewPager whose adapter builds
 * a points-history fragment for page 0 and a purchase-list fragment for page 1. onCreate sets the
 * theme before super.onCreate and installs a custom toolbar whose back button finishes the
 * activity. It then adds the two tabs, and the tab count sizes the adapter, so the tabs must be
 * added before the adapter is created. Swipes move the tab indicator through a page-change
 * listener. Selecting a tab moves the pager, bolds that tab's label and unbolds the one it
 * replaced.
 */
package co.vellezo.offerwall.integration.points.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.utils.RewardTypeManager
import co.vellezo.offerwall.utils.setupActionBar

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener

/**
 * 유저 페이지
 */
class UserAccountActivity : BaseActivity() {
    /** 타이틀바 */
    private var toolbar: View? = null

    /**
     * These views are found lazily on first access, so they must not be touched before
     * setContentView runs in onCreate.
     */
    private val tabLayout: TabLayout by lazy {
        requireViewById<TabLayout>(R.id.tabLayout)
    }

    private val contentPager: ViewPager by lazy {
        requireViewById<ViewPager>(R.id.contentPager)
    }

    private val userRoot: View by lazy {
        requireViewById<View>(R.id.user_root)
    }

    private lateinit var pagerAdapter: ContentsPagerAdapter
    /**
     * Resolves to the lazily found user_root view, so reading it before the layout is set fails.
     */
    override val rootView: View get() {
        return userRoot
    }

    /**
     * Inflates the custom tab layout with no parent and writes the label into its txt_name view.
     * Callers later restyle that same view to mark selection.
     */
    private fun createTabView(tabName: String): View {
        val tabView: View =
            LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val txt_name: TextView = tabView.requireViewById(R.id.txt_name)
        txt_name.text = tabName
        return tabView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in effect when the base class and the
        // layout are set up.
        setTheme(R.style.AppTheme_NoActionBar)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_account)


        // 액션 바 설정
        setupActionBar(R.id.toolbar) {
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(false)
            // The inflated toolbar is kept in the field because setActionBarTitle looks up
            // lbl_title inside it. It must be assigned before the title is set below.
            toolbar = layoutInflater.inflate(
                R.layout.toolbar_base, null
            ).apply {
                requireViewById<ImageButton>(R.id.btn_back).setOnClickListener {
                    finish()
                }
            }

            it.setCustomView(
                toolbar, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
        }
        setActionBarTitle("마이 페이지")

        val rewardType = RewardTypeManager.getTopPriorityRewardType()
        // For example, a top-priority reward type named Cash gives the label "Cash 적립내역". With no
        // reward type, the label is just "적립내역".
        val tab = createTabView(
            if (rewardType != null) "${rewardType.name} 적립내역" else "적립내역"
        )
        // The first tab is bolded by hand, since it is already selected when added and the
        // selection listener is only registered afterwards.
        tab.findViewById<TextView>(R.id.txt_name)?.setTypeface(null, Typeface.BOLD)
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab))

        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView("쿠폰 지급내역")))


        val fragmentManager = supportFragmentManager
        // Two tabs were added, so pageCount is 2 and the adapter serves exactly those two pages.
        val pageCount = tabLayout.tabCount

        // ViewPage 에 ContentsPagerAdapter 를 등록
        // pagerAdapter 는 프래그먼트를 리스트 형태로 관리
        pagerAdapter = ContentsPagerAdapter(fragmentManager, pageCount)
        contentPager.adapter = pagerAdapter

        // 스크롤을 하면 대처할 리스너를 설정합니다.
        // ViewPage 에 TabLayout 을 매핑시켜 스크롤시에 탭의 indicator(인디케이터)가 반응할 수 있도록 합니다.
        contentPager.addOnPageChangeListener(TabLayoutOnPageChangeListener(tabLayout))

        // TabLayout 에서 탭이 선택되었을 때 이벤트 처리 리스너를 설정합니다.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 선택된 탭 번호의 페이지로 이동합니다.
                contentPager.currentItem = tab!!.position
                tab.customView?.findViewById<TextView>(R.id.txt_name)?.setTypeface(null, Typeface.BOLD)
            }

            // Resets the label of the tab losing selection, so that only one tab is bold at a
            // time.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.txt_name)?.setTypeface(null, Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * 탭에 맞게 Fragment 를 [ViewPager] 에 등록시키기 위한 Adapter 입니다.
     */
    inner class ContentsPagerAdapter(
        fm: FragmentManager,
        private val mPageCount : Int) : FragmentStatePagerAdapter(fm) {
        /**
         * Positions 0 and 1 match the two tabs, and any other position falls back to the points
         * history list. A new fragment is built on every call.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> PointsHistoryListFragment()
                1 -> PurchaseListFragment()
                else -> PointsHistoryListFragment()
            }
        }

        override fun getCount(): Int {
            return mPageCount
        }
    }


    /**
     * Sets the title text inside the custom toolbar. It does nothing if the toolbar has not been
     * inflated yet or has no lbl_title view.
     */
    fun setActionBarTitle(title: String?) {

        try {
            toolbar?.findViewById<TextView>(R.id.lbl_title)?.text = title
        } catch (e: Exception) {
        }
    }
}
