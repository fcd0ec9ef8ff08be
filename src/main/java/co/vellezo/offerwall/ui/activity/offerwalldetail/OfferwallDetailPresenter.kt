/*
 * Drives the ad detail view: it loads one ad through the repository, keeps it as the current ad
 * and runs the participate request through LogicApi. subscribe starts a load unless the last
 * request failed, then registers a local receiver so a "postback_complete" broadcast reloads the
 * ad; unsubscribe removes that receiver. isNetworkDisabled is shared by loads and participation:
 * every failure sets it and every success clears it. A participation result either opens the
 * landing URL or reports an error and reloads.
 */
package co.vellezo.offerwall.ui.activity.offerwalldetail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ad.AdStatus
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.networks.UriHandler
import co.vellezo.offerwall.ui.activity.offerwalldetail.OfferwallDetailContract.View.MessageType
import com.google.gson.GsonBuilder
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import retrofit2.HttpException

class OfferwallDetailPresenter(
    private val adId: Int,
    private val adRepository: AdRepository,
    private val view: OfferwallDetailContract.View,
    private val context: Context
) :
    OfferwallDetailContract.Presenter {

  /**
   * While true, subscribe skips its automatic load, but the broadcast receiver and error paths
   * still call loadData.
   */
  private var isNetworkDisabled = false
  private var mCurrentAd: Ad? = null
  /**
   * Becomes true after the first subscribe load, so the "ad_list" tag is sent once per presenter
   * and later loads send "refresh".
   */
  private var isFirstLoading = false

  private val disposables = CompositeDisposable()

  /**
   * Any broadcast matching the filter reloads with "refresh"; the intent's contents are not read.
   */
  private val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      loadData("refresh")
    }
  }

  init {
    view.presenter = this
  }

  override fun subscribe() {

    if (!isNetworkDisabled) {
      val from: String

      if (!isFirstLoading) {
        from = "ad_list"
        isFirstLoading = true
      } else {
        from = "refresh"
      }

      loadData(from)
    }

    // Registered even when the load is skipped, so a postback can still refresh the screen after a
    // failure.
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(broadcastReceiver, IntentFilter("postback_complete"))
  }

  override fun unsubscribe() {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
  }

  override fun loadData(from: String) {

    view.setLoadingIndicator(true)

    adRepository.getAd(adId, from, object : AdDataSource.GetAdCallback {

      override fun onAdLoaded(ad: Ad?) {

        view.setLoadingIndicator(false)

        // The loading indicator is cleared before this check, whereas onDataNotAvailable clears it
        // only while the view is active.
        if (!view.isActive || ad == null) {
          return
        }

        // An ad whose id differs from the requested one counts as an error: asking for 42 and
        // receiving 17 shows the error view and default title, and mCurrentAd keeps its old value.
        if (ad.id != adId) {
          view.showNetworkErrorView()
          view.setActionBarTitle(VellezoInternal.defaultOfferwallDetailTitle)
          return
        }

        isNetworkDisabled = false
        view.hideNetworkErrorView()

        mCurrentAd = ad
        view.loadAdDetail(ad)
      }

      override fun onDataNotAvailable(e: Throwable) {

        if (!view.isActive) {
          return
        }
        view.setLoadingIndicator(false)

        isNetworkDisabled = true
        view.showNetworkErrorView()
        VellezoInternal.getOfferwallListener()?.onError(e)
      }
    })
  }

  override fun requestParticipate() {

    // The checks run in order (no ad, time cap, completed, installed CPI app) and the first match
    // stops; the time-cap case shows a message without notifying the listener.
    if (mCurrentAd == null) {
      VellezoInternal.getOfferwallListener()?.onParticipateFailure(
          VellezoError(304, "\ud574\ub2f9 \uad11\uace0\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
      )
      return
    }

    if (mCurrentAd!!.adStatus == AdStatus.EXCEED_TIME_CAP) {
      view.showMessage(MessageType.EXCEED_TIME_CAP)
      return
    }

    if (mCurrentAd!!.isCompleted()) {
      VellezoInternal.getOfferwallListener()?.onParticipateFailure(
          VellezoError(309, "\uc774\ubbf8 \ucc38\uc5ec\ud55c \uc774\ubca4\ud2b8 \uc785\ub2c8\ub2e4.")
      )

      view.showMessage(MessageType.ALREADY_DONE)
      return
    }

    // The package name is force-unwrapped, so a cost-per-install ad must carry one.
    if (mCurrentAd!!.isCostPerInstall() && VellezoInternal.isInstalled(mCurrentAd!!.packageName!!)) {
      VellezoInternal.getOfferwallListener()?.onParticipateFailure(
          VellezoError(310, "\uc571\uc774 \uc774\ubbf8 \uc124\uce58\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.")
      )
      view.showMessage(MessageType.ALREADY_INSTALLED)
      return
    }

    // The ad as it is now; later refreshes may replace mCurrentAd before the result arrives
    val currentAd = mCurrentAd!!

    val disposable = LogicApi.participate(adId)
        .subscribe({ ad ->
          isNetworkDisabled = false
          // Stores the ad id, package name and the click key from the response through
          // InstallPackages.
          if (currentAd.isCostPerInstall()) {
            InstallPackages.insertPackageInfo(context, currentAd.id, currentAd.packageName, ad.clickKey)
          }

          // Placeholders in the landing URL are filled in by UriHandler before the scheme check.
          val landingUrl = UriHandler.replaceParams(ad.landingUrl)
          if (landingUrl.startsWith("market://") && !VellezoInternal.isMarketEnabled()) {
            view.showMessage(MessageType.NOT_FOUND_PLAYSTORE)
          } else {
            VellezoInternal.getOfferwallListener()?.onParticipateSuccess()

            view.landing(landingUrl)
          }
        }, { e ->
          isNetworkDisabled = true

          // Only 4xx responses have their body parsed as an VellezoError; other errors go to the
          // listener's onError instead.
          if (e is HttpException && e.code() / 100 == 4) {
            // A 404 gives 404 / 100 = 4 and is parsed here, while a 500 gives 5 and falls through
            // to onError.
            val error = e.response()
            val gson = GsonBuilder().create()

            // This default is what the view and listener get if parsing throws.
            var mError = VellezoError()
            try {
              // The refresh only runs when the error body parsed without an exception; otherwise
              // an empty VellezoError is shown.
              mError = gson.fromJson(error?.errorBody()?.string(), VellezoError::class.java)
              loadData("refresh")
            } catch (exception: Exception) {
            }

            view.showErrorMessage(mError)

            VellezoInternal.getOfferwallListener()?.onParticipateFailure(VellezoError(mError.code, mError.message))
            return@subscribe
          }

          // Errors that are not HTTP 4xx reach the listener unparsed, and the ad is reloaded in
          // every such case.
          VellezoInternal.getOfferwallListener()?.onError(e)
          loadData("refresh")
        }, {

        })
    disposables.add(disposable)
  }
}
