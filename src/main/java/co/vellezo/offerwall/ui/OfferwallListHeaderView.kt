/*
 * Fragment that inflates a header layout containing a TabLayout and keeps a reference to it in
 * tabLayout. It also defines a pager adapter that maps page 0 to PointsHistoryListFragment and
 * page 1 to PurchaseListFragment. A helper builds a custom tab view whose label is the given name.
 */
package co.vellezo.offerwall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import co.vellezo.offerwall.R
import co.vellezo.offerwall.integration.points.ui.PointsHistoryListFragment
import co.vellezo.offerwall.integration.points.ui.PurchaseListFragment
import co.vellezo.offerwall.ui.base.BaseFragment
import com.google.android.material.tabs.TabLayout

class OfferwallListHeaderView : BaseFragment() {

    /**
     * The page count comes from the constructor, not from the cases in getItem, so any position
     * past 1 falls back to a points history page.
     */
    inner class ContentsPagerAdapter(fm: FragmentManager, private val mPageCount: Int) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return mPageCount
        }

        /**
         * Returns a new fragment instance on every call, and FragmentStatePagerAdapter calls it
         * whenever it needs a page it does not hold.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> PointsHistoryListFragment()
                1 -> PurchaseListFragment()
                else -> PointsHistoryListFragment()
            }
        }

    }

    /**
     * Null until onCreateView runs.
     */
    var tabLayout: TabLayout? = null

    private fun createTabView(tabName: String?): View {
        // Inflated without a parent, so layout_ attributes on the custom_tab root are dropped and
        // the caller decides where the view goes.
        val tabView = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
        val txtName: TextView = tabView.findViewById<View>(R.id.txt_name) as TextView
        txtName.text = tabName
        return tabView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_offerwall_list_header, container, false)
        tabLayout = v.findViewById(R.id.tabLayout)
        return v
    }

}
