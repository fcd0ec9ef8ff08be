/*
 * Runs a full-screen photo slideshow in which each slide is a ViewPager2 page, and an ExoPlayer
 * plays background music chosen and resolved by SlideshowActivityViewModel. Every page's fragment
 * gets its arguments from the launch extras. The view model is the hub: its LiveData and flows
 * drive page steps, end-of-show handling, play and pause, the current track and its URL. The
 * activity writes player position and the user's play choice back into the view model. The player
 * exists only between onStart and onStop, so saved position and play state live in the view model
 * across those calls. Companion helpers build the extras bundle that onCreate reads back key by
 * key.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.observeOnce
import com.naver.android.ndrive.common.support.utils.extensions.plusAssign
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.ActivitySlideshowBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.model.bgm.BgmInfo
import com.naver.android.ndrive.model.bgm.PlayUrl
import com.naver.android.ndrive.prefs.SortPreferences.PhotoSortOptions
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.slideshow.suggest.SlideshowSuggestFragment
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissActivity
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.InAppReviewUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.nhn.android.ndrive.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

@OptIn(UnstableApi::class)
class SlideshowActivity : PullToDismissActivity(), Player.Listener {
    /**
     * Each slideshow kind sets two switches. swipeable becomes the pager's isUserInputEnabled.
     * seasonalBgm makes the music list be requested with the current slide date, both at start and
     * again whenever a track ends.
     */
    enum class SlideshowType(val swipeable: Boolean, val seasonalBgm: Boolean) {
        UNKNOWN(false, false),
        MOMENTS(swipeable = true, seasonalBgm = true),
        SINGLE_MOMENT(swipeable = false, seasonalBgm = true),
        TOUR(swipeable = false, seasonalBgm = true),
        ALBUM(swipeable = false, seasonalBgm = false),
        EXIF(swipeable = true, seasonalBgm = true),
        SUMMARY(swipeable = true, seasonalBgm = true),
        CURRENT_LIST(swipeable = false, seasonalBgm = false),
        PERSON(swipeable = false, seasonalBgm = false)
    }
    
    lateinit var type: SlideshowType
    /**
     * Stays -1 when the launch extras carry no slide key. It is also the fallback key for any page
     * the view model cannot map to a key of its own.
     */
    var slideKey: Long = -1
    var sortType: FileSortType? = null
    var orderType: SortOrderType? = null
    var fetchResourceKey: String? = null
    var fetchType: ItemFetchManager.ItemType? = null
    var fetchPath: String? = null
    /**
     * -1 means no share number was passed. createData leaves the extra out when it is null, so
     * onCreate falls back to this value.
     */
    var fetchShareNo: Long = -1
    var fetchPosition = 0

    /**
     * 타이틀
     */
    var slideTitle: String? = null

    /**
     * 부제
     */
    var subtitle: String? = null

    /**
     * 소억사 타임라인 종류
     */
    var timeline: Timeline? = null

    /**
     * 소억사용 여부
     */
    var fromStory = false

    /**
     * Scoped to this activity, so the saved player state it holds outlives the player itself,
     * which is rebuilt on every onStart.
     */
    private val vm: SlideshowActivityViewModel by viewModels()

    /**
     * Used here to pass window insets on and to lower the music volume while a video plays.
     */
    private val photoVm: PhotoViewerViewModel by viewModels()

    internal val viewModel: SlideshowActivityViewModel
        get() = vm

    /**
     * Null outside the onStart–onStop window, which is why every use goes through a safe call.
     */
    private var player: ExoPlayer? = null

    private val photoViewModel: PhotoViewerViewModel
        get() = photoVm

    /**
     * Index last reported by onPageSelected. The memoriesPagePosition observer compares against it
     * to decide whether a requested position is the neighbour on either side.
     */
    private var currentPage = 0

    /**
     * Subscription of the current one-shot playtime report. It is disposed before each new track,
     * so at most one checker runs at a time.
     */
    private var prevPlaytimeChecker: Disposable? = null

    /**
     * Shrinks and rounds pages as they move off centre. Scale is 1 − |position|/4 and the card
     * corner radius is |position|×100. A page half off-screen (0.5) is drawn at 0.875 with radius
     * 50, and pages beyond one width are scaled to 0.
     */
    private val mAnimator = ViewPager2.PageTransformer { page: View, position: Float ->
        val absPosition = Math.abs(position)
        val scale = if (absPosition > 1.0f) 0.0f else 1.0f - absPosition / 4
        page.scaleX = scale
        page.scaleY = scale
        // Requires every page root to be a ViewGroup whose first child is a CardView; any other
        // page layout makes this cast throw.
        val pageLayout = (page as ViewGroup).getChildAt(0) as CardView
        pageLayout.radius = absPosition * 100
    }

    lateinit var binding: ActivitySlideshowBinding

    /**
     * One builder is reused for every track, so setUrl must come before each buildMediaSource
     * call.
     */
    private val bgmMediaSourceBuilder: BgmMediaSourceBuilder = BgmMediaSourceBuilder()

    /**
     * Music content with media usage; initPlayer hands these to the player with audio-focus
     * handling turned on.
     */
    private val audioAttributes: AudioAttributes =
        AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build()

    /**
     * Prepares the player for the resolved URL and restores a position saved by releasePlayer. It
     * then arms a one-time report that fires once playback passes the URL's playtime interval.
     */
    private fun playBgm(url: PlayUrl) {
        bgmMediaSourceBuilder.setUrl(url.url)
        player?.let {
            it.prepare(bgmMediaSourceBuilder.buildMediaSource())
            it.playWhenReady = viewModel.playWhenReady
        }

        // A saved position exists only after releasePlayer. It is cleared right after seeking so
        // later tracks start from zero instead of reusing it.
        if (viewModel.currentWindowIndex > 0 || viewModel.currentPosition > 0) {
            player?.seekTo(viewModel.currentWindowIndex, viewModel.currentPosition)
            viewModel.currentWindowIndex = 0
            viewModel.currentPosition = 0
        }

        prevPlaytimeChecker?.dispose()
        // Arms only when the view model holds an explicit false, so a null value skips it, and
        // only when the interval fits inside the track. Positions are in milliseconds while
        // duration is multiplied by 1000, so duration is read as seconds: an interval of 30000
        // with a duration of 180 qualifies.
        if (viewModel.intervalTimeReported.value == false && url.playtimeInterval > 0 && url.playtimeInterval <= url.duration * 1000) {
            // Polls the position once a second on the main thread. The first value past the
            // interval, say 30400 ms, is reported as 30 seconds, and take(1) ends the stream.
            prevPlaytimeChecker = tickObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { player?.currentPosition ?: 0L }
                    .filter { it > url.playtimeInterval }
                    .take(1)
                    .singleElement()
                    .subscribe { t ->
                        t?.let {
                            viewModel.reportBgmPlaytime((it / 1000).toInt(), url)
                        }
                    }
            prevPlaytimeChecker?.let {
                // Also added to the shared disposable container so it is cleared together with the
                // other subscriptions.
                disposable += it
            }
        }
    }

    /**
     * Cold interval, so each subscription in playBgm starts its own one-second timer.
     */
    private val tickObservable: Observable<Long> = Observable.interval(1000, TimeUnit.MILLISECONDS)

    /**
     * Only user-driven changes are stored as the remembered preference. Automatic pauses, from
     * skipping or from the slideshow, therefore do not change what resumes after the next onStart.
     */
    private fun applyPlayWhenReady(player: ExoPlayer, playWhenReady: Boolean, fromUser: Boolean) {
        if (fromUser) {
            viewModel.playWhenReady = playWhenReady
        }
        player.playWhenReady = playWhenReady
    }

    /**
     * Saves the play flag, position and window index for the next initPlayer and playBgm, and
     * reports the time played so far on the current URL. It then detaches the listener and
     * releases the player; with no player only the icon is reset.
     */
    private fun releasePlayer() {
        binding.music.playPause.setImageResource(R.drawable.btn_ico_play)
        player?.let { player ->
            viewModel.playWhenReady = player.playWhenReady
            viewModel.currentPosition = player.currentPosition
            viewModel.currentWindowIndex = player.currentWindowIndex
            viewModel.playUrl.value?.let { url ->
                viewModel.reportBgmPlaytime((player.currentPosition / 1000).toInt(), url)
            }
            player.removeListener(this)
            player.release()
        }
        player = null
    }

    /**
     * Shows the track text at once. The URL arrives later through the playUrl observer, which
     * calls playBgm.
     */
    private fun playBgmInfo(info: BgmInfo) {
        showBgmInfo(info)
        viewModel.requestPlayUrl(info)
    }

    private fun showBgmInfo(info: BgmInfo) {
        binding.music.info.isSelected = true
        binding.music.info.text = info.text
    }

    private fun setupViewPager() {
        binding.viewPager.apply {
            // Each page is a new SlideshowFragment whose arguments mirror the launch extras. The
            // exception is slideKey, which is the page's own key whenever the view model knows it.
            adapter = object : FragmentStateAdapter(this@SlideshowActivity) {
                override fun createFragment(position: Int): Fragment {
                    // Asks the fetcher to load the parent slide for this position before the
                    // fragment is built; without a fetcher nothing is loaded.
                    viewModel.fetcher?.fetchParentSlide(this@SlideshowActivity, position, timeline)
                    val fragment = SlideshowFragment()
                    fragment.arguments = Bundle().apply {
                        putSerializable("type", type)
                        putLong("slideKey", viewModel.getSlideKey(position, timeline) ?: slideKey)
                        putSerializable("sortType", sortType)
                        putSerializable("orderType", orderType)
                        putString("extraResourceKey", fetchResourceKey)
                        putSerializable("item_type", fetchType)
                        putString("path", fetchPath)
                        putLong("share_no", fetchShareNo)
                        putInt("fetcherPosition", fetchPosition)
                        putString("title", slideTitle)
                        putString("subtitle", subtitle)
                        putSerializable("timeline", timeline)
                    }
                    return fragment
                }

                override fun getItemCount(): Int {
                    // fetcher 가 없으면 1 을 return
                    return viewModel.fetcher?.getParentSlidesCount(timeline) ?: 1
                }

            }
            setPageTransformer(mAnimator)
            // Non-swipeable types can still change page in code, through the memoriesPagePosition
            // observer.
            isUserInputEnabled = type.swipeable
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // The flag is true while the pager is dragging or settling and false only when it
                // is idle.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        viewModel.viewPagerScroll = false
                    } else {
                        viewModel.viewPagerScroll = true
                    }
                }

                // Records the page and publishes its key. Writing the same index back into
                // memoriesPagePosition moves nothing, because that observer only steps to a
                // neighbour.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    viewModel.setMemoriesPagePosition(currentPage)
                    viewModel.currentPageKey.value = viewModel.getSlideKey(position, timeline) ?: slideKey

                    // 마지막 페이지 인경우 추천 슬라이드쇼 Prefetch
                    if (position == (viewModel.fetcher?.getParentSlidesCount(timeline) ?: 1) - 1) {
                        // With 4 slides, selecting index 3 triggers the prefetch. Without a
                        // fetcher the count falls back to 1, so page 0 already counts as last.
                        viewModel.prefetchSuggestions(this@SlideshowActivity)
                    }
                }
            })
            // Opens on the page that holds the launch slide key, without animation.
            setCurrentItem(viewModel.getPositionOf(slideKey, timeline), false)
        }
    }

    /**
     * A count of -1 is taken as not loaded yet, so the first parent slide (position 0) is fetched
     * to get started.
     */
    private fun fetchFirstParentSlide() {
        viewModel.fetcher?.apply {
            if (getParentSlidesCount(timeline) == -1) {
                fetchParentSlide(this@SlideshowActivity,0, timeline)
            }
        }
    }

    /**
     * Applies a play state saved before another player screen, then creates the player and resumes
     * the current track if one is already chosen.
     */
    private fun initPlayer() {
        // Consumed and cleared, so this override applies to a single start only.
        viewModel.playWhenReadyBeforeExoPlayerActivity?.let {
            viewModel.playWhenReady = it
            viewModel.playWhenReadyBeforeExoPlayerActivity = null
        }

        player = ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(audioAttributes, true)
            playWhenReady = viewModel.playWhenReady
            addListener(this@SlideshowActivity)
        }

        // second of the pair is the BgmInfo. Playing it requests a fresh URL, which reaches
        // playBgm through the playUrl observer.
        viewModel.currentBgmInfo.value?.second?.let { bgm ->
            playBgmInfo(bgm)
        }
    }

    /**
     * Wires the info, play/pause and next buttons, then asks for a music list only when none is
     * loaded.
     */
    private fun initMusicViews() {
        with(binding.music) {
            // Every tap on these controls first shows the menu view.
            info.setOnClickListener {
                viewModel.setShowMenuView(true)
                viewModel.currentBgmInfo.value?.second?.infoUrl?.let { url ->
                    if (url.isNotBlank()) {
                        Nds.event("Slideshow", "nor", "bgm_info")
                        WebBrowserUtil.openNewWebBrowser(this@SlideshowActivity, url)
                    }
                }
            }

            // Toggles by the player's actual playing state and stores the choice as the user's.
            // bgmStoppedByUser then stops a slideshow-driven play from restarting music the user
            // paused.
            playPause.setOnClickListener {
                viewModel.setShowMenuView(true)
                player?.let {
                    if (it.isPlaying) {
                        Nds.event("Slideshow", "nor", "bgm_pause")
                        applyPlayWhenReady(it, false, true)
                        playPause.setImageResource(R.drawable.btn_ico_play)
                        viewModel.bgmStoppedByUser = true
                    } else {
                        Nds.event("Slideshow", "nor", "bgm_play")
                        applyPlayWhenReady(it, true, true)
                        playPause.setImageResource(R.drawable.btn_ico_stop)
                        viewModel.bgmStoppedByUser = false
                    }
                }
            }

            // Pauses without touching the remembered preference and reports the time played on the
            // current URL. The spinner then shows until the next track starts buffering.
            next.setOnClickListener {
                viewModel.setShowMenuView(true)
                player?.let { player ->
                    applyPlayWhenReady(player, false, false)
                    viewModel.playUrl.value?.also {
                        viewModel.reportBgmPlaytime((player.currentPosition / 1000).toInt(), it)
                    }
                }
                Nds.event("Slideshow", "nor", "bgm_next")
                binding.music.progressBar.visibility = View.VISIBLE
                binding.music.playPause.visibility = View.GONE
                viewModel.setNextBgmInfo()
            }
        }

        val list = viewModel.bgmInfoList
        // A list the view model already holds is kept and not requested again.
        if (list.isNullOrEmpty()) {
            if (type.seasonalBgm) {
                // Seasonal types wait for the first slide date, observed only once, so the list is
                // requested for that date.
                viewModel.currentSlideDate.observeOnce(this) { date ->
                    viewModel.requestMusicList(date)
                }
            } else {
                viewModel.requestMusicList()
            }
        }
    }

    private fun initViewModel() {
        // After the page count changes, the adapter is refreshed. The pager then returns to the
        // page of the current key, or of the launch key, because positions may have shifted.
        viewModel.notifyPageCountChanged.observe(this, Observer {
            with(binding.viewPager) {
                adapter?.notifyDataSetChanged()
                setCurrentItem(viewModel.getPositionOf(viewModel.currentPageKey.value ?: slideKey, timeline), false)
            }
        })

        // A slideshow-driven pause acts only while music plays, is not stored as a preference, and
        // clears bgmStoppedByUser. A slideshow-driven play resumes unless the user stopped the
        // music, and it is stored as the preference.
        viewModel.slideshowPlayPause.observe(this, Observer { play ->
            player?.let {
                if (!play) {
                    if (it.isPlaying) {
                        applyPlayWhenReady(it, false, false)
                        binding.music.playPause.setImageResource(R.drawable.btn_ico_play)
                        viewModel.bgmStoppedByUser = false
                    }
                } else if (!viewModel.bgmStoppedByUser) {
                    applyPlayWhenReady(it, true, true)
                }
            }
        })

        lifecycleScope.launch {
            // Collected only while the activity is at least started; each emission hides the menu.
            viewModel.menuHideDelayRestFlow.flowWithLifecycle(lifecycle).collect {
                viewModel.setShowMenuView(false)
            }
        }

        viewModel.showMenuView.observe(this, Observer {
            if (it) {
                Nds.event("Slideshow", "nor", "menuview")
            } else {
                Nds.event("Slideshow", "nor", "cleanview")
            }
        })

        viewModel.currentBgmInfo.observe(this, Observer { pair ->
            pair?.second?.let { info -> playBgmInfo(info) }
        })

        // Each new URL replaces whatever the player was preparing before.
        viewModel.playUrl.observe(this, Observer {
            playBgm(it)
        })

        photoViewModel.isVideoPlaying.observe(this, Observer {
            // Lowers the music to 30% while a video plays and restores full volume afterwards.
            player?.volume = if (it) 0.3f else 1.0f
        })

        viewModel.bgmVisibility.observe(this, Observer { visible ->
            binding.music.root.visibility = if (visible) View.VISIBLE else View.GONE
        })

        // A position one past the last page means the show ended, and larger values are ignored.
        // Otherwise the pager steps by one when the value is a direct neighbour of currentPage.
        // With 5 pages and currentPage 2, a value of 3 advances, 5 ends the show and 6 is dropped.
        viewModel.memoriesPagePosition.observe(this, Observer {
            it?.let { selectedPosition ->
                if (selectedPosition > (viewModel.fetcher?.getParentSlidesCount(timeline) ?: 1)) {
                    return@Observer
                }
                if (selectedPosition == (viewModel.fetcher?.getParentSlidesCount(timeline) ?: 1)) {
                    // Read in finish to ask for an in-app review.
                    viewModel.reachedLastPage = true
                    when (type) {
                        // Only these types show the suggestion screen at the end; every other type
                        // closes the activity.
                        SlideshowType.MOMENTS, SlideshowType.SINGLE_MOMENT, SlideshowType.TOUR -> {
                            supportFragmentManager.beginTransaction().apply {
                                setCustomAnimations(R.anim.slideshow_suggest_fade_in, R.anim.slideshow_suggest_fade_out)
                                replace(R.id.suggest, SlideshowSuggestFragment())
                                commit()
                            }
                            binding.suggest.visibility = View.VISIBLE
                        }
                        else -> {
                            finish()
                        }
                    }
                } else {
                    if (selectedPosition == currentPage - 1) {
                        binding.viewPager.apply { setCurrentItem(currentItem - 1) }
                    }
                    if (selectedPosition == currentPage + 1) {
                        binding.viewPager.apply { setCurrentItem(currentItem + 1) }
                    }
                }
            }
        })

        // Reassigning the same adapter makes ViewPager2 rebuild its pages. The focused index is
        // then reapplied and any suggestion fragment is removed.
        viewModel.restart.observe(this, Observer {
            binding.viewPager.apply {
                val focusedPosition = this.currentItem
                this.adapter = this.adapter
                this.setCurrentItem(focusedPosition)
            }
            val suggest: Fragment? = supportFragmentManager.findFragmentById(R.id.suggest)
            suggest?.let {
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.slideshow_suggest_fade_in, R.anim.slideshow_suggest_fade_out)
                    remove(suggest)
                    commit()
                }
            }
        })

        // Runs for the whole life of lifecycleScope, not only while started, and toggles the dim
        // overlay.
        lifecycleScope.launch {
            viewModel.showPopup.onEach { show ->
                binding.dimmed.visibility = if (show) View.VISIBLE else View.GONE
            }.launchIn(this)
        }
    }

    /**
     * Shows a developer-only button that runs the slideshow developer action.
     */
    private fun initTestView() {
        // devMode 아니면 skip
        if (!DeveloperOptions.SLIDESHOW.isOn) return

        binding.test.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                DeveloperOptions.SLIDESHOW.action(this@SlideshowActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySlideshowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.apply {
            // 슬라이드쇼 진행 중 화면끄기 방지
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Display Cutout 영역까지 앱 화면을 확장합니다.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        supportActionBar?.hide()

        // The type extra is required: a missing one makes this cast fail. type must also be set
        // before initMusicViews and setupViewPager, which read it.
        type = intent.getSerializableExtra("type") as SlideshowType
        slideKey = intent.getLongExtra("slideKey", -1)
        sortType = intent.getSerializableExtra("sortType") as FileSortType?
        orderType = intent.getSerializableExtra("orderType") as SortOrderType?
        fetchResourceKey = intent.getStringExtra("extraResourceKey")
        fetchType = intent.getSerializableExtra("item_type") as ItemFetchManager.ItemType?
        fetchPath = intent.getStringExtra("path")
        fetchShareNo = intent.getLongExtra("share_no", -1)
        fetchPosition = intent.getIntExtra("fetcherPosition", 0)
        slideTitle = intent.getStringExtra("title")
        subtitle = intent.getStringExtra("subtitle")
        timeline = intent.getSerializableExtra("timeline") as Timeline?

        initMusicViews()

        initTestView()

        // Installs the adapter before initViewModel registers the observers that refresh and move
        // it.
        setupViewPager()

        initViewModel()

        fetchFirstParentSlide()

        // 팝업 폐기를 위한 dim 영역 Click Listener
        binding.dimmed.setOnClickListener {
            viewModel.showPopup(false)
        }
        // Forwards the insets for the photo viewer and uses them for the music margins, returning
        // them unchanged.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            // WindowInset 값을 photoViewModel 에 전달해 줍니다.
            photoViewModel.windowInset.value = Rect(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )

            // musicView 는 statusBar 영역에 따라 margin 이 있어야 합니다.
            binding.music.root.apply {
                val marginLayoutParams = (binding.music.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Example: a top inset of 72 px plus 20 dp at density 3 (60 px) gives a 132 px
                    // top margin. The right margin likewise adds 16 dp to the right inset.
                    topMargin = insets.systemWindowInsetTop + Utils.dpToPx(this@SlideshowActivity, 20f)
                    rightMargin = insets.systemWindowInsetRight + Utils.dpToPx(this@SlideshowActivity, 16f)
                }
                layoutParams = marginLayoutParams
            }
            insets
        }
    }

    /**
     * A slideshow that reached its end arranges an in-app review request before closing.
     */
    override fun finish() {
        if (viewModel.reachedLastPage) {
            InAppReviewUtils.setRequestOnResume()
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the EXIF-range fetchers registered under this item type.
        ItemFetchManager.getInstance().removeAllFetchers(ItemFetchManager.ItemType.SLIDESHOW_EXIF_RANGE)
    }

    /**
     * Handles only the start of playback: it reports the start time while still unreported and
     * switches the button to stop. The play icon is set elsewhere.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            if (viewModel.startTimeReported.value == false) {
                viewModel.reportBgmStartTime()
            }
            binding.music.playPause.setImageResource(R.drawable.btn_ico_stop)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // At track end the spinner shows and the end is reported. The next track comes from a
            // fresh date-based list for seasonal types, or from the next entry otherwise.
            Player.STATE_ENDED -> {
                binding.music.progressBar.visibility = View.VISIBLE
                binding.music.playPause.visibility = View.GONE
                viewModel.reportBgmEndTime()

                if (type.seasonalBgm) {
                    viewModel.requestMusicList(viewModel.currentSlideDate.value)
                } else {
                    viewModel.setNextBgmInfo()
                }
            }
            // Buffering hides the spinner shown by next or by track end and brings the play button
            // back.
            Player.STATE_BUFFERING -> {
                binding.music.progressBar.visibility = View.GONE
                binding.music.playPause.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override val onDownFadeOutViews: List<View>
        get() = listOf(binding.background, binding.music.root)

    override val onDownHideViews: List<View>
        get() {
            // The pager is hidden during a pull-down only while the suggestion fragment is
            // attached.
            supportFragmentManager.findFragmentById(R.id.suggest)?.also { suggest ->
                if (suggest.isAdded) {
                    return listOf(binding.viewPager)
                }
            }
            return emptyList()
        }

    override val onDownScaleDownViews: List<View>
        get() = listOf(binding.viewPager, binding.suggest)

    override fun onBaseWorkDone() {}

    override fun onResume() {
        super.onResume()
        Nds.site("Slideshow")
    }

    override fun onStart() {
        super.onStart()
        // Paired with releasePlayer in onStop, so the player is rebuilt from the state saved in
        // the view model.
        initPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onUpGestureCanceled() {}
    override fun onUpGestureFinished() {}
    override fun onUpGesture(progress: Float) {}
    override fun onBaseWorkFailed() {}

    companion object {
        const val MENU_VIEW_DISAPPEAR_DELAY: Long = 3000
        const val TITLE_DATE_TIME_FORMAT = "yyyyMMdd"

        /**
         * Request code used when launched from an Activity through startActivityForResult.
         */
        const val REQ_CODE = 112020
        /**
         * These keys must match the ones onCreate reads and setupViewPager writes into fragment
         * arguments.
         */
        const val TYPE = "type"
        const val SLIDE_KEY = "slideKey"
        const val SORT_TYPE = "sortType"
        const val ORDER_TYPE = "orderType"
        const val FETCHER_POSITION = "fetcherPosition"
        const val TITLE = "title"
        const val SUBTITLE = "subtitle"
        const val TIMELINE = "timeline"

        /**
         * Starts from a path with no slide key, stored as -1, and with no sort options.
         */
        fun startActivity(context: Context, type: SlideshowType, fetchPath: String, title: String? = null, subtitle: String? = null) {
            startActivity(context, type, null, null, null, null, fetchPath, null, null, title, subtitle)
        }

        /**
         * Starts from a slide key, sorted by shooting date ascending unless other options are
         * given.
         */
        fun startActivity(context: Context, type: SlideshowType, slideKey: Long, sortOptions: PhotoSortOptions? = PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC), title: String? = null, subtitle: String? = null, timeline: Timeline? = null, fromStory: Boolean = false) {
            startActivity(context, type, slideKey, sortOptions, null, null, null, null, null, title, subtitle, timeline, fromStory)
        }

        /**
         * Always opens CURRENT_LIST, built from an existing fetcher list.
         */
        fun startActivity(context: Context, fetchResourceKey: String, fetchType: ItemFetchManager.ItemType, fetchPath: String, fetchShareNo: Long, fetcherPosition: Int, title: String?, subtitle: String?, timeline: Timeline? = null, fromStory: Boolean = false) {
            startActivity(context, SlideshowType.CURRENT_LIST, null, null, fetchResourceKey,
                    fetchType, fetchPath, fetchShareNo, fetcherPosition, title, subtitle, timeline, fromStory)
        }

        fun startActivity(
            context: Context,
            type: SlideshowType,
            slideKey: Long?,
            sortOptions: PhotoSortOptions? = PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC),
            fetchResourceKey: String?,
            fetchType: ItemFetchManager.ItemType?,
            fetchPath: String?,
            fetchShareNo: Long?,
            fetcherPosition: Int?,
            title: String? = null,
            subtitle: String? = null,
            timeline: Timeline? = null,
            fromStory: Boolean = false
        ) {
            Timber.d("startActivity() called with: context = $context, type = $type, slideKey = $slideKey, sortOptions = $sortOptions, fetchResourceKey = $fetchResourceKey, fetchType = $fetchType, fetchPath = $fetchPath, fetchShareNo = $fetchShareNo, fetcherPosition = $fetcherPosition, title = $title, subtitle = $subtitle")
            val bundle = createData(type,slideKey,sortOptions,fetchResourceKey,fetchType,fetchPath,fetchShareNo,fetcherPosition,title,subtitle,timeline,fromStory)
            startActivity(context, bundle)
        }
        
        /**
         * When the task is blocked, a notice is shown through the context's activity cast to
         * FragmentActivity. From a FragmentActivity that is not resumed, the launch is dropped
         * with only a log. Contexts that are not activities need NEW_TASK.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            if (SpaceUtils.isTaskBlockedSecondary(context)) {
                TaskBlockedDialogOpener.showTaskNotice(ActivityUtils.getActivity(context) as FragmentActivity, "Slideshow")
                return
            }
            val intent = Intent(context, SlideshowActivity::class.java)
            intent.putExtras(bundle)
            if (context is Activity) {
                if (context is FragmentActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    Timber.d("startActivity REFUSED: activity is not resumed state")
                    return
                }
                context.startActivityForResult(intent, REQ_CODE)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * A null slide key is stored as -1. Null fetch values are left out, so onCreate's defaults
         * apply: share number -1, position 0 and null strings. The literal keys must stay in step
         * with onCreate and setupViewPager.
         */
        fun createData(
            type: SlideshowType,
            slideKey: Long?,
            sortOptions: PhotoSortOptions? = PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC),
            fetchResourceKey: String? = null,
            fetchType: ItemFetchManager.ItemType? = null,
            fetchPath: String? = null,
            fetchShareNo: Long? = null,
            fetcherPosition: Int? = null,
            title: String? = null,
            subtitle: String? = null,
            timeline: Timeline? = null,
            fromStory: Boolean = false
        ) :Bundle {
            val bundle = Bundle()
            bundle.putSerializable(TYPE, type)
            bundle.putLong(SLIDE_KEY, slideKey ?: -1)
            bundle.putSerializable(SORT_TYPE, sortOptions?.sortType)
            bundle.putSerializable(ORDER_TYPE, sortOptions?.orderType)
            fetchResourceKey?.let {
                bundle.putString("extraResourceKey", fetchResourceKey)
            }
            fetchType?.let {
                bundle.putSerializable("item_type", fetchType)
            }
            fetchPath?.let {
                bundle.putString("path", fetchPath)
            }
            fetchShareNo?.let {
                bundle.putLong("share_no", fetchShareNo)
            }
            fetcherPosition?.let {
                bundle.putInt(FETCHER_POSITION, fetcherPosition)
            }
            bundle.putString(TITLE, title)
            bundle.putString(SUBTITLE, subtitle)
            bundle.putSerializable(TIMELINE, timeline)
            return bundle
        }
    }
}
