/*
 * Shows a full-screen swipeable pager over the items of a fetcher taken from ItemFetchManager, and
 * lets the user check or uncheck each item for upload. onCreate reads the intent extras first,
 * then wires the views, builds the adapter from the fetcher, and only then moves to the start
 * page. Position and button updates return early until the fetcher is set. Check state lives only
 * in the fetcher; this activity mirrors it into the check button and into the upload button's
 * count. Pressing upload finishes with RESULT_OK and leaves the checked state in the fetcher.
 */
package com.naver.android.ndrive.ui.photo.viewer.check

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.PhotoCheckViewerActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.SystemBarUtils
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.video.VideoPlayerActivity
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.toTimeString
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class PhotoCheckViewerActivity : NDriveBaseActivity() {

  private lateinit var binding: PhotoCheckViewerActivityBinding
  /**
   * Stays unset when no fetcher matches the intent extras, and the activity then finishes, which
   * is why several methods test isInitialized first.
   */
  private lateinit var fetcher: BaseItemFetcher<*>
  private lateinit var fetchType: ItemType
  private lateinit var fetchPath: String
  private var shareNo: Long = 0
  /**
   * Index of the page now shown. It starts from the intent extra, changes on each page selection,
   * and is the index used for checking, titles and video playback.
   */
  private var position: Int = 0
  private lateinit var adapter: PhotoCheckViewerAdapter

  override fun onBaseWorkDone() {

  }

  override fun onBaseWorkFailed() {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = PhotoCheckViewerActivityBinding.inflate(layoutInflater)
    val view = binding.root
    setContentView(view)
    SystemBarUtils.applySystemBarInsets(view)
    setVisibleActionbar(false)
    initData()
    initViews()
    initAdapter()
    // Must run after initAdapter: before that the fetcher is unset and updatePosition does
    // nothing.
    initPagerPosition()
    updateUploadButton()
  }

  override fun onResume() {
    super.onResume()
    Nds.site(SCREEN)
  }


  private fun initPagerPosition() {
    updatePosition(position)
    // updatePosition is called directly so the button and title are filled even when setting
    // currentItem raises no page-selected event, as on the first page.
    binding.photoViewerPager.currentItem = position
  }

  private fun initAdapter() {
    // The fetcher is looked up by type, path and share number; a null result closes the screen at
    // once.
    ItemFetchManager.getInstance()
      .getFetcher(fetchType, fetchPath, shareNo)
      ?.let {
        fetcher = it
        adapter = PhotoCheckViewerAdapter(it, supportFragmentManager)
        binding.photoViewerPager.adapter = adapter
      } ?: finish()
  }

  private fun initData() {
    intent?.let {
      fetchType = it.getSerializableExtra("item_type") as ItemType
      fetchPath = it.getStringExtra("path")
        ?: "/"
      shareNo = it.getLongExtra("share_no", 0L)
      position = it.getIntExtra(EXTRA_POSITION, 0)
    }
    Timber.d("fetchType=%s, fetchPath=%s", fetchType, fetchPath)
  }

  private fun initViews() {
    binding.back.setOnClickListener { this.onBackButtonClick(it) }
    binding.checkButton.setOnClickListener {
      this.onCheckButtonClick(it)
    }
    binding.uploadBtn.setOnClickListener { this.onUploadButtonClick(it) }
    binding.photoViewerPager.addOnPageChangeListener(onPageChangeListener)
  }

  private fun onBackButtonClick(view: View) {
    backClick()
  }

  fun backClick() {
    Nds.event(SCREEN, "edit", "close")
    finish()
  }

  private fun onUploadButtonClick(view: View) {
    Nds.event(SCREEN, "edit", "upload")
    setResult(Activity.RESULT_OK)
    finish()
  }

  /**
   * The button has already toggled itself on click, so its new state is copied into the fetcher
   * for the current page, and then the upload count is refreshed.
   */
  fun onCheck() {
    Nds.event(SCREEN, "edit", "select")
    if (binding.checkButton.isChecked) {
      fetcher.setChecked(position, true)
    } else {
      fetcher.setChecked(position, false)
    }
    updateUploadButton()
  }

  /**
   * Device files larger than the user's max file size cannot be checked: with a 4 GB limit, a 5 GB
   * video opens the upgrade dialog and the button is forced back to unchecked. Items of other
   * types skip the size test.
   */
  private fun onCheckButtonClick(view: View) {
    val mediaData = fetcher.getItem(position)
    val maxFileSize = UserPreferences.getInstance(this).maxFileSize
    if ((mediaData is DeviceMediaData) && (mediaData.fileSize > maxFileSize)) {
      PlusUpgradeDialog.showUploadDialog(this, supportFragmentManager, SCREEN)
      binding.checkButton.isChecked = false
    } else {
      onCheck()
    }
  }

  var onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
      Nds.event(SCREEN, "edit", "swipe")
      updatePosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
  }

  /**
   * The check state is read from the fetcher for the new page before the position is stored, so
   * the button always matches the visible item.
   */
  private fun updatePosition(position: Int) {
    if (!::fetcher.isInitialized) return
    binding.checkButton.isChecked = fetcher.isChecked(position)
    this.position = position
    updateDateTitle(position)
  }

  /**
   * Title and subtitle depend on the item type. Local media and transfer records use sortDate.
   * Cloud photos with a non-blank short address show the address as title and the full date-time
   * below it; otherwise they show the parsed EXIF date and time. Unknown types get an empty title
   * and no subtitle.
   */
  private fun updateDateTitle(position: Int) {
    val item = fetcher.getItem(position)
    val date: String?
    val time: String?
    when {
      item is DeviceMediaData -> {
        date = toDateString(item.sortDate)
        time = toTimeString(item.sortDate)
      }
      item is TransferEntity -> {
        // A null sortDate leaves both title and subtitle null.
        date = item.sortDate?.let { toDateString(it) }
        time = item.sortDate?.let { toTimeString(it) }
      }
      item is MyPhotoTransferItem -> {
        date = item.transferItem.sortDate?.let { toDateString(it) }
        time = item.transferItem.sortDate?.let { toTimeString(it) }
      }
      item is BasePhotoItem -> {
        val extra = item.extra
        val photoAt = DateTimeUtils.parsePhotoString(item.exifDate, false)
        if (!StringUtils.isBlank(extra?.shortAddress)) {
          date = extra?.shortAddress
          time = photoAt.toDateTimeString()
        } else {
          date = photoAt.toDateString()
          time = photoAt.toTimeString()
        }
      }
      item is CloudPhotoSearch.Info -> {
        val photoAt = DateTimeUtils.parsePhotoString(item.exifDate, false)
        date = photoAt.toDateString()
        time = photoAt.toTimeString()
      }
      else -> {
        date = ""
        time = null
      }
    }
    binding.title.text = date
    binding.subtitle.text = time
  }

  private fun updateUploadButton() {
    if (!::fetcher.isInitialized) return
    // With 3 checked items the label is formatted with "3" and the button is enabled; with 0 it
    // shows the plain label and is disabled.
    if (fetcher.checkedCount > 0) {
      binding.uploadBtn.isEnabled = true
      binding.uploadBtn.text = getString(R.string.upload, fetcher.checkedCount.toString())
    } else {
      binding.uploadBtn.isEnabled = false
      binding.uploadBtn.text = getString(R.string.transfer_upload)
    }
  }

  fun playVideo() {
    if (fetcher.getItem(position) == null) {
      Timber.d("item is null - position = %s, fetcher = %s", position, fetcher)
    } else {
      startVideoViewer(fetcher, position)
    }
  }

  /**
   * The position is stored in the fetcher before anything else. For sources other than device
   * media, a blocked-task state shows a notice instead of playing. Only items with a non-empty
   * local data path open the player.
   */
  fun startVideoViewer(fetcher: BaseItemFetcher<*>, position: Int) {
    fetcher.setPhotoPosition(position)
    if (fetcher.type != ItemType.DEVICE_MEDIA && SpaceUtils.isTaskBlockedSecondary(this)) {
      TaskBlockedDialogOpener.showTaskNotice(this, SCREEN)
    } else {
      fetcher.getItem(position)?.let { getDataPath(it) }
        ?.takeIf { it.isNotEmpty() }?.let {
          VideoPlayerActivity.startActivity(this, FileOpenHelper.getLocalVideoInfo(it))
        }
    }
  }

  /**
   * Transfer records without data, and every other type, yield an empty string, which
   * startVideoViewer treats as nothing to play.
   */
  private fun getDataPath(obj: Any?): String {
    return when {
      obj is TransferEntity -> obj.data ?: ""
      obj is DeviceMediaData -> obj.data!!
      else -> ""
    }
  }

  companion object {
    private const val SCREEN = "UploadViewer"

    const val PHOTO_CHECK_REQUEST_CODE = 10020
    const val EXTRA_POSITION = "extra_position"
  }

}
