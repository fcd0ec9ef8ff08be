/*
 * Shows the signed-in user's points history in a RecyclerView whose first row is a fixed header.
 * onViewCreated builds the list and its adapter. onResume asks PointsLogicApi for the first page
 * and hands the result to the adapter. onPause disposes of any request still running, so no result
 * is delivered while the fragment is paused. The adapter also shows or hides the alert message
 * depending on whether the list is empty.
 */
package co.vellezo.offerwall.integration.points.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.integration.points.api.PointsLogicApi
import co.vellezo.offerwall.integration.points.data.PointsHistory
import co.vellezo.offerwall.integration.points.data.PointsHistoryList
import co.vellezo.offerwall.ui.base.BaseFragment
import io.reactivex.disposables.Disposable

/**
 * The points the user has earned, newest first as the server sends them, below a header row.
 * Laid out like PurchaseListFragment.
 */
class PointsHistoryListFragment : BaseFragment() {

    private lateinit var historyList: RecyclerView
    private lateinit var alertMessage: TextView

    private lateinit var listAdapter: RecyclerAdapter

    /**
     * Set only between onResume and onPause, so the running request can be disposed of.
     */
    private var historyRequest: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_points_history_list, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Without a signed-in user nothing is requested, no spinner is shown and the list keeps
        // its current rows.
        val uid = VellezoInternal.shared?.user?.uid ?: return
        setLoadingIndicator(true)

        // Reloads the first page on every resume.
        historyRequest = PointsLogicApi.getPointsHistoryList(uid, HISTORY_TYPE, 0).subscribe(
                { response: PointsHistoryList ->
                    setLoadingIndicator(false)
                    listAdapter.setData(response.pointsHistories)
                },
                {
                    // On failure only the spinner is hidden: rows already shown stay, and no error
                    // is displayed.
                    setLoadingIndicator(false)
                })
    }

    override fun onPause() {
        historyRequest?.dispose()
        historyRequest = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain both ids; the !! makes a missing one fail here instead of on
        // first use.
        historyList = view.findViewById<RecyclerView>(R.id.product_list)!!
        alertMessage = view.findViewById<TextView>(R.id.alertMessage)!!

        historyList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        listAdapter = RecyclerAdapter()
        historyList.adapter = listAdapter
    }

    private inner class RecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val TYPE_HEADER = 0
        private val TYPE_ITEM = 1

        private var dataSet: List<PointsHistory> = listOf()

        fun setData(historyList: List<PointsHistory>) {
            dataSet = historyList
            // With an empty list only the header row remains, so the message is shown. INVISIBLE
            // rather than GONE keeps its space in the layout.
            alertMessage.visibility = if (historyList.isEmpty()) View.VISIBLE else View.INVISIBLE
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_HEADER) {
                HeaderViewHolder(layoutInflater.inflate(R.layout.point_history_listview_header, parent, false))
            } else {
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.points_history_list_item, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header holders have nothing to bind.
            if (holder is ItemViewHolder) {
                // Position 0 is the header.
                holder.bind(dataSet.getOrNull(position - 1))
            }
        }

        /**
         * With 3 histories there are 4 rows: the header at 0 and the histories at 1 to 3, read as
         * dataSet[position − 1] in onBindViewHolder.
         */
        override fun getItemCount(): Int = dataSet.size + 1 // +header

        override fun getItemViewType(position: Int): Int {
            // Only position 0 is a header, so onCreateViewHolder builds exactly one
            // HeaderViewHolder per layout pass.
            return if (position == 0) TYPE_HEADER else TYPE_ITEM
        }

        private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val brandNameLabel: TextView = itemView.findViewById<TextView>(R.id.brandNameLabel)!!
        private val productNameLabel: TextView = itemView.findViewById<TextView>(R.id.productNameLabel)!!
        private val pointsLabel: TextView = itemView.findViewById<TextView>(R.id.pointsLabel)!!

        /**
         * A null history leaves the row's labels as they were.
         */
        fun bind(history: PointsHistory?) {
            history?.let {
                brandNameLabel.text = it.campaignName
                // "2020-01-31T..." is shown as "2020.01.31".
                productNameLabel.text = it.createdAt.take(10).replace("-", ".")
                // %,d groups thousands by the default locale, so 1500 points reads "+1,500" in an
                // English locale.
                pointsLabel.text = String.format("+%,d", it.points)
            }
        }
    }

    companion object {
        /**
         * Sent as the history type on each request, together with page 0.
         */
        private const val HISTORY_TYPE = "all"
    }
}
