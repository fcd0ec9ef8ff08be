/*
 * Shows the offerwall ad list in a RecyclerView and turns user actions into presenter calls,
 * outgoing intents or a login request. The presenter pushes results into updateAdList, which fills
 * CustomAdapter, builds the tabs, shows the prepare view at most once and fills the points summary
 * in userView. CustomAdapter places an optional points spacer, an optional info header, the ad
 * rows and a footer, and getItem maps a list position back to an Ad. Taps travel through
 * PublishSubjects throttled to one event per second; they are subscribed in onResume and cleared
 * in onPause. Impressions are reported for the visible ads after each data update and whenever
 * scrolling stops.
 */
package co.vellezo.offerwall.ui.activity.offerwalllist

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoUriParser
import co.vellezo.offerwall.LoginListener
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Refreshable
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.UserDataSource
import co.vellezo.offerwall.integration.points.data.source.UserRepository
import co.vellezo.offerwall.integration.points.ui.PointsHistoryListFragment
import co.vellezo.offerwall.integration.points.ui.PurchaseListFragment
import co.vellezo.offerwall.integration.points.ui.UserAccountActivity
import co.vellezo.offerwall.integration.points.ui.UserFragment
import co.vellezo.offerwall.ui.BaseNetworkErrorView
import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.PrepareView
import co.vellezo.offerwall.utils.VellezoLogger
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.RewardTypeManager
import co.vellezo.offerwall.utils.showSnackBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DefaultOfferwallListFragment : BaseOfferwallListFragment() {
	/**
	 * Must be assigned before onResume, because onResume calls presenter.subscribe and a lateinit
	 * read before assignment throws.
	 */
	override lateinit var presenter: OfferwallListContract.Presenter
	private lateinit var offerwall_ads_list: RecyclerView
	private lateinit var view_offerwall: View
	private var listAdapter: CustomAdapter? = null
	private var userView: UserFragment? = null
	private var networkErrorView: BaseNetworkErrorView? = null
	/**
	 * Starts as the config's prepareViewHidden value, so when that is true updateAdList never
	 * shows the prepare view; otherwise it is shown on the first update and this flag then blocks
	 * any repeat.
	 */
	private var isSplashShown = VellezoInternal.config.prepareViewHidden
	var tabLayout: TabLayout? = null
	var tabs: List<Tab>? = null
	/**
	 * The three subjects only carry tap events to throttled subscribers; the timestamp values
	 * pushed into the two Long subjects are ignored by their subscribers.
	 */
	private val openDetailButtonSubject: PublishSubject<Ad> = PublishSubject.create()
	private val contactsButtonSubject: PublishSubject<Long> = PublishSubject.create()
	private val myPageButtonSubject: PublishSubject<Long> = PublishSubject.create()
	private val disposables = CompositeDisposable()
	/**
	 * Running sum of vertical scroll deltas, passed to userView on every scroll; nothing in this
	 * class resets it.
	 */
	private var overallYScroll = 0

	/**
	 * Resolves to null when the host activity is not an OfferwallListActivity, which turns every
	 * toolbar button operation below into a no-op. Being lazy, it is first read in onViewCreated,
	 * when requireActivity can succeed.
	 */
	private val toolbar: View? by lazy {
		(requireActivity() as? OfferwallListActivity)?.toolbar
	}
	private val rightButton: ImageButton? by lazy {
		toolbar?.findViewById<ImageButton>(R.id.rightButton)
	}
	private val contractButton: ImageButton? by lazy {
		toolbar?.findViewById<ImageButton>(R.id.contractButton)
	}

	/**
	 * These two holders only wrap their views; the spacer is configured in onCreateViewHolder and
	 * the header label in updateHeaderInfo.
	 */
	private inner class UserPointsViewHolder(view: View) : RecyclerView.ViewHolder(view)
	private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
	/**
	 * The footer text is set once, when the holder is created, and onBindViewHolder never touches
	 * it.
	 */
	private inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		private val tvDescription: TextView

		init {
			tvDescription = view.requireViewById<View>(R.id.tv_description) as TextView
			tvDescription.text = VellezoInternal.defaultSupportDescription
		}
	}

    /**
     * The txt_name view set here is the same one that the tab listener later switches between bold
     * and normal type.
     */
    private fun createTabView(tabName: String): View =
        LayoutInflater.from(context).inflate(R.layout.custom_tab, null).also {
            (it.findViewById<View>(R.id.txt_name) as TextView).text = tabName
        }

    private fun hideToolbarContractButton(hidden: Boolean) {
	    contractButton?.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
	}

	/**
	 * Handles contact taps. Taps closer together than one second are dropped, and the rest open
	 * the help desk flow once a uid exists.
	 */
	private fun initContactsButtonSubject() {
		contactsButtonSubject
			.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe { _ ->
				if (VellezoInternal.params.uid != null) {
					processContactsButton()
				} else {
					VellezoInternal.offerwallListener?.let { listener ->
						Vellezo.setLoginListener(object : LoginListener {
							override fun success() {
								Vellezo.setLoginListener(null)
								processContactsButton()
							}
						})
						listener.requestLogin(requireActivity())
					}
				}
		}.apply {
			// Adding the subscription to disposables lets onPause dispose it; onResume then makes
			// a fresh one, so a tap is never handled twice.
			disposables.add(this)
		}
	}

	/**
	 * Same login-gated, throttled flow as the contacts button, but it leads to
	 * processMyPageButton.
	 */
	private fun initMyPageButtonSubject() {
		myPageButtonSubject
			.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe { _ ->
				if (VellezoInternal.params.uid != null) {
					processMyPageButton()
				} else {
					VellezoInternal.offerwallListener?.let { listener ->
						Vellezo.setLoginListener(object : LoginListener {
							override fun success() {
								Vellezo.setLoginListener(null)
								processMyPageButton()
							}
						})
						listener.requestLogin(requireActivity())
					}
				}
			}.apply {
				disposables.add(this)
			}
	}

	private fun initPublishSubject() {
		// Only the first ad tap in each one-second window opens the detail page, which keeps
		// double taps from launching two activities.
		openDetailButtonSubject.throttleFirst(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
			showDetailUi(it.deeplink, it.title)
		}.apply {
			disposables.add(this)
		}
	}

	/**
	 * Lets the presenter check whether the fragment is still attached before it pushes results.
	 */
	override fun isActive(): Boolean = isAdded

	private fun showMessage(message: String) {
		view?.also { view ->
			view.showSnackBar(message, Snackbar.LENGTH_LONG)
		}
	}

	/**
	 * When points are enabled and no user is cached, the user is fetched first. The help desk does
	 * not open in that branch. Vellezo.uid must be non-null here.
	 */
	fun processContactsButton() {
		if (!VellezoInternal.allowPoints) {
			showHelpDesk()
			return
		}

		if (VellezoInternal.shared?.user != null) {
			showHelpDesk()
		} else {
			// When no user is cached, the user is fetched and not shown. An unknown uid asks
			// userView's presenter to register. A loaded user is cached in shared and shown in
			// userView, so the next tap takes the cached branch. A failed load shows an error
			// message.
			UserRepository().let { repository ->
				repository.getUser(Vellezo.getUid()!!, object : UserDataSource.LoadUserCallback {
					override fun onUserNotFound() {
						userView?.presenter?.register()
					}

					override fun onUserInfoLoaded(user: User) {
						VellezoInternal.shared?.user = user
						userView?.updateDisplay(user)
					}

					override fun onDataNotAvailable() {
						showError("사용자 정보를 가져오는데 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
					}
				})
			}
		}
	}

	/**
	 * Removes any shown error view and nulls the field, so calling this twice is harmless.
	 */
	override fun hideNetworkErrorView() {
		networkErrorView?.let {
			it.hide()
			networkErrorView = null
		}
	}

	/**
	 * INVISIBLE keeps the button's space in the toolbar; onViewCreated also sets the width to 0
	 * when points are off, so the space collapses.
	 */
	fun hideToolbarRightButton(hidden: Boolean) {
		rightButton?.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
	}

	/**
	 * A null slug is what the error view's retry passes; the tab listener passes the selected
	 * tab's slug.
	 */
	fun loadAdList(slug: String?) {
		presenter.loadData(slug)
	}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request and result codes reach the presenter; the returned Intent is dropped.
        presenter.result(requestCode, resultCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_offerwall_list, container, false)
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view is torn down, since the adapter's holders reach
        // back into this fragment.
        offerwall_ads_list.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
		// Clears any one-shot login listener still pending from a tap, so a late login cannot call
		// back into this destroyed fragment.
		Vellezo.setLoginListener(null)
    }

    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
		// clear keeps the CompositeDisposable usable, which onResume relies on when it adds new
		// subscriptions.
		disposables.clear()
    }

    override fun onResume() {
        super.onResume()
		// The subjects are subscribed again on each resume because onPause disposed the previous
		// subscriptions.
		initPublishSubject()
		initContactsButtonSubject()
		initMyPageButtonSubject()
        presenter.subscribe()
		// The mustShowProduct flag is consumed once: it is reset before the product list is shown,
		// so a later resume does not show it again.
		VellezoInternal.shared?.takeIf{ it.mustShowProduct }?.also {
			it.mustShowProduct = false
			userView?.showProductList()
		}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view_offerwall = view.requireViewById(R.id.view_offerwall)
        offerwall_ads_list = view.requireViewById(R.id.offerwall_ads_list)

		// userView is added straight onto the root view, left invisible until updateAdList has
		// data, and linked to this fragment through parentFragment.
		if (VellezoInternal.allowPoints) {
			userView = UserFragment(view.context).apply {
				parentFragment = this@DefaultOfferwallListFragment
				visibility = View.INVISIBLE
				(view as ViewGroup).addView(this)
			}
		}

		// The list stays hidden until the first updateAdList makes it visible.
		view_offerwall.visibility = View.INVISIBLE

		hideToolbarContractButton(false)
		hideToolbarRightButton(false)

		// With points off, the my-page button is hidden and its width set to 0, and it gets no
		// click listener.
		if (!VellezoInternal.allowPoints) {
			rightButton?.visibility = View.INVISIBLE
			rightButton?.layoutParams?.width = 0
		} else {
			rightButton?.setOnClickListener {
				myPageButtonSubject.onNext(System.currentTimeMillis())
			}
		}
		contractButton?.setOnClickListener {
			contactsButtonSubject.onNext(System.currentTimeMillis())
		}

		// Slows smooth scrolling, which the footer's top button triggers. Speed per pixel is 10
		// divided by densityDpi; at 320 dpi that is 0.03125 ms per pixel, or 10 ms per inch of
		// travel.
		offerwall_ads_list.layoutManager = object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
			override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
				val MILLISECONDS_PER_INCH = 10f
				val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
					override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
						return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
					}
				}
				smoothScroller.targetPosition = position;
				startSmoothScroll(smoothScroller);
			}
		}
		listAdapter = CustomAdapter()
		offerwall_ads_list.adapter = listAdapter

		offerwall_ads_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Impressions are counted once scrolling settles. The post defers the count until
                // the pending layout pass has run.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post { updateImpression() }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
				overallYScroll += dy
				// The total scroll offset is passed to userView's resize; the cast requires
				// UserFragment to implement Refreshable.
				if (VellezoInternal.allowPoints && userView != null) {
					(userView as Refreshable).resize(overallYScroll)
				}
            }
        })
		// The tab bar starts GONE and only updateTabs shows it. The selection listener is attached
		// only when the shared config exists and has tabEnabled set.
		tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)?.also {
            it.visibility = View.GONE
            VellezoInternal.shared?.config?.let { config ->
                if (!config.tabEnabled) return@let
                it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<TextView>(R.id.txt_name)?.setTypeface(null, Typeface.NORMAL)
                    }

                    // Bolds the selected tab and loads its slug. Reselecting the current slug,
                    // including the initial selection made in updateTabs, does not reload.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<TextView>(R.id.txt_name)?.setTypeface(null, Typeface.BOLD)
                        (tab?.tag as String?)?.takeIf { it != presenter.currentSlug }?.let { loadAdList(it) }
                    }
                })
			}
		}
	}

	/**
	 * Truncates toward zero. For example, 210 dp at density 2.0 gives 420 px, and 5 dp at density
	 * 1.5 gives 7 px.
	 */
	fun dpToPx(dp: Int): Int {
		val scale = resources.displayMetrics.density
		return (dp * scale).toInt()
	}

	/**
	 * Same structure as processContactsButton: with points enabled and no cached user, the user is
	 * fetched and the account screen is not opened in that branch. Vellezo.getUid() must be
	 * non-null here.
	 */
	fun processMyPageButton() {
		if (!VellezoInternal.allowPoints) {
			showUserAccount()
			return
		}

		if (VellezoInternal.shared?.user != null) {
			showUserAccount()
		} else {
			UserRepository().let { repository ->
				repository.getUser(Vellezo.getUid()!!, object : UserDataSource.LoadUserCallback {
					override fun onUserNotFound() {
						userView?.presenter?.register()
					}

					override fun onUserInfoLoaded(user: User) {
						VellezoInternal.shared?.user = user
						userView?.updateDisplay(user)
					}

					override fun onDataNotAvailable() {
						showError("사용자 정보를 가져오는데 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
					}
				})
			}
		}
	}

	/**
	 * If VellezoUriParser does not handle the deeplink, it falls back to a generic VIEW intent. A
	 * missing handler is only logged.
	 */
	override fun showDetailUi(deeplink: String?, title: String?) {
		context?.let {
			val uri: Uri = Uri.parse(deeplink)
			val intent = VellezoUriParser.process(it, uri)
					?: Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
			try {
				startActivity(intent)
			} catch (e: ActivityNotFoundException) {
				VellezoLogger.i("Failed to open detail page")
				e.printStackTrace()
			}
		}
	}

	/**
	 * Opens the contact URL only when VellezoUriParser returns an intent. There is no generic
	 * fallback and no ActivityNotFoundException catch here, unlike showDetailUi.
	 */
	override fun showHelpDesk() {
		context?.let {
			VellezoUriParser.process(it, Uri.parse(VellezoInternal.serverInfo.contactUrl))?.let { intent -> startActivity(intent) }
		}
	}

	override fun showNetworkErrorView() {
		// Removes any earlier error view first, so at most one is attached. Retry reloads with a
		// null slug.
		hideNetworkErrorView()
		context?.let {
			networkErrorView = DefaultNetworkErrorView(it).apply {
				setOnRetryListener(object : BaseNetworkErrorView.OnRetryListener {
					override fun onRetry() {
						loadAdList(null)
					}
				})
			}

			(view as ViewGroup).addView(networkErrorView)
		}
	}

	/**
	 * The configured prepareViewClass must declare a constructor that takes exactly one Context;
	 * otherwise getDeclaredConstructor throws.
	 */
	fun showPrepareView(adPotentiallyRewardedAmounts: Int) {
		context?.let {
			// instantiate PrepareView on the specified subclass
			val prepareView: PrepareView =
				VellezoInternal.config.prepareViewClass.getDeclaredConstructor(Context::class.java).newInstance(it)
			// With no top-priority reward type, the name and unit passed to the view are null.
			val top = RewardTypeManager.topPriorityRewardType
			val rewardName = top?.name
			val rewardUnit = top?.unit

			rootView.addView(prepareView)
			prepareView.setAvailableReward(rewardName, rewardUnit, adPotentiallyRewardedAmounts)
			// Fades the view in from fully transparent to opaque over 400 ms, after a 50 ms delay.
			prepareView.apply {
				alpha = 0.0f
				animate()
					.setInterpolator(AccelerateInterpolator())
					.alpha(1.0f)
					.setStartDelay(50L)
					.setDuration(400L)
			}
		}
	}

	fun showUserAccount() {
		startActivity(Intent(context, UserAccountActivity::class.java))
	}

	/**
	 * potentialReward sums accumulableReward over ads that are not completed and have status NONE
	 * or NORMAL, across every reward type. For example, eligible rewards of 100 and 250 plus a
	 * completed ad worth 500 give 350.
	 */
	override fun updateAdList(tabs: List<Tab>?, offerwallAds: List<Ad>) {
		val potentialReward = offerwallAds
            .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) }
            .map { it.accumulableReward }
            .sum()
		if (!isSplashShown) {
			showPrepareView(potentialReward)
			isSplashShown = true
		}

        // Tabs are only touched when the config enables them; the list data is applied either way.
        if (VellezoInternal.config.tabEnabled) updateTabs(tabs)

		listAdapter?.setData(offerwallAds)

		// Eligible ads are grouped by reward type and summed, and types that RewardTypeManager
		// does not know are dropped. The type with the highest priority wins, not the largest sum:
		// type A (priority 2, sum 500) beats type B (priority 1, sum 9000), giving A with 500.
		val highestReward = offerwallAds.filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) }
				.groupBy { it.rewardTypeId }
				.map {
					RewardTypeManager.getRewardTypeWithId(it.key).let { rewardType ->
						if (rewardType != null) {
							Pair(rewardType, it.value.map { it.accumulableReward }.sum())
						} else {
							null
						}
					}
				}.filterNotNull().sortedByDescending { it.first.priority }.firstOrNull()

		view_offerwall.visibility = View.VISIBLE

		if (VellezoInternal.allowPoints) {
			userView?.run {
				visibility = View.VISIBLE
				reloadData()
				// With no eligible reward, the top-priority type is shown with 0; failing that, a
				// fixed zero text.
				currentSave.text = if (highestReward == null) {
						// 받을 수 있는 리워드가 없으면 최우선 리워드 타입으로 0을 표시
						RewardTypeManager.topPriorityRewardType?.let {
							"${it.name} 0 ${it.unit}"
						} ?: run {
							"${0} 캐시" // 방어용
						}
				} else {
					// Below one million, the sum is formatted with grouping separators, so 12345
					// becomes "12,345". From 1,000,000 up, a fixed "999,999+" is shown. The reward
					// name prefix is left out when the name equals the unit.
					if (highestReward.second < 1000000) {
						if (highestReward.first.name != highestReward.first.unit) {
							String.format("${highestReward.first.name} %,d${highestReward.first.unit} ", highestReward.second)
						} else {
							String.format("%,d ${highestReward.first.unit} ", highestReward.second)
						}
					} else {
						if (highestReward.first.name != highestReward.first.unit) {
							"${highestReward.first.name} 999,999+${highestReward.first.unit}"
						} else {
							"999,999+ ${highestReward.first.unit}"
						}
					}
				}

				// The shorter intro text is used only when a reward exists and its name differs
				// from its unit.
				introLabel.text = if (highestReward != null && highestReward.first.name != highestReward.first.unit) {
					"지금 받을 수 있는"
				} else {
					"지금 받을 수 있는 혜택"
				}
			}

        }

		// Posted so impressions are measured after the adapter change has been laid out.
		offerwall_ads_list.post { updateImpression() }
	}

    /**
     * Returns early when the list has no children. Otherwise it reports every visible ad. Header,
     * footer and spacer positions map to null in getItem and are skipped.
     */
    override fun updateImpression() {
        if (offerwall_ads_list.childCount <= 0) return
        with(offerwall_ads_list.layoutManager as LinearLayoutManager) {
            (findFirstVisibleItemPosition()..findLastVisibleItemPosition()).forEach { position ->
                listAdapter?.getItem(position)?.let { presenter.impression(it) }
            }
        }
    }

    /**
     * The tab bar is shown only for more than one tab; null or a single tab hides it.
     */
    fun updateTabs(tabs: List<Tab>?) {
        tabLayout?.run {
            tabs?.takeIf { it.size > 1 }?.let {
                visibility = View.VISIBLE
                // Tabs are built only from the first qualifying list. Later calls just keep the
                // bar visible and return.
                if (this@DefaultOfferwallListFragment.tabs != null) return@updateTabs
                this@DefaultOfferwallListFragment.tabs = it
                it.forEach { tabDto ->
                    val tab = newTab().apply {
                        customView = createTabView(tabDto.name)
                        tag = tabDto.slug
                    }
                    // currentSlug is set before addTab selects the tab, so onTabSelected sees an
                    // equal slug and does not load the list a second time.
                    if (tabDto.selected) {
                        presenter.currentSlug = tabDto.slug
                    }
                    addTab(tab, tabDto.selected)
                }
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    /**
     * With points enabled, row 0 is the points spacer. Next comes the info header unless
     * infoBarHidden is set, then one row per ad, then a single footer that is always present.
     */
    internal inner class CustomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		private val TYPE_FOOTER = 1
		private val TYPE_ITEM = 2
		private var TYPE_HEADER = 0
		private val TYPE_INFO = 3

		private var dataSet: List<Ad> = listOf()
		private var headerView: View? = null

		/**
		 * Refreshes the header's reward label from dataSet. headerView is null until the header
		 * row is first created, and then this does nothing; any exception is only logged.
		 */
		private fun updateHeaderInfo() {
			try {
				headerView?.also { view ->
					val lblAvailableReward = view.requireViewById<TextView>(R.id.lbl_available_reward)
					val highestReward = dataSet
                            .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) }
							.groupBy { it.rewardTypeId }
							.map {
								RewardTypeManager.getRewardTypeWithId(it.key).let { rewardType ->
									if (rewardType != null) {
										Pair(rewardType, it.value.map { it.accumulableReward }.sum())
									} else {
										null
									}
								}
							}.filterNotNull().sortedByDescending { it.first.priority }.firstOrNull()

					// Same selection and thresholds as the userView label in updateAdList, but
					// with a fixed prefix word when the name equals the unit.
					lblAvailableReward.text = if (highestReward == null) {
							// 받을 수 있는 리워드가 없으면 최우선 리워드 타입으로 0을 표시
							RewardTypeManager.topPriorityRewardType?.let {
								"${it.name} 0 ${it.unit}"
							} ?: run {
								"리워드 ${0} 캐시" // 방어용
							}
					} else {
						if (highestReward.second < 1000000) {
							if (highestReward.first.name != highestReward.first.unit) {
								String.format("${highestReward.first.name} %,d ${highestReward.first.unit} ", highestReward.second)
							} else {
								String.format("혜택 %,d ${highestReward.first.unit} ", highestReward.second)
							}
						} else {
							if (highestReward.first.name != highestReward.first.unit) {
								"${highestReward.first.name} 999,999+ ${highestReward.first.unit}"
							} else {
								"혜택 999,999+ ${highestReward.first.unit}"
							}
						}
					}
				}
			} catch (e: Exception){
				VellezoLogger.e(e.message)
			}

		}

		/**
		 * Subtracts the rows that come before the ads. With points on and the header shown,
		 * position 2 maps to index 0. Positions outside the ads, such as the footer, give null
		 * through getOrNull.
		 */
		fun getItem(position: Int): Ad? =
            dataSet.getOrNull(position
                    - (if (!VellezoInternal.config.infoBarHidden) 1 else 0) // offerwall_listview_header 슬롯일 경우
                    - (if (VellezoInternal.allowPoints) 1 else 0) // UserPointsViewHolder 슬롯일 경우
            )

		/**
		 * Ads plus the footer, plus one each for the header and the points spacer. For example, 3
		 * ads with both extras give 6 rows.
		 */
		override fun getItemCount(): Int {
			return dataSet.count() + 1 +
                    (if (!VellezoInternal.config.infoBarHidden) 1 else 0) + (if (VellezoInternal.allowPoints) 1 else 0)
		}

		/**
		 * The footer index equals the number of rows before it. With points on, the header shown
		 * and 3 ads, rows 0 to 5 are the spacer, the header, three items and the footer at 5.
		 */
		override fun getItemViewType(position: Int): Int {
			return if (!VellezoInternal.allowPoints) {
				if (position == 0 && !VellezoInternal.config.infoBarHidden) {
					return TYPE_HEADER
				}

				if (position == dataSet.count() + (if (!VellezoInternal.config.infoBarHidden) 1 else 0)) {
					return TYPE_FOOTER
				}

				return TYPE_ITEM
			} else {
				if (position == 0) {
					return TYPE_INFO
				}

				if (position == 1 && !VellezoInternal.config.infoBarHidden) {
					return TYPE_HEADER
				}

				if (position == dataSet.count() + 1 + (if (!VellezoInternal.config.infoBarHidden) 1 else 0)) {
					return TYPE_FOOTER
				}
				return TYPE_ITEM
			}

		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			// Only ad rows are bound here, using the same offset arithmetic as getItem.
			if (holder is ItemViewHolder) {
				holder.bind(dataSet.getOrNull(position
						- (if (!VellezoInternal.config.infoBarHidden) 1 else 0) // offerwall_listview_header 슬롯일 경우
						- (if (VellezoInternal.allowPoints) 1 else 0) // UserPointsViewHolder 슬롯일 경우
				))
			}
		}

		override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
			// Stops a countdown before the holder is reused, so a ticking timer cannot write into
			// a row now showing another ad.
			super.onViewRecycled(holder)
			(holder as? ItemViewHolder)?.stopNextparticipateUpdater()
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			if (viewType == TYPE_INFO) {
				// A blank placeholder of fixed 210 dp height; it displays nothing itself.
				return UserPointsViewHolder(View(context).apply {
                    val height = dpToPx(210)
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                })
			}

			if (viewType == TYPE_HEADER) {
				val container = layoutInflater.inflate(R.layout.offerwall_listview_header, parent, false).apply {
					requireViewById<TextView>(R.id.lbl_support).setOnClickListener {
                        contactsButtonSubject.onNext(System.currentTimeMillis())
					}
				}
                // Kept so that setData can later rewrite the reward label through
                // updateHeaderInfo.
                headerView = container
                return HeaderViewHolder(container)
			}

			if (viewType == TYPE_FOOTER) {
				return FooterViewHolder(layoutInflater.inflate(R.layout.offerwall_listview_footer, parent, false).apply {
					requireViewById<ImageButton>(R.id.btn_top).setOnClickListener {
						// Scrolls back to the first row using the slowed smooth scroller.
						offerwall_ads_list.smoothScrollToPosition(0)
					}
					requireViewById<View>(R.id.view_support).setOnClickListener {
                        contactsButtonSubject.onNext(System.currentTimeMillis())
					}
				})
			}

			val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.offerwall_list_item, parent, false)
			return ItemViewHolder(view)
		}

		/**
		 * dataSet is replaced before updateHeaderInfo reads it; notifyDataSetChanged then rebinds
		 * every row.
		 */
		fun setData(adList: List<Ad>) {
			this.dataSet = adList
			updateHeaderInfo()
			notifyDataSetChanged()
		}

	}

	/**
	 * Binds one ad row. For time-capped ads it runs a one-second countdown on the call-to-action
	 * button, which stops on rebind, on clear and on recycle.
	 */
	inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		private val lblTitle: TextView = view.requireViewById(R.id.lbl_title)
		private val lblSubtitle: TextView = view.requireViewById(R.id.lbl_subtitle)
		private val thumbnail: ImageView = view.requireViewById(R.id.thumbnail)
		private val btnCallToAction: Button = view.requireViewById(R.id.btn_call_to_action)
		private val ivMarkNew: ImageView = view.requireViewById(R.id.iv_mark_new)
		private var nextParticipateTimeUpdater: Disposable? = null
		private var ad: Ad? = null

		private fun hideNewMark() {
			ivMarkNew.visibility = View.GONE
		}

		private fun showNewMark() {
			ivMarkNew.visibility = View.VISIBLE
		}

		fun updateNextParticipateText(ad: Ad) {

			val time: CharSequence = try {
				// Both times are in milliseconds, and the difference becomes whole seconds clamped
				// at 0. For example, 3725 seconds formats as "01:02:05".
				var timeRemaining = (ad.nextParticipateAt - Vellezo.getServerTime()) / 1000
				if (timeRemaining < 0) {
					timeRemaining = 0
				}
				val nextParticipateAt = String.format("%02d:%02d:%02d",
						timeRemaining / 3600,
						timeRemaining % 3600 / 60,
						timeRemaining % 60)

				val timeString = "준비 중\n$nextParticipateAt"

				val dataStartIndex = timeString.indexOf(nextParticipateAt)
				val dataEndIndex = dataStartIndex + nextParticipateAt.length
				val spanStartIndex = timeString.indexOf("준비 중")
				// The label before the newline is 4 characters long, so the 14 sp span covers
				// exactly that label and the 12 sp span covers the time digits.
				val spanEndIndex = spanStartIndex + 4

				val span = SpannableString(timeString)
				span.setSpan(AbsoluteSizeSpan(14, true), spanStartIndex, spanEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
				span.setSpan(AbsoluteSizeSpan(12, true), dataStartIndex, dataEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
				span

			} catch (e: Exception) {
				// On any failure the button shows a plain zero time with no size spans.
				e.printStackTrace()
				"00:00:00"
			}

			btnCallToAction.text = time
		}

		/**
		 * Resets the row first, so a null ad leaves it blank. The text and enabled state of the
		 * button are set on every non-null path, since clear does not reset them.
		 */
		fun bind(ad: Ad?) {
			clear()

			if (ad == null) {
				return
			}

			this.ad = ad

			itemView.setOnClickListener { view ->
				openDetailButtonSubject.onNext(ad)
			}

			lblTitle.text = Html.fromHtml(ad.title)

			if (ad.isNew) {
				showNewMark()
			} else {
				hideNewMark()
			}

			ad.subtitle?.let {
				lblSubtitle.text = Html.fromHtml(it)
			}

			val rewardType = RewardTypeManager.getRewardTypeWithId(ad.rewardTypeId)
			val pointName = rewardType?.name ?: "지금"
			if (ad.isCompleted) {
				btnCallToAction.text = "받기완료"
				btnCallToAction.isEnabled = false
			} else {
				when (ad.adStatus) {
					Ad.AdStatus.EXCEED_TIME_CAP -> {
						// A nonzero nextParticipateAt disables the button and starts the live
						// countdown. A zero value lets the ad be taken again at once.
						if (ad.nextParticipateAt != 0L) {
							btnCallToAction.isEnabled = false
							updateNextParticipateText(ad)
							startNextParticipateUpdater()
						} else {
							btnCallToAction.isEnabled = true
							btnCallToAction.text = pointName + "받기"
						}
					}
					else -> {
						btnCallToAction.isEnabled = true
						btnCallToAction.text = pointName + "받기"
					}
				}
			}

			thumbnail.layoutParams = thumbnail.layoutParams.also {
				// The thumbnail is made half as tall as the root view is wide.
				it.height = rootView.width / 2 // aspect ratio: 2:1
			}
			ImageLoader.downloadFileAsync(requireContext(), ad.thumbImage, thumbnail)
		}

		fun clear() {
			stopNextparticipateUpdater()
			lblTitle.text = ""
			lblSubtitle.text = ""
			thumbnail.setImageResource(android.R.color.transparent)
			hideNewMark()
		}

		/**
		 * Any earlier timer is disposed first, so each holder runs at most one countdown.
		 */
		fun startNextParticipateUpdater() {
			nextParticipateTimeUpdater?.let {
				if (!it.isDisposed) {
					it.dispose()
				}
			}

			ad?.let { ad ->
				nextParticipateTimeUpdater = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe {
					updateNextParticipateText(ad)
				}
			}
		}

		/**
		 * Safe to call when no timer is running; the field is nulled so that a later start begins
		 * afresh.
		 */
		fun stopNextparticipateUpdater() {
			nextParticipateTimeUpdater?.dispose()
			nextParticipateTimeUpdater = null
		}
	}

	/**
	 * Page 1 is the purchase list, and page 0 and every other position show the points history.
	 * The page count is fixed by the constructor.
	 */
	inner class ContentsPagerAdapter(fm: FragmentManager, private val mPageCount: Int) : FragmentStatePagerAdapter(fm) {
		override fun getItem(position: Int): Fragment {
			return when (position) {
				0 -> PointsHistoryListFragment()
				1 -> {
					PurchaseListFragment()
				} else -> PointsHistoryListFragment()
			}
		}

		override fun getCount(): Int {
			return mPageCount
		}
	}

}
