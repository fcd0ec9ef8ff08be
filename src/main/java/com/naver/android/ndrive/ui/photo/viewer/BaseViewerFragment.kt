/*
 * Base fragment for one page of the photo viewer. Its factory picks a concrete subclass from the
 * argument Bundle, onCreate copies those arguments into a per-fragment view model, and onStart
 * records the URL and calls the subclass's draw. Live motion plays on an ExoPlayer view laid over
 * the photo: playLiveMotion either resumes a paused video or loads the stream, the player's ready
 * state leads to showLiveMotionVideo, which fades the photo out, and stopLiveMotion restores the
 * photo and icon. Page data lives in the fragment-scoped ViewerViewModel2, while the
 * activity-scoped ViewerViewModel carries overlay visibility and window insets shared with the
 * host.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import base.foundation.app.common.MediaUtils
import base.foundation.app.common.extension.architecture.lifecycle.livedata.LiveDataUtils
import base.foundation.app.common.analytics.AnalyticsAction
import base.foundation.app.common.analytics.AnalyticsScreen
import base.foundation.app.common.analytics.AnalyticsTarget
import base.foundation.app.common.analytics.AnalyticsTracker
import base.foundation.app.common.storage.GlideCacheManager
import base.foundation.app.common.storage.UserPreferences
import io.reactivex.disposables.CompositeDisposable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.core.databinding.PhotoViewerFragmentBinding
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowFragment
import com.naver.android.ndrive.ui.video.player.ExoPlayerActivity
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder as PlaybackSourceHolder
import com.naver.android.ndrive.ui.video.player.VideoQuality
import com.nhn.android.ndrive.R
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

abstract class BaseViewerFragment : BaseFragment(), SlideshowFragment.PlayLivePhotoListener {

    /**
     * Assigned in onCreateView, so any view access before that throws; isBindingInitialized is the
     * guard for callers that can run earlier.
     */
    lateinit var binding: PhotoViewerFragmentBinding
    /**
     * viewModels() gives each fragment instance its own store, so every page keeps its own file
     * data, while photoViewModel is shared by all pages of the activity.
     */
    val viewModel: ViewerViewModel2 by viewModels()
    val photoViewModel: ViewerViewModel by activityViewModels()

    val pullToDismissViewModel by activityViewModels<DismissViewModel>()

    /**
     * 이미지뷰어 액티비티의 onClickListener를 구현한 프래그먼트의 클릭리스너
     **/
    val onClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (activity is PhotoViewerActivity)
            (activity as PhotoViewerActivity).onClick(v)
    }

    /**
     * Disposed in onDestroyView before live motion is stopped.
     */
    val compositeDisposable = CompositeDisposable()

    companion object Factory {

        /**
         * 이미지뷰어 프래그먼트를 생성한다.
         * @param args 이미지뷰어 프래그먼트 데이터
         * @return 이미지뷰어 프래그먼트
         */
        fun build(args: Bundle): BaseViewerFragment {
            // The order of the branches decides ties: any album_id other than -1 wins first, then
            // animated GIF, then is_video. For example, album_id 5 with is_video true and is_slide
            // false gives a CollectionViewerFragment.
            val fragment = when {

                args.getLong("album_id", -1) != -1L -> when {
                    args.getBoolean("is_slide") -> CollectionAnimateViewerFragment()
                    else -> CollectionViewerFragment()
                }

                MediaUtils.Media.isAnimatedGif(args.getString("media_type") ?: "") -> GifViewerFragment()

                args.getBoolean("is_video", false) -> VideoViewerFragment()

                else -> ImageViewerFragment()
            }

            // The same Bundle is attached, so initData reads these keys back in onCreate.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 로딩이미지를 숨겨준다.
     */
    private fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    /**
     * 로딩이미지를 표시한다.
     */
    private fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    /**
     * 이미지뷰를 지운다.
     */
    private fun fadeOutPhotoView() {
        // Fades the photo from fully opaque to transparent over 200 ms.
        val animation = AlphaAnimation(1.0f, 0.0f)      // 라이브 모션 재생시 이미지 덮는 이펙트
        animation.duration = 200L
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            // An AlphaAnimation without fillAfter reverts when it ends, so the alpha is set to 0
            // directly to keep the photo hidden under the video.
            override fun onAnimationEnd(animation: Animation?) {
                // 라이브 모션 플레이어 크기 재설정
                setLiveMotionViewSize()

                // 이미지뷰의 Alpha 값을 직접 0 으로 변경
                binding.photoView.alpha = 0f
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        binding.photoView.startAnimation(animation)
    }

    /**
     * 라이브모션 재생 시작
     */
    private fun loadLiveMotion() {
        // Prevents a second load while the player is already running.
        if (binding.exoVideoView.isPlaying) {
            return
        }

        if (!viewModel.hasLiveMotion) {
            return
        }

        // Subclasses may override getLiveMotionUri; the base version parses thumbnailLiveMotion.
        val liveMotionUri = getLiveMotionUri()

        if (null == liveMotionUri) {
            Timber.d("Live motion URI is null.")
            return
        }

        /**
         * 슬라이드쇼에서는 로딩을 표시하지 않는다.
         */
        if (activity !is SlideshowActivity) {
            showLoading()
        }

        setLiveMotionViewSize()

        binding.exoVideoView.apply {
            requestFocus()
            // This listener drives the rest of the flow. Errors stop playback and show a toast.
            // STATE_ENDED stops playback without restoring the overlay. STATE_READY with
            // playWhenReady false means the stream is buffered but not started, so
            // showLiveMotionVideo reveals it and calls play.
            setEventListener(object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    stopLiveMotion()
                    // getString and the toast need an attached fragment, so the message is skipped
                    // once the fragment is detached.
                    if (isAdded) showShortToast(getString(R.string.dialog_message_server_internal_error))
                    Timber.e(error, "Play live motion failed. URI=%s", liveMotionUri)
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    Timber.d("playWhenReady=%s, playbackState=%s", playWhenReady, playbackState)
                    when (playbackState) {
                        Player.STATE_ENDED -> stopLiveMotion(false)

                        Player.STATE_READY -> if (!playWhenReady) {
                            showLiveMotionVideo()
                        }
                    }
                }
            })

            // Apart from this branch, the spinner is hidden only through showLiveMotionVideo or
            // stopLiveMotion. A false return would otherwise leave it showing.
            if (!setVideoUri(viewModel.resourceKey, liveMotionUri, PlaybackSourceHolder.PlayType.STREAMING)) {
                hideLoading()
            }
        }

        // Once loading starts, the icon and tooltip are hidden. The tooltip preference is cleared,
        // so updateLiveMotionViews stops showing the tooltip on later pages.
        binding.liveMotionIcon.visibility = View.GONE
        binding.liveMotionTooltip.visibility = View.GONE
        LiveDataUtils.setValueIfDiff(photoViewModel.overlayVisible, false)
        UserPreferences.getInstance(context).setShowLiveMotionTooltip(false)
    }

    /**
     * 라이브 모션 플레이어 실행
     */
    private fun launchLiveMotionPlayer() {
        if (binding.exoVideoView.isPlaying) {
            return
        }

        if (!viewModel.hasLiveMotion) {
            return
        }

        val liveMotionUri = getLiveMotionUri()

        if (null != liveMotionUri) {
            // prevPhotoUrl was set to photoUrl in onStart, so the full player receives the current
            // photo's URL.
            ExoPlayerActivity.startActivity(context, viewModel.resourceKey, viewModel.prevPhotoUrl, liveMotionUri.toString())
        }
    }

    /**
     * 라이브모션 비디오영상 출력
     */
    private fun showLiveMotionVideo() {
        // Reached either from the player's READY callback or directly from playLiveMotion when the
        // player is paused.
        hideLoading()
        setLiveMotionViewSize()

        // 제스처 동작 허용 해제
        binding.photoView.setZoomEnabled(false)

        // 이미지 뷰어 Alpha 0 으로 전환
        fadeOutPhotoView()

        binding.exoVideoView.apply {
            visibility = View.VISIBLE
            alpha = 1f
            requestFocus()
            setVolumeOn()
            // The video plays once with sound. With looping off, STATE_ENDED fires and
            // stopLiveMotion(false) brings the photo back.
            setLoop(false)
            play()
        }
    }

    /**
     * <pre>
     * 라이브 모션 재생/재생시작 상태를 중지한다.
     * 1. 이미지가 표시되고
     * 2. 라이브모션 아이콘이 표시되고
     * 3. 라이브모션 플레이어는 숨김/중지/리스너제거 된다.
     * </pre>
     */
    private fun stopLiveMotion(syncOverlay: Boolean = true) {
        // setUserVisibleHint and onDestroyView can call this when no view has been created, so the
        // method returns before touching the binding.
        if (!isBindingInitialized()) {
            return
        }

        // The spinner shown by onStart is hidden even for photos without live motion.
        hideLoading()

        if (!viewModel.hasLiveMotion) {
            return
        }

        /**
         * 슬라이드쇼에서는 라이브-아이콘을 INVISIBLE 로 둔다.
         */
        binding.liveMotionIcon.visibility = if (activity is SlideshowActivity) View.INVISIBLE else View.VISIBLE

        // 제스처 동작 허용
        binding.photoView.setZoomEnabled(true)
        // The listener is removed before the fade is cleared, so the fade's end callback cannot
        // set the photo's alpha back to 0 after it is restored here.
        binding.photoView.animation?.setAnimationListener(null)
        binding.photoView.clearAnimation()
        binding.photoView.alpha = 1f

        // Returns the player to the same hidden, transparent state that initLiveMotionViews starts
        // it in.
        binding.exoVideoView.apply {
            visibility = View.GONE
            alpha = 0f
            setEventListener(null)
            stop()
        }

        // Only a user tap or a playback error restores the overlay. Ending playback, destroying
        // the view and paging away pass false and leave the overlay as it is.
        if (syncOverlay) LiveDataUtils.setValueIfDiff(photoViewModel.overlayVisible, true)
    }

    /**
     * 현재 ViewBinding 이 초기화 되었는지 여부를 확인한다.
     */
    fun isBindingInitialized() =
        this::binding.isInitialized

    /**
     * 라이브 모션 파일 URI 를 구성한다.
     */
    open fun getLiveMotionUri(): Uri? {
        return Uri.parse(viewModel.thumbnailLiveMotion)
    }

    /**
     * Absent keys fall back to defaults: album_id -1, file_idx 0 and view sizes 0.
     * setLiveMotionViewSize and resetViewSizeIfNeed treat a size of 0 as unknown.
     */
    fun initData() {
        arguments?.let {
            viewModel.photoUrl = it.getString("photo_url")
            viewModel.audioFile = it.getBoolean("is_audio", false)
            viewModel.localFile = it.getBoolean("is_local_file", false)
            viewModel.hasLiveMotion = it.getBoolean("has_live_motion", false)
            viewModel.thumbnailFF48 = it.getString("thumbnail_ff48")
            viewModel.thumbnailS1 = it.getString("thumbnail_s1")
            viewModel.thumbnail200 = it.getString("thumbnail_200")
            viewModel.thumbnail400 = it.getString("thumbnail_400")
            viewModel.thumbnail600 = it.getString("thumbnail_600")
            viewModel.thumbnailLiveMotion = it.getString("thumbnail_live_motion")
            viewModel.albumId = it.getLong("album_id", -1)
            viewModel.resourceKey = it.getString("resource_key")
            viewModel.fileIdx = it.getLong("file_idx")
            viewModel.fileName = it.getString("file_name")
            viewModel.fileSize = it.getString("file_size")
            viewModel.viewWidth = it.getInt("view_width")
            viewModel.viewHeight = it.getInt("view_height")
            viewModel.shared = it.getBoolean("is_shared")
            viewModel.propItem = it.getParcelable("item")
        }
    }

    /**
     * Called in onCreate right after initData, so implementations can already read the view model
     * fields.
     */
    abstract fun initFetcher()

    /**
     * Each URL that is non-null and non-empty is marked in GlideCacheManager. Empty or null ones
     * are skipped.
     */
    open fun removeImageCache() {
        if (!viewModel.photoUrl.isNullOrEmpty()) {
            GlideCacheManager.getInstance(context).setModifyGlideCache(viewModel.photoUrl)
        }

        if (!viewModel.thumbnailFF48.isNullOrEmpty()) {
            GlideCacheManager.getInstance(context).setModifyGlideCache(viewModel.thumbnailFF48)
        }

        if (!viewModel.thumbnailS1.isNullOrEmpty()) {
            GlideCacheManager.getInstance(context).setModifyGlideCache(viewModel.thumbnailS1)
        }

        if (!viewModel.thumbnail200.isNullOrEmpty()) {
            GlideCacheManager.getInstance(context).setModifyGlideCache(viewModel.thumbnail200)
        }

        if (!viewModel.thumbnail400.isNullOrEmpty()) {
            GlideCacheManager.getInstance(context).setModifyGlideCache(viewModel.thumbnail400)
        }

        if (!viewModel.thumbnail600.isNullOrEmpty()) {
            GlideCacheManager.getInstance(context).setModifyGlideCache(viewModel.thumbnail600)
        }
    }

    /**
     * 라이브모션 미리보기 플레이어의 UI 를 초기화 한다.
     */
    fun initLiveMotionViews(hasLiveMotion: Boolean) {
        // The player stays VISIBLE but transparent, so it takes part in layout and can be sized
        // while the photo is on screen.
        binding.exoVideoView.apply {
            setUseSinglePlayer(true)
            visibility = View.VISIBLE
            alpha = 0f
            setScaleType(CroppedExoVideoView.ScaleType.CENTER)
            setInvisibleAutoStop(true)
            setCorrectionViewSize(false)
            // Resizes the video whenever the view's measured size differs from its previous
            // bounds, including the first layout from zero size.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (v != null) {
                        val oldSize = Math.abs(oldRight - oldLeft)
                        val oldHeight = Math.abs(oldBottom - oldTop)

                        if (oldSize != v.width || oldHeight != v.height) {
                            setLiveMotionViewSize()
                        }
                    }
                }
            })
        }
        updateLiveMotionViews(hasLiveMotion)
    }

    fun onClickLiveMotion() {
        // A visible icon means nothing is loading or playing, so the tap starts playback.
        // Otherwise the icon was hidden by loadLiveMotion, and the tap stops playback.
        if (binding.liveMotionIcon.visibility == View.VISIBLE) {
            playLiveMotion()
            AnalyticsTracker.event(AnalyticsScreen.VIEWER, AnalyticsTarget.PHOTO, AnalyticsAction.PLAY)
        } else {
            stopLiveMotion()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData has to run first, because initFetcher relies on the view model fields it fills.
        initData()
        initFetcher()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.photo_viewer_fragment, container, false)
        // Observing with viewLifecycleOwner removes the observer together with the view. The
        // overlay is padded by the activity's window insets.
        photoViewModel.windowInset.observe(viewLifecycleOwner, Observer<Rect> {
            if (it != null) {
                binding.overlay.setPadding(it.left, it.top, it.right, it.bottom)
            }
        })
        initViews()
        return binding.root
    }

    abstract fun initViews()

    override fun onDestroyView() {
        compositeDisposable.dispose()
        // Passing false leaves the shared overlay state untouched when this page's view goes away.
        stopLiveMotion(false)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // The spinner appears on every start. hideLoading runs from onLoadFinished or from the
        // live motion paths.
        showLoading()

        if (viewModel.photoUrl.isNullOrEmpty()) {
            Timber.d("Photo URL & File path is null.")
            return
        }

        // Either way, prevPhotoUrl ends up equal to photoUrl; the compare only skips the
        // assignment when they already match ignoring case.
        if (!viewModel.photoUrl.equals(viewModel.prevPhotoUrl, ignoreCase = true)) {
            viewModel.prevPhotoUrl = viewModel.photoUrl
        }

        draw()
    }

    abstract fun draw()
    abstract fun rotateImage()

    fun onLoadFinished() {
        hideLoading()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume, but only when the page is nested in a SlideshowFragment, so
        // that slideshow's onPlayLivePhoto calls reach this page.
        if (parentFragment is SlideshowFragment) {
            (parentFragment as SlideshowFragment).setPlayLivePhotoListener(this)
        }
    }

    override fun onPlayLivePhoto() {
        launchLiveMotionPlayer()
    }

    /**
     * 라이브 모션 재생 시작
     */
    fun playLiveMotion() {
        if (binding.exoVideoView.isPlaying) {
            return
        }

        if (!viewModel.hasLiveMotion) {
            return
        }

        // A paused player already holds the stream, so it only needs to be shown. Otherwise the
        // URI is loaded from scratch.
        if (binding.exoVideoView.isPause) {
            showLiveMotionVideo()
        } else {
            loadLiveMotion()
        }
    }

    /**
     * 뷰 크기가 없을 때만 전달된 크기로 설정한다.
     */
    fun resetViewSizeIfNeed(width: Int, height: Int) {
        with(viewModel) {
            // Either side being zero or negative counts as unknown. For example, width 0 with
            // height 1080 is replaced by both passed values.
            if (min(viewWidth, viewHeight) <= 0) {
                viewWidth = width
                viewHeight = height
            }
        }
    }

    /**
     * 라이브모션 재생 뷰 사이즈를 조정한다.
     */
    fun setLiveMotionViewSize() {
        binding.exoVideoView.apply {
            if (viewModel.viewWidth > 0 && viewModel.viewHeight > 0) {
                // The longer side is scaled to the HD resolution R. For example, a 4000x3000 view
                // gives a target of R by 0.75R.
                val targetScale = VideoQuality.VIDEO_HD.resolution.toFloat() / max(viewModel.viewWidth, viewModel.viewHeight).toFloat()
                val w = viewModel.viewWidth * targetScale
                val h = viewModel.viewHeight * targetScale
                // The current view width and height are passed together with the target video
                // size. max(…, 1) keeps a very thin image from rounding one side to 0.
                setViewSize(width, height, max(w.toInt(), 1), max(h.toInt(), 1))
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Paging away from a resumed page stops playback without changing the overlay shared with
        // the other pages.
        if (isResumed && !isVisibleToUser) {
            stopLiveMotion(false)
        }
    }

    /**
     * 이미지뷰어와 라이브모션뷰에 이미지의 라이브모션 상태를 적용한다.
     */
    fun updateLiveMotionViews(hasLiveMotion: Boolean) {
        // Stored so that the guards in play, load and stop follow the latest state.
        viewModel.hasLiveMotion = hasLiveMotion

        if (hasLiveMotion) {
            /**
             * 슬라이드쇼에서는 라이브-아이콘을 INVISIBLE 로 둔다.
             */
            binding.liveMotionIcon.visibility = if (activity is SlideshowActivity) View.INVISIBLE else View.VISIBLE

            // The tooltip shows until loadLiveMotion clears the preference. Inside a slideshow,
            // the next check hides it again.
            if (UserPreferences.getInstance(context).shouldShowLiveMotionTooltip()) {
                binding.liveMotionTooltip.visibility = View.VISIBLE
            }

            if (activity is SlideshowActivity) {
                binding.liveMotionTooltip.visibility = View.GONE
            }
        } else {
            binding.liveMotionIcon.visibility = View.GONE
            binding.liveMotionTooltip.visibility = View.GONE
        }
    }

}
