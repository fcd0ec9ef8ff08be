/*
 * Hosts a child MyPhotoVideoFragment in a picker screen and forwards list mode, check-all, sort
 * and count queries to it, falling back to fixed defaults while it is absent. onCreateView
 * inflates the layout, attaches the child and wires the sort bar. onStart then puts the list into
 * an add mode chosen from the injector's photoListType. A sort choice goes from the lazily built
 * popup through dateSortChangedListener into the child, and the label is then refreshed from the
 * child's fetcher. Selection changes reach the injector only in add modes, and
 * finishWithCheckedItemIds returns the checked file ids to the activity and finishes it.
 */
package com.naver.android.ndrive.ui.photo.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FragmentPhotoVideoPickBinding
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.album.MyPhotoPickActivity
import com.naver.android.ndrive.ui.scheme.SchemePhotoAttachActivity
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment for picking photo or video from my photo
 */
@AndroidEntryPoint
class MyPhotoVideoPickFragment : Hilt_MyPhotoVideoPickFragment() {

    private lateinit var binding: FragmentPhotoVideoPickBinding
    /**
     * Stays null until attachPhotoVideoFragment runs in onCreateView, so every member that
     * delegates to it uses safe calls.
     */
    private var myPhotoVideoFragment: MyPhotoVideoFragment? = null
    /**
     * Renames the JVM getter so it does not clash with the private getSortPopupWindow() function
     * declared below.
     */
    @get:JvmName("sortPopupWindow")
    private val sortPopupWindow: SelectedListPopupWindow by lazy(::createSortPopupWindow)
    private val dateSortChangedListener = object : DateSortChangedListener {
        override fun onChanged(sortType: FileSortType?, sortOrder: SortOrderType?) {
            // A call where either argument is null is dropped, so changeSort only ever receives
            // non-null values.
            if (sortType != null && sortOrder != null) {
                myPhotoVideoFragment?.changeSort(sortType, sortOrder)
            }
        }
    }

    override fun getItemCount(): Int
        = myPhotoVideoFragment?.itemCount ?: 0

    override fun getTimeline(): Timeline?
        = myPhotoVideoFragment?.timeline

    override fun getNdsCategory(): String
        = myPhotoVideoFragment?.ndsCategory ?: "nor"

    override fun getNdsScreen(): String
        = myPhotoVideoFragment?.ndsScreen ?: "AllPhotoAll"

    val itemFetcher: MyPhotoItemFetcher?
        get() = myPhotoVideoFragment?.itemFetcher

    fun notifyDataSetChanged() {
        myPhotoVideoFragment?.updateDataSet()
    }

    override fun onCheckAll(checked: Boolean) {
        // Checking all first runs FetchAllProgressHelper so the fetcher holds every item before
        // checkAll(true). Cancelling unchecks the action bar's check-all box instead of leaving a
        // partially checked list.
        if (checked) {
            val helper = FetchAllProgressHelper(activity as BaseActivity?, myPhotoVideoFragment?.itemFetcher)
            helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
                override fun onCancel() {
                    listener?.onActionBarAllChecked(false)
                }

                override fun onSuccess() {
                    myPhotoVideoFragment?.checkAll(true)
                    notifySelectedCountChanged()
                }
            })
            helper.performAction()
        } else {
            // Unchecking needs no fetch and clears the current items straight away.
            myPhotoVideoFragment?.checkAll(false)
            notifySelectedCountChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhotoVideoPickBinding.inflate(inflater, container, false).also {
            ensureMode(it.root)
        }

        // The child is attached here, not in onStart, so it exists before applyInitialListMode
        // forwards a mode to it.
        attachPhotoVideoFragment()
        setupSortView()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reapplies the injector's mode and clears
        // the padding again.
        applyInitialListMode()
    }

    override fun onModeChange(mode: ListMode) {
        super.onModeChange(mode)
        myPhotoVideoFragment?.onModeChange(mode)
    }

    override fun onSortButton() {
        myPhotoVideoFragment?.itemFetcher?.let {
            // Marks the fetcher's current option as active before showing the popup. Nothing is
            // shown while the child has no fetcher.
            getSortPopupWindow().setActiveItem(it.sortOptions)
            getSortPopupWindow().show(requireActivity())
        }
    }

    private fun createPhotoVideoFragment(): MyPhotoVideoFragment {
        return MyPhotoVideoFragment().apply {
            // Observers are bound to this fragment's view lifecycle, so they stop when its view is
            // destroyed.
            changeCheckCount.observe(this@MyPhotoVideoPickFragment.viewLifecycleOwner) {
                notifySelectedCountChanged()
            }
            changeListMode.observe(this@MyPhotoVideoPickFragment.viewLifecycleOwner) {
                listener?.onModeChange(it)
            }
        }
    }

    private fun createSortPopupWindow(): SelectedListPopupWindow {
        val popupWindow = SelectedListPopupWindow(layoutInflater)

        // Each entry's key matches one branch of getSortOptionLabel. Choosing an entry resorts the
        // child and then relabels from the fetcher's sortOptions.
        popupWindow.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC),
            getString(R.string.sort_order_by_taken_desc)
        ) {
            dateSortChangedListener.onChanged(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
            updateSortText()
        }
        popupWindow.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC),
            getString(R.string.sort_order_by_taken_asc)
        ) {
            dateSortChangedListener.onChanged(FileSortType.SHOOTING_DATE, SortOrderType.ASC)
            updateSortText()
        }
        popupWindow.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC),
            getString(R.string.sort_order_by_upload_desc)
        ) {
            dateSortChangedListener.onChanged(FileSortType.UPLOAD_DATE, SortOrderType.DESC)
            updateSortText()
        }
        popupWindow.addItem(
            SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC),
            getString(R.string.sort_order_by_upload_asc)
        ) {
            dateSortChangedListener.onChanged(FileSortType.UPLOAD_DATE, SortOrderType.ASC)
            updateSortText()
        }

        return popupWindow
    }

    private fun notifySelectedCountChanged() {
        val fragment = myPhotoVideoFragment ?: return

        // The injector hears about counts only in the two add modes. For example, 3 of 40 items
        // checked calls onSelectedCountChanged(3, 40), and a missing fetcher reports 0 for both.
        if (fragment.listMode.isAddPhotoMode || fragment.listMode.isAddAllPhotoVideoMode) {
            injector?.onSelectedCountChanged(
                fragment.itemFetcher?.checkedCount ?: 0,
                fragment.itemFetcher?.itemCount ?: 0
            )
        }
    }

    private fun attachPhotoVideoFragment() {
        myPhotoVideoFragment = createPhotoVideoFragment()

        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, myPhotoVideoFragment!!)
            .commit()

        // disable and hide the action bar's right button
        listener?.onActionBarEnabledRightButton(false)
        listener?.onActionBarVisibleRightButton(View.GONE)
    }

    private fun applyInitialListMode() {
        val injector = this.injector ?: return

        // For example, type 5 selects VIDEO_ADD and type 6 selects PHOTO_ADD. Every other value
        // selects PHOTO_VIDEO_ADD. Each goes through onModeChange, which also forwards the mode to
        // the child.
        when (injector.photoListType) {
            5 -> onModeChange(ListMode.VIDEO_ADD)
            6 -> onModeChange(ListMode.PHOTO_ADD)
            else -> onModeChange(ListMode.PHOTO_VIDEO_ADD)
        }

        view?.setPadding(0, 0, 0, 0)
    }

    private fun setupSortView() {
        // Only these two hosting activities get the sort bar. Elsewhere the sub toolbar is hidden
        // and this method never touches the popup.
        if (activity is MyPhotoPickActivity || activity is SchemePhotoAttachActivity) {
            // The label starts at shooting date descending and follows the fetcher only after a
            // popup choice calls updateSortText.
            binding.sortText.text = getSortOptionLabel(
                SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC)
            )

            binding.sortText.setOnClickListener {
                // The arrow is flipped while the popup is open and reset by the dismiss listener
                // below.
                binding.sortStateImg.rotation = 180f
                showSortPopup(it)
            }

            getSortPopupWindow().setOnDismissListener {
                binding.sortStateImg.rotation = 0f
            }
        } else {
            binding.subToolbar.visibility = View.GONE
        }
    }

    private fun showSortPopup(anchor: View) {
        myPhotoVideoFragment?.itemFetcher?.let {
            getSortPopupWindow().setActiveItem(it.sortOptions)
            // Centres the popup leftward on the anchor. For example, a 200 px anchor with 2 dp
            // equal to 6 px gives an x offset of -106 and a y offset of 6.
            getSortPopupWindow().showAsDropDown(anchor, -(anchor.width / 2) - Utils.dpToPx(context, 2f), Utils.dpToPx(context, 2f))
        }
    }

    private fun getSortPopupWindow(): SelectedListPopupWindow {
        return sortPopupWindow
    }

    private fun getSortOptionLabel(sortOptions: SortPreferences.PhotoSortOptions): String {
        // Matches by equality against newly built options. Any other value falls back to the
        // shooting-date descending label.
        return when (sortOptions) {
            SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.DESC) -> getString(R.string.sort_order_by_taken_desc)
            SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC) -> getString(R.string.sort_order_by_taken_asc)
            SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.DESC) -> getString(R.string.sort_order_by_upload_desc)
            SortPreferences.PhotoSortOptions(FileSortType.UPLOAD_DATE, SortOrderType.ASC) -> getString(R.string.sort_order_by_upload_asc)
            else -> getString(R.string.sort_order_by_taken_desc)
        }
    }

    private fun updateSortText() {
        itemFetcher?.let {
            binding.sortText.text = getSortOptionLabel(it.sortOptions)
        }
    }

    /**
     * When there is no fetcher, or checkedItems is null, nothing is returned and the activity
     * stays open.
     */
    fun finishWithCheckedItemIds() {
        myPhotoVideoFragment?.itemFetcher?.checkedItems?.let { checkedItems ->
            val idList = ArrayList<Long>()
            // step1. add the file ids of the checked items to the list
            for (i in 0 until checkedItems.size()) {
                // Walks checkedItems by index with valueAt. A value that is not a MyPhoto throws
                // ClassCastException.
                idList.add((checkedItems.valueAt(i) as MyPhoto).getFileIdx())
            }
            // step2. activity setResult
            val activity = activity
            if (activity != null) {
                val intent = Intent()
                // The ids go under the key "file_extra_list" as a serializable list of file
                // indexes.
                intent.putExtra("file_extra_list", idList)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            // step3. activity finish
            this.activity?.finish()
        }
    }

    /**
     * The sort popup uses this single callback to pass the chosen type and order into the child
     * list.
     */
    interface DateSortChangedListener {
        fun onChanged(sortType: FileSortType?, sortOrder: SortOrderType?)
    }

    companion object {
        @JvmStatic
        fun newInstance(injector: PhotoBaseFragment.PhotoFragmentInjector?): MyPhotoVideoPickFragment {
            return MyPhotoVideoPickFragment().apply {
                // The injector must be set before the fragment starts. applyInitialListMode and
                // notifySelectedCountChanged do nothing while it is null.
                this.injector = injector
            }
        }
    }
}
