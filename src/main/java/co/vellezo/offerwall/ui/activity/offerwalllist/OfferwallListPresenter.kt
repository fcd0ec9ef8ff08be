/*
 * Loads the ads for a tab slug from AdRepository, orders them and hands the tabs and ads to the
 * view, or shows an error view on failure. subscribe triggers a load unless the last one failed.
 * It also registers a local receiver that reloads on each "postback_complete" broadcast.
 * unsubscribe removes that receiver, after first flushing the ad IDs recorded by impression to
 * LogicApi. The view is linked back to this presenter at construction.
 */
package co.vellezo.offerwall.ui.activity.offerwalllist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.utils.VellezoLogger

class OfferwallListPresenter(
    val adRepository: AdRepository,
    val view: OfferwallListContract.View,
    private val context: Context
) : OfferwallListContract.Presenter {

    /**
     * A null slug is requested as "all" by loadData.
     */
    private var currentSlug: String? = null
    override fun getCurrentSlug(): String? = currentSlug
    override fun setCurrentSlug(currentUrl: String?) {
        currentSlug = currentUrl
    }
    /**
     * Set after a failed load and cleared by a successful one; while it is set, subscribe does not
     * reload automatically.
     */
    private var isNetworkDisabled = false

    /**
     * IDs of ads seen since the last sendImpression; because it is a set, an ad seen several times
     * is reported once per batch.
     */
    private var visibleItem = HashSet<Int>()

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadData(currentSlug)
        }
    }

    init {
        view.presenter = this
    }

    override fun impression(ad: Ad) {
        if (!visibleItem.contains(ad.id)) {
            visibleItem.add(ad.id)
        }
    }

    override fun loadData(slug: String?) {
        this.currentSlug = slug

        view.setLoadingIndicator(true)
        adRepository.getAdList(slug ?: "all", "ad_list", object : AdDataSource.LoadAdListCallback {
            override fun onAdListLoaded(tabs: List<Tab>?, tasks: List<Ad>) {
                try {
                    // Results arriving after the view is no longer active are dropped.
                    if (!view.isActive()) return

                    // Builds three groups, each ordered by descending priority: incomplete ads
                    // with status NORMAL or END, then incomplete ads with any other status, then
                    // completed ads. Example: incomplete NORMAL A (priority 1), incomplete other B
                    // (5), completed C (9) and incomplete END D (3) end up as D, A, B, C.
                    val sorted = mutableListOf<Ad>()
                    sorted.addAll(tasks.asSequence()
                            .filter {
                                it.isCompleted == false
                                        && (it.adStatus == Ad.AdStatus.NORMAL || it.adStatus == Ad.AdStatus.END)
                            }
                            .sortedByDescending { it.priority }
                            .toList())
                    sorted.addAll(tasks.asSequence()
                            .filter {
                                it.isCompleted == false
                                        && !(it.adStatus == Ad.AdStatus.NORMAL || it.adStatus == Ad.AdStatus.END)
                            }
                            .sortedByDescending { it.priority }
                            .toList())
                    sorted.addAll(tasks.asSequence()
                            .filter {
                                it.isCompleted == true
                            }
                            .sortedByDescending {
                                it.priority
                            }
                            .toList())

                    view.hideNetworkErrorView()
                    view.setLoadingIndicator(false)
                    isNetworkDisabled = false
                    view.updateAdList(tabs, sorted)
                } catch (e: Exception) {
                    VellezoLogger.e(e.message)
                }
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                try {
                    if (!view.isActive()) return

                    view.setLoadingIndicator(false)
                    // Blocks the automatic reload in subscribe until a later load succeeds.
                    isNetworkDisabled = true
                    VellezoInternal.offerwallListener?.onError(throwable)
                    view.showNetworkErrorView()
                } catch (e: Exception) {
                    VellezoLogger.e(e.message)
                }
            }
        })
    }

    override fun result(requestCode: Int, resultCode: Int) {
    }

    fun sendImpression() {

        view.updateImpression()

        // The IDs are copied before clearing, so the next batch starts empty; the request is only
        // sent when there is at least one ID, and its result and errors are ignored.
        val ids = ArrayList<Int>(visibleItem)
        visibleItem.clear()
        if (ids.size > 0) {
            LogicApi.impression(ids)
                    .subscribe({}, {}, {})
        }
    }

    override fun subscribe() {
        if (!isNetworkDisabled) {
            loadData(currentSlug)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, IntentFilter("postback_complete"))
    }

    override fun unsubscribe() {
        // Pending impressions are sent before the receiver is removed, so leaving the screen still
        // reports what was seen.
        sendImpression()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }
}
