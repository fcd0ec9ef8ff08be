/*
 * Shows the detail screen for one offerwall ad and turns taps on its call-to-action button into a
 * participation request. The presenter pushes data in through loadAdDetail, which fills the views
 * and puts the button into one of three states: completed and disabled, counting down each second
 * until the ad can be joined again, or enabled with the ad's own label. Taps go through a
 * PublishSubject that is subscribed in onResume and disposed, with every other subscription, in
 * onPause, so the presenter link and the tap pipeline exist only while the fragment is resumed.
 * With no user id, a tap starts a login instead; a successful login marks later loads as logged-in
 * and, when points are allowed, fetches or creates the user record.
 */
package co.vellezo.offerwall.ui.activity.offerwalldetail

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.LoginListener
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.UserDataSource
import co.vellezo.offerwall.integration.points.data.source.UserRepository
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.BaseNetworkErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.offerwalldetail.OfferwallDetailContract.View.MessageType
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.RewardTypeManager
import co.vellezo.offerwall.utils.UIHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class DefaultOfferwallDetailFragment : BaseOfferwallDetailFragment() {
    /**
     * Carries button taps; loadAdDetail's click listener emits into it and the subscription built
     * in initPublishSubject consumes them. With no subscriber, as when paused, a PublishSubject
     * drops the event.
     */
    private val publishSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Holds the tap subscription and the countdown ticker; clear() in onPause disposes both but
     * leaves the container usable, so onResume can add a fresh tap subscription.
     */
    private val disposables = CompositeDisposable()

    override lateinit var presenter: OfferwallDetailContract.Presenter

    private lateinit var thumbnail: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var info: TextView
    private lateinit var info_head: TextView
    private lateinit var description: TextView
    private lateinit var btn_call_to_action: Button
    private lateinit var view_offerwall: View
    private lateinit var view_event_image: ImageView

    private var networkErrorView: BaseNetworkErrorView? = null
    private var ad: Ad? = null
    /**
     * Set only after a login succeeds from this screen; afterwards loadAdDetail warns with
     * ALREADY_DONE when the loaded ad is already completed.
     */
    private var loadWithLogin = false
    /**
     * The ticker currently running, kept apart from the composite so the next loadAdDetail can
     * stop just that one before deciding whether to start another.
     */
    private var nextParticipateDisposable: Disposable? = null
    /**
     * Captured once in onViewCreated before any state change, so the enabled state can restore the
     * original colors after the countdown state has greyed the text.
     */
    private var defaultTextColors: ColorStateList? = null

    companion object {
        private const val ARGUMENT_AD_ID = "AD_ID"

        /**
         * The ad id goes into the arguments Bundle, which the framework keeps when the fragment is
         * recreated, unlike a constructor parameter.
         */
        fun newInstance(adId: Int): DefaultOfferwallDetailFragment {
            val fragment = DefaultOfferwallDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ARGUMENT_AD_ID, adId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing the presenter first and then clearing disposables stops both incoming data
        // and the tap and ticker streams while the screen is not in the foreground.
        presenter.unsubscribe()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // The tap pipeline is rebuilt before presenter.subscribe, so any button state the
        // presenter produces on resume already has a live consumer for taps.
        initPublishSubject()
        presenter.subscribe()
    }

    override fun hideNetworkErrorView() {
        networkErrorView?.hide()
        // Nulling the reference lets showNetworkErrorView create a new view next time instead of
        // reusing one that was hidden.
        networkErrorView = null
    }

    /**
     * Reports the fragment as active only while it is attached to an activity, so callbacks can
     * skip view work after detach.
     */
    override fun isActive(): Boolean = isAdded

    override fun landing(url: String) {
        // Hands the URL to whatever app handles ACTION_VIEW for it, typically a browser or a
        // store.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    override fun loadAdDetail(ad: Ad) {
        view_offerwall.visibility = View.VISIBLE
        // Kept so showMessage can look up the reward name of the ad currently shown.
        this.ad = ad

        var call_to_action = ""

        ad?.viewItemsInfo?.let { viewItemsInfo ->
            if (loadWithLogin && ad.isCompleted()) {
                // Runs on every load after a login, so a user who logs in and turns out to have
                // finished this ad already gets the dialog at once.
                showMessage(OfferwallDetailContract.View.MessageType.ALREADY_DONE)
            }

            // The context check avoids requireContext throwing when the fragment is detached while
            // a load arrives.
            if (viewItemsInfo.image?.isNotBlank() == true && context != null) {
                ImageLoader.downloadFileAsync(
                    context = requireContext(),
                    url = viewItemsInfo.image,
                    imageView = thumbnail
                )
            }

            // Null or empty titles become an empty string; otherwise Html.fromHtml turns markup in
            // the text into styled spans.
            title.text = if (viewItemsInfo.title.isNullOrEmpty()) {
                ""
            } else {

                Html.fromHtml(viewItemsInfo.title)
            }

            subtitle.text = if (viewItemsInfo.subtitle.isNullOrEmpty()) {
                ""
            } else {
                Html.fromHtml(viewItemsInfo.subtitle)
            }

            info.text = viewItemsInfo.eventNotice
            call_to_action = viewItemsInfo.callToAction!!
            // A blank notice detail hides both the header and the body so no empty section is left
            // showing.
            if (!viewItemsInfo.noticeDetail.isNullOrBlank()) {
                info_head.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
                description.text = viewItemsInfo.noticeDetail
            } else {
                info_head.visibility = View.GONE
                description.visibility = View.GONE
                description.text = ""
            }

            if (!viewItemsInfo.eventNoticeImage.isNullOrBlank() && context != null) {
                ImageLoader.downloadFileAsync(
                    context = requireContext(),
                    url = viewItemsInfo.eventNoticeImage,
                    imageView = view_event_image
                )
            }

            // Pushes the ad's title-bar text up to the host activity's action bar when the ad
            // supplies one.
            viewItemsInfo.titleBar?.let { setActionBarTitle(it) }
        }

        // CompositeDisposable.remove also disposes the removed ticker, so at most one countdown
        // from this fragment updates the button after each load.
        nextParticipateDisposable?.let { disposables.remove(it) }
        nextParticipateDisposable = null
        // A completed ad wins over any status: the button shows the completed label, uses the
        // disabled background and cannot be clicked.
        if (ad.isCompleted()) {
            btn_call_to_action.text = "받기완료"
            btn_call_to_action.setBackgroundResource(R.drawable.default_base_button_disable)
            btn_call_to_action.isEnabled = false
        } else {
            when (ad.adStatus) {
                Ad.AdStatus.EXCEED_TIME_CAP -> {
                    btn_call_to_action.setBackgroundResource(R.drawable.default_base_button_disable)
                    // Draws the countdown right away, since the ticker's first tick comes only one
                    // second later.
                    updateNextParticipateText(ad)
                    startNextParticipateUpdater(ad)
                    btn_call_to_action.setTextColor(
                        btn_call_to_action.resources.getColor(R.color.colorVellezoButtonDisableText)
                    )
                }
                else -> {
                    btn_call_to_action.setBackgroundResource(R.drawable.default_base_button_enable)
                    defaultTextColors?.let { btn_call_to_action.setTextColor(it) }
                    // The label comes from the ad's callToAction; it stays empty when the ad has
                    // no viewItemsInfo.
                    btn_call_to_action.text = call_to_action
                }
            }
            // Both non-completed states leave the button clickable, including the countdown state,
            // so a tap still reaches the participation path.
            btn_call_to_action.isEnabled = true
        }


        // Replaced on every load; it only emits into the subject, so throttling and login checks
        // stay in one place.
        btn_call_to_action.setOnClickListener {
            publishSubject.onNext("participate")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_offerwall_detail, container, false)
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        thumbnail = view.requireViewById(R.id.thumbnail)
        view_offerwall = view.requireViewById(R.id.view_offerwall)
        title = view.requireViewById(R.id.title)
        subtitle = view.requireViewById(R.id.subtitle)
        info = view.requireViewById(R.id.info)
        info_head = view.requireViewById(R.id.info_head)
        description = view.requireViewById(R.id.description)
        view_event_image = view.requireViewById(R.id.view_event_image)
        btn_call_to_action = view.requireViewById(R.id.btn_call_to_action)
        // Read before loadAdDetail can change the button, so this holds the layout's own colors.
        defaultTextColors = btn_call_to_action.textColors
        view.getViewTreeObserver()
            .addOnGlobalLayoutListener(
                object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            val params: ViewGroup.LayoutParams = thumbnail.getLayoutParams()
                            // Sets the thumbnail to a 12:13 width-to-height ratio using integer
                            // math: width 1080 gives 1080/12 = 90, times 13 = 1170; width 1000
                            // gives 83 * 13 = 1079, since the division truncates first.
                            params.height = requireView().getWidth() / 12 * 13
                            thumbnail.setLayoutParams(params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            )
    }

    /**
     * Only an OfferwallDetailActivity host can show the title; under any other host the cast fails
     * and the error is just logged.
     */
    override fun setActionBarTitle(title: String) {
        try {
            (activity as OfferwallDetailActivity).setActionBarTitle(title)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showMessage(type: OfferwallDetailContract.View.MessageType) {
        // Falls back to a fixed reward label when no ad is loaded, it has no reward type id, or
        // the lookup finds nothing.
        val rewardName = ad?.rewardTypeId?.let { RewardTypeManager.getRewardTypeWithId(it) }?.name ?: "리워드"
        val message = when (type) {
            MessageType.ALREADY_INSTALLED -> "앱이 이미 설치되어 있습니다."
            MessageType.ALREADY_DONE -> "이미 참여한 이벤트입니다."
            MessageType.NOT_FOUND_PLAYSTORE -> "최신버전의 google play가 설치되어 있어야 참여가 가능합니다."
            MessageType.EXCEED_TIME_CAP -> "준비된 수량이 모두 소진되었습니다.\n$rewardName 준비가 완료되면\n다시 참여 하실 수 있습니다."
            else -> ""
        }

        // Message types without text here produce an empty string and therefore no dialog.
        if (message.isNotEmpty()) {
            VellezoDialog.Builder(context)
                .setMessage(message)
                .setSubmitButton("확인", null)
                .create()
                .show()
        }
    }

    override fun showNetworkErrorView() {
        // Any current error view is hidden first, so repeated calls do not stack overlays on the
        // root.
        hideNetworkErrorView()
        val context = this.context ?: return

        networkErrorView = DefaultNetworkErrorView(context).apply {
            setOnRetryListener(object : BaseNetworkErrorView.OnRetryListener {
                override fun onRetry() {
                    // Retry asks the presenter to load again; on success the presenter can call
                    // hideNetworkErrorView.
                    presenter.loadData("reload")
                }
            })
        }
        (view as ViewGroup).addView(networkErrorView)
    }

    private fun initPublishSubject() {
        val disposable =
            publishSubject
                .throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    // No user id means not logged in, so the tap is turned into a login request
                    // instead of participation.
                    if (Vellezo.getUid() == null) {
                        // Without an offerwall listener there is no one to perform the login, and
                        // the tap does nothing.
                        Vellezo.offerwallListener?.let {
                            Vellezo.setLoginListener(object : LoginListener {
                                override fun success() {
                                    // Clears itself first so the listener fires for this one login
                                    // only.
                                    Vellezo.setLoginListener(null)
                                    loadWithLogin = true
                                    if (VellezoInternal.allowPoints) {
                                        val repository = UserRepository()
                                        // Runs only when points are allowed: it fetches the user
                                        // for the new id and, if none exists, registers one.
                                        repository.getUser(
                                            Vellezo.getUid()!!,
                                            object : UserDataSource.LoadUserCallback {
                                                override fun onDataNotAvailable() {
                                                    showError("사용자 정보를 가져오는데 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
                                                }

                                                override fun onUserInfoLoaded(user: User) {
                                                    VellezoInternal.shared?.user = user
                                                }

                                                override fun onUserNotFound() {
                                                    repository.registUser(
                                                        Vellezo.getUid()!!,
                                                        object : UserDataSource.CreateUserCallback {
                                                            override fun onDataNotAvailable() {
                                                                showError("사용자 정보를 가져오는데 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
                                                            }

                                                            override fun onUserAlreadyExist() {
                                                            }

                                                            override fun onUserCreated(user: User) {
                                                                VellezoInternal.shared?.user =
                                                                    user
                                                                // Newly created users get mustShowProduct set; users
                                                                // found through getUser do not.
                                                                VellezoInternal.shared
                                                                    ?.mustShowProduct = true
                                                            }
                                                        }
                                                    )
                                                }
                                            }
                                        )
                                    }
                                }
                            })
                            // Login success does not request participation by itself; it updates
                            // state and the user record, and a later tap takes the else branch.
                            it.requestLogin(requireActivity())
                        }
                    } else {
                        // Logged-in taps go straight to the presenter.
                        presenter.requestParticipate()
                    }
                }

        disposables.add(disposable)
    }

    private fun updateNextParticipateText(ad: Ad) {
        var timerText: CharSequence = ""

        try {

            // Remaining time comes from the ad's next-participation timestamp minus server time,
            // both in milliseconds, divided down to whole seconds.
            var remainTimeSec = (ad.nextParticipateAt - Vellezo.getServerTime()) / 1000
            // Past times clamp to zero so the text reads 00:00:00 rather than negative numbers.
            if (remainTimeSec < 0) {
                remainTimeSec = 0
            }

            val textSize: Float
            val timerMsg: String

            // A day or more shows days and hours: 90061 s gives 90061/86400 = 1 day and (90061 %
            // 86400)/3600 = 3661/3600 = 1 hour. Less than a day shows hh:mm:ss: 3725 s gives
            // 01:02:05.
            if (remainTimeSec >= 86400) {

                textSize = UIHelper.spTopx(requireContext(), 18f)
                timerMsg = String.format(
                    "%d일 %02d시간 남음", remainTimeSec / 86400, remainTimeSec % 86400 / 3600
                )
            } else {
                textSize = UIHelper.spTopx(requireContext(), 20f)
                timerMsg = String.format(
                    "%02d:%02d:%02d",
                    remainTimeSec / 3600,
                    remainTimeSec % 3600 / 60,
                    remainTimeSec % 60
                )
            }

            val descMsg = "준비 중 $timerMsg"

            timerText = SpannableString(descMsg)
            val headerFontStyle = StyleSpan(Typeface.BOLD)
            val contentFontStyle = StyleSpan(Typeface.NORMAL)
            // The prefix is drawn at 18 in dp units, since the span's dip flag is true, and in
            // bold.
            timerText.setSpan(
                AbsoluteSizeSpan(18, true),
                timerText.indexOf("준비 중"),
                timerText.indexOf("준비 중") + "준비 중".length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            timerText.setSpan(
                headerFontStyle,
                timerText.indexOf("준비 중"),
                timerText.indexOf("준비 중") + "준비 중".length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            // The timer part uses the sp size converted to pixels, so this span's dip flag is
            // false; its position is found by indexOf after the prefix and a space.
            timerText.setSpan(
                AbsoluteSizeSpan(textSize.toInt(), false),
                timerText.indexOf(timerMsg),
                timerText.indexOf(timerMsg) + timerMsg.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            timerText.setSpan(
                contentFontStyle,
                timerText.indexOf(timerMsg),
                timerText.indexOf(timerMsg) + timerMsg.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as requireContext throwing once the fragment is detached, falls
            // back to a plain zero timer.
            timerText = "00:00:00"
        }

        btn_call_to_action.text = timerText
    }

    /**
     * This ticks every second on the main thread until onPause clears disposables. Each call to
     * loadAdDetail removes the previous ticker before a new one is added. The ticker never stops at zero;
     * it keeps redrawing "00:00:00" until the ad is loaded again.
     */
    fun startNextParticipateUpdater(ad: Ad) {
        // Ticks are produced off the main thread; observeOn moves each update to the main thread
        // because it changes the button's views.
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe {
                updateNextParticipateText(ad)
            }

        // Kept separately so the next loadAdDetail can stop this ticker; also added to the
        // composite so onPause stops it.
        nextParticipateDisposable = disposable
        disposables.add(disposable)
    }
}
