/*
 * Shows the current user's purchase history as a vertical list with a clickable header row above
 * the items. Each resume requests purchases for the user's uid and passes them to the adapter,
 * which fills the rows and shows an alert text when the list is empty. Pausing disposes the
 * pending request. Position 0 is reserved for the header, so every item row reads the data list
 * one index lower. The views and adapter are set up in onViewCreated, before onResume's response
 * can reach them.
 */
package co.vellezo.offerwall.integration.points.ui

import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoUriParser
import co.vellezo.offerwall.R
import co.vellezo.offerwall.integration.points.CircularImageView
import co.vellezo.offerwall.integration.points.api.PointsLogicApi
import co.vellezo.offerwall.integration.points.data.Purchase
import co.vellezo.offerwall.integration.points.data.PurchaseList
import co.vellezo.offerwall.ui.base.BaseFragment
import co.vellezo.offerwall.utils.ImageLoader
import io.reactivex.disposables.Disposable

class PurchaseListFragment : BaseFragment() {

    private lateinit var productList: RecyclerView
    private lateinit var alertMessage: TextView

    private lateinit var listAdapter: RecyclerAdapter
    private var selectedProductId: Int = 0

    /**
     * Kept so onPause can cancel a request still in flight.
     */
    private var purchaseRequest: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_purchase_list, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onResume() {
        super.onResume()

        setLoadingIndicator(true)

        // The list is requested again on every resume, so coming back to the screen refreshes it.
        // Both callbacks clear the loading indicator, and an error leaves the rows already shown
        // unchanged.
        purchaseRequest = PointsLogicApi.getPurchaseList(VellezoInternal.shared?.user!!.uid!!, 0).subscribe(
                { response: PurchaseList ->
                    setLoadingIndicator(false)
                    listAdapter.setData(response.purchases)
                },
                {
                    setLoadingIndicator(false)
                })
    }

    override fun onPause() {
        // Disposing before super.onPause stops a late response from updating the adapter once the
        // fragment is paused.
        purchaseRequest?.dispose()
        purchaseRequest = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productList = view.requireViewById(R.id.product_list)
        alertMessage = view.requireViewById(R.id.alertMessage)

        // Overrides smooth scrolling so it runs at a fixed physical speed.
        productList.layoutManager = object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
            override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
                val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // This is milliseconds per pixel, so one inch always takes 10 ms. At 440
                        // dpi, each pixel takes 10 / 440 ≈ 0.023 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }

        listAdapter = RecyclerAdapter()
        productList.adapter = listAdapter
    }

    /**
     * Row 0 is the header and rows 1..n are the purchases.
     */
    private inner class RecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var TYPE_HEADER = 0
        private val TYPE_ITEM = 1

        private var headerView: View? = null

        private var dataSet: List<Purchase> = listOf()

        /**
         * Replaces the whole list and redraws every row. An empty list still leaves the header
         * row.
         */
        fun setData(purchaseList: List<Purchase>) {
            dataSet = purchaseList

            val empty = purchaseList.isEmpty()
            if (empty) {
                alertMessage.visibility = View.VISIBLE
            } else {
                // INVISIBLE hides the alert but keeps its space in the layout.
                alertMessage.visibility = View.INVISIBLE
            }

            // This sets the click listener only when a header view has already been inflated,
            // because headerView stays null until then.
            updateHeaderInfo()

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                // The inflated header is stored so updateHeaderInfo can attach its listener to it.
                headerView = layoutInflater.inflate(R.layout.purchase_listview_header, parent, false)
                HeaderViewHolder(headerView!!)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.purchase_list_item, parent, false)
                ItemViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ItemViewHolder) {
                // Shifts past the header: row 1 shows dataSet[0]. getOrNull returns null for an
                // index out of range, and bind then leaves the row unchanged.
                holder.bind(dataSet.getOrNull(position - 1))
            }
        }

        override fun getItemCount(): Int {
            // Three purchases give four rows.
            return dataSet.size + 1 // +header
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) TYPE_HEADER else TYPE_ITEM
        }

        private fun updateHeaderInfo() {
            try {
                headerView?.setOnClickListener() {
                    val context = activity!!
                    // The contact URL is parsed and resolved to an intent. The intent is started
                    // only if process returns one.
                    VellezoUriParser.process(context, Uri.parse(VellezoInternal.serverInfo.contactUrl))?.let { startActivity(it) }
                }
            } catch (_: Exception) {
            }
        }

        private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateLabel: TextView = itemView.requireViewById(R.id.dateLabel)
        private val brandNameLabel: TextView = itemView.requireViewById(R.id.brandNameLabel)
        private val productNameLabel: TextView = itemView.requireViewById(R.id.productNameLabel)
        private val pointsLabel: TextView = itemView.requireViewById(R.id.pointsLabel)
        private val thumbnail: CircularImageView = itemView.requireViewById(R.id.thumbnail)

        fun bind(purchase: Purchase?) {
            purchase?.let {
                val activity = this@PurchaseListFragment.activity

                // Takes the first ten characters of createdAt and turns each dash into a dot. A
                // value shorter than ten characters makes substring throw.
                dateLabel.text = it.createdAt.substring(0, 10).replace("-", ".")
                brandNameLabel.text = it.brandName
                productNameLabel.text = it.productName
                // Adds a plus sign and groups digits by locale, so 1500 becomes "+1,500" in an
                // English locale.
                pointsLabel.text = String.format("+%,d", it.points)

                // The image is only requested while the fragment is attached to an activity and a
                // thumbnail URL exists.
                if (activity != null && it.thumbnailUrl != null)
                    ImageLoader.downloadFileAsync(activity, it.thumbnailUrl, thumbnail)
            }
        }
    }

    companion object {
        private const val MILLISECONDS_PER_INCH = 10f
    }
}
