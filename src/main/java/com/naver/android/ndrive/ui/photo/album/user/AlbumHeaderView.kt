/*
 * Shows an album header with a title, a date line, a photobook button and a cross-fading image
 * flipper. setCoverImage records a cover thumbnail, and setAlbumList, setMyPhotoList or
 * setSummaryList rebuild the shared imageUrls set and warm Glide's cache. No flipper views exist
 * until startFlipping turns that set into child views, and rotation starts only with two or more
 * images. The list setters do nothing while the flipper runs, so stopFlipping or clearImages must
 * come first. Root clicks go to the slide show or the viewer depending on the slide button's
 * visibility.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.naver.android.ndrive.core.databinding.AlbumTitleHeaderBinding
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItem
import com.naver.android.ndrive.utils.toPx
import com.nhn.android.ndrive.R

class AlbumHeaderView : ConstraintLayout {
    private lateinit var binding: AlbumTitleHeaderBinding
    private var onHeaderClickListener: OnHeaderClickListener? = null
    /**
     * Lets setAlbumList skip the list item that is already the cover.
     */
    private var coverFileId: String? = null
    /**
     * Re-inserted first whenever setAlbumList or setSummaryList rebuilds the set, so the cover
     * becomes the first flipper child.
     */
    private var coverUri: Uri? = null

    /**
     * The check runs before each add, so the set stops growing only once it holds more than this
     * many entries.
     */
    private val maxImageCount: Int = 50

    /**
     * A set preserves insertion order here, which becomes the flipper's display order, and it
     * drops duplicate URIs.
     */
    private val imageUrls = mutableSetOf<Uri>()

    /**
     * While true, root clicks are ignored and setEditMode hides the slide button.
     */
    private var editMode: Boolean = false
    /**
     * Lets the slide button show even when only one image is loaded.
     */
    private var alwaysShowSlideBtn: Boolean = false

    interface OnHeaderClickListener {
        /** 제목 클릭 이벤트 */
        fun onTitleClick()

        /** 슬라이드 버튼이 숨겨진 상태에서 헤더 클릭 이벤트 */
        fun onViewerClick()

        /** 슬라이드 버튼이 보이는 상태에서 헤더 클릭 이벤트 */
        fun onSlidShowClick()

        /** 포토북 버튼 클릭 이벤트 */
        fun onPhotoBookClick()
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context?) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AlbumTitleHeaderBinding.inflate(inflater, this, true)

        setupFlipper()

        binding.albumTitle.setOnClickListener {
            onHeaderClickListener?.onTitleClick()
        }

        binding.photoBookLayout.photoBookButton.setOnClickListener {
            onHeaderClickListener?.onPhotoBookClick()
        }

        // Whether a root click means slide show or viewer depends only on the slide button's
        // current visibility, which setEditMode and startFlipping control.
        binding.root.setOnClickListener {
            if (!editMode) {
                when (binding.slideBtn.visibility) {
                    View.VISIBLE -> {
                        onHeaderClickListener?.onSlidShowClick()
                    }

                    else -> onHeaderClickListener?.onViewerClick()
                }
            }
        }
    }

    private fun setupFlipper() {
        // Each image stays for 3000 ms, and auto start is off, so rotation begins only when
        // startFlipping calls it.
        binding.imageFlipper.flipInterval = 3000

        binding.imageFlipper.isAutoStart = false
        binding.imageFlipper.setInAnimation(context, R.anim.album_fade_in)
        binding.imageFlipper.setOutAnimation(context, R.anim.album_fade_out)
    }

    /**
     * Inflates a fresh view for each URI and appends it, so the order of calls is the order of
     * display, with album_empty shown if loading fails.
     */
    private fun addFlipperImage(uri: Uri) {
        val view = LayoutInflater.from(context).inflate(R.layout.album_title_filliper_img, null, false)
        val imgView = view.findViewById<ImageView>(R.id.fliiperImg)!!
        Glide.with(context).load(uri).error(ContextCompat.getDrawable(context, R.drawable.album_empty)).into(imgView)
        binding.imageFlipper.addView(view)
    }

    fun setTitle(title: String) {
        binding.albumTitle.text = title
    }

    fun setDateInfo(updateDate: String) {
        binding.dateInfo.text = updateDate
    }

    fun setDateVisible(visible: Boolean) {
        binding.dateInfo.isVisible = visible
    }

    /**
     * Without a coverFileId this returns early, keeping any earlier cover. The crop type depends
     * on the flipper's width at the time of the call.
     */
    fun setCoverImage(album: Album) {
        if (hasNoCoverFileId(album)) {
            return
        }

        coverFileId = album.coverFileId
        val propStat = ModelConverter.toPropStat(album)
        val cropType = ThumbnailType.getCropType(binding.imageFlipper.width)
        val uri = ThumbnailUrl.buildPhotoUrl(propStat, cropType)
        coverUri = uri
        // Preloads the cover and adds it to imageUrls, without touching the flipper's views.
        setCoverImageUrl(uri)
    }

    private fun hasNoCoverFileId(album: Album) = album.coverFileId == null

    /**
     * When coverFileId is null, every non-null item counts as different from the cover.
     */
    private fun isDifferentFromCover(item: AlbumItem?): Boolean {
        return item?.let { it.fileId != coverFileId } ?: false
    }

    fun setAlbumList(albumItemList: List<AlbumItem>) {
        // Keeps the set in step with the views shown while flipping. An empty list leaves the
        // previous images untouched.
        if (binding.imageFlipper.isFlipping || albumItemList.isEmpty()) {
            return
        }
        imageUrls.clear()
        binding.imageFlipper.removeAllViews()

        // Cover goes in first so it is displayed first.
        coverUri?.let { imageUrls.add(it) }

        // Items are processed one at a time, so the size check sees the URIs already added from
        // this list. A null item, or the item whose fileId matches the cover, is dropped because the
        // cover is already in the set.
        albumItemList.asSequence()
            .filter { item -> imageUrls.size <= maxImageCount && isDifferentFromCover(item) }.map { albumItem ->
                val propStat = ModelConverter.toPropStat(albumItem)
                val cropType = ThumbnailType.getCropType(binding.imageFlipper.width)
                ThumbnailUrl.buildPhotoUrl(propStat, cropType)
            }.forEach { uri ->
                Glide.with(context).load(uri)
                    .transform(CenterCrop())
                    .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                    .preload()
                // Preload only fills Glide's cache; views are built from imageUrls in
                // startFlipping.
                imageUrls.add(uri)
            }
    }

    /**
     * Unlike the other list setters, this adds no cover, applies no maxImageCount limit and always
     * uses TYPE_SCHEME_600.
     */
    fun setMyPhotoList(myPhotoList: List<MyPhoto>) {
        if (binding.imageFlipper.isFlipping || myPhotoList.isEmpty()) {
            return
        }
        imageUrls.clear()
        binding.imageFlipper.removeAllViews()

        myPhotoList.filterNotNull().map { myPhotoItem ->
            ThumbnailUrl.buildPhotoUrl(
                myPhotoItem.fileIdx,
                "",
                myPhotoItem.nocache,
                ThumbnailType.TYPE_SCHEME_600,
            )
        }.forEach { uri ->
            Glide.with(context).load(uri)
                .transform(CenterCrop())
                .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                .preload()
            imageUrls.add(uri)
        }
    }

    fun setSummaryList(detailItems: List<FlashbackDetailItem>) {
        if (binding.imageFlipper.isFlipping || detailItems.isEmpty()) {
            return
        }
        imageUrls.clear()
        binding.imageFlipper.removeAllViews()

        coverUri?.let { imageUrls.add(it) }

        // The limit is checked once per detail item, not per photo, so every photo of a detail
        // item that passes the check is added.
        detailItems.forEach { item ->
            if (imageUrls.size <= maxImageCount) {
                item.summaryItem.mapNotNull { summaryItem -> summaryItem.item }.forEach { photoItem ->
                    val fileIndex = photoItem.fileIdx
                    val nocache = photoItem.nocache
                    // The crop type is recomputed for each photo from the flipper's current width.
                    val cropType = ThumbnailType.getCropType(binding.imageFlipper.width)
                    val url = ThumbnailUrl.buildPhotoUrl(fileIndex, "", nocache, cropType)
                    Glide.with(context).load(url)
                        .transform(CenterCrop())
                        .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                        .preload()
                    imageUrls.add(url)
                }
            }
        }
    }

    /**
     * A null URI does nothing.
     */
    private fun setCoverImageUrl(uri: Uri?) {
        uri?.let { url ->
            Glide.with(context).load(url)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.album_empty))
                .transform(CenterCrop())
                .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                .preload()
            imageUrls.add(url)
        }
    }

    fun getEditMode(): Boolean {
        return editMode
    }

    fun setEditMode(edit: Boolean) {
        // The button is shown only outside edit mode and only when forced or when more than one
        // image is held. For example, with one image and alwaysShowSlideBtn false, it stays
        // hidden.
        binding.slideBtn.isVisible = (alwaysShowSlideBtn || imageUrls.size > 1) && !edit
        editMode = edit
    }

    /**
     * Does nothing while flipping. Otherwise it rebuilds every child from imageUrls, so URIs added
     * since the last call appear only now.
     */
    fun startFlipping() {
        if (!binding.imageFlipper.isFlipping) {
            binding.imageFlipper.removeAllViews()
            imageUrls.toList().forEach { addFlipperImage(it) }
            // Two or more images show the slide button and title and start rotation. With exactly
            // one image, the button follows alwaysShowSlideBtn. With none, its visibility is left
            // as it was.
            if (imageUrls.size >= 2) {
                binding.slideBtn.isVisible = true
                binding.titleViews.isVisible = true
                binding.imageFlipper.startFlipping()
            } else {
                if (imageUrls.size == 1) {
                    binding.slideBtn.isVisible = alwaysShowSlideBtn
                }
            }
        }
    }

    /**
     * Child views stay in place; stopping is what lets the next list setter rebuild the set.
     */
    fun stopFlipping() {
        binding.imageFlipper.stopFlipping()
    }

    fun setAlwaysShowSlideBtn(alwaysShow: Boolean) {
        alwaysShowSlideBtn = alwaysShow
    }

    fun isAlwaysShowSlideBtn(): Boolean {
        return alwaysShowSlideBtn
    }

    /**
     * This index matches the order of imageUrls as it stood at the last startFlipping.
     */
    fun getCurrentPosition(): Int {
        return binding.imageFlipper.displayedChild
    }

    /**
     * Resetting coverUri and coverFileId keeps a later setAlbumList from re-adding the old cover.
     */
    fun clearImages() {
        binding.imageFlipper.stopFlipping()
        binding.imageFlipper.removeAllViews()
        coverFileId = null
        coverUri = null
        imageUrls.clear()
    }

    fun showOgqPhotoBookButton(lowSpaceUser: Boolean) {
        // The remote config flag decides visibility: false hides the button whatever lowSpaceUser
        // is.
        val enableOgqPhotoBook = Firebase.remoteConfig.getBoolean("enableOgqPhotoBook")

        if (!enableOgqPhotoBook) {
            hideOgqPhotoBookButton()
            return
        }
        binding.photoBookLayout.photoBookButton.isVisible = true
        // Low space narrows the horizontal padding to toPx(7) and hides the label. When false,
        // earlier padding and label visibility are left unchanged.
        if (lowSpaceUser) {
            binding.photoBookLayout.photoBookButton.setPadding(
                toPx(7),
                binding.photoBookLayout.photoBookButton.paddingTop,
                toPx(7),
                binding.photoBookLayout.photoBookButton.paddingBottom,
            )
            binding.photoBookLayout.photoBookText.isVisible = false
        }
    }

    fun hideOgqPhotoBookButton() {
        binding.photoBookLayout.photoBookButton.isVisible = false
    }

    /**
     * A shrunk photobook button shows its icon only; expanded, it shows its label again.
     */
    fun setPhotoBookButtonShrink(shrink: Boolean) {
        if (shrink) shrinkAlbumPhotoButton() else expandAlbumPhotoButton()
    }

    fun shrinkAlbumPhotoButton() {
        binding.photoBookLayout.photoBookText.isVisible = false
    }

    fun expandAlbumPhotoButton() {
        binding.photoBookLayout.photoBookText.isVisible = true
    }

    /**
     * A null listener makes every header click a no-op.
     */
    fun setOnHeaderClickListener(listener: OnHeaderClickListener?) {
        onHeaderClickListener = listener
    }

    fun getOnHeaderClickListener(): OnHeaderClickListener? {
        return onHeaderClickListener
    }
}
