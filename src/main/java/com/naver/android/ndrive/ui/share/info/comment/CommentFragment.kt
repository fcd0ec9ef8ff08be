/*
 * Shows the comment list for one shared file or folder and lets the user post comments, reply to
 * them, mention files or folders, delete comments and open what a mention points to. The
 * fragment's arguments are copied into the activity-scoped CommentViewModel, whose fetcher feeds
 * CommentFetcherAdapter. Writes, deletes and file opens go through the view model, and their
 * results come back through LiveData observers and coroutine flows that refresh the list, the
 * mention strip and the reply header. Reply mode is kept in the view model as lastSelectedReply
 * and shown by the visibility of the reply header, which submitComment reads to pick the message
 * type. In onViewCreated the arguments must be read first, because every later setup step uses the
 * view model fields they fill.
 */
package com.naver.android.ndrive.ui.share.info.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.utils.extensions.nonNullArguments
import com.naver.android.ndrive.core.databinding.CommentFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.folder.BaseFolderItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.helper.FileOpenHelper
import com.naver.android.ndrive.model.file.FileItem
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonDlg
import com.naver.android.ndrive.ui.dialog.DialogCallbacks
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.scheme.AttachActivity
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class CommentFragment : NDriveBaseFragment() {

    companion object {
        /* 공유폴더 내부 댓글목록 화면 */
        const val ARGS_SHARE_NO = "ARGS_SHARE_NO"
        const val ARGS_OWNER_ID = "ARGS_OWNER_ID"
        const val ARGS_RESOURCE_KEY = "ARGS_RESOURCE_KEY"
        /**
         * The stored key text differs from the constant name, but create and readArguments both go
         * through this constant, so writer and reader stay matched.
         */
        const val ARGS_RESOURCE_NO = "ARGS_TARGET_NO"
        const val ARGS_RESOURCE_PATH = "ARGS_RESOURCE_PATH"
        const val ARGS_IS_SHARED: String = "ARGS_IS_SHARED"

        /**
         * Packs every value into the arguments Bundle under the keys above; readArguments later
         * reads the same keys back into the view model.
         */
        fun create(
            resourceKey: String,
            ownerId: String,
            shareNo: Long,
            fileOrFolderNo: Long,
            resourcePath: String,
            isShared: Boolean,
        ): CommentFragment {
            return CommentFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARGS_SHARE_NO, shareNo)
                    putString(ARGS_OWNER_ID, ownerId)
                    putString(ARGS_RESOURCE_KEY, resourceKey)
                    putString(ARGS_RESOURCE_PATH, resourcePath)
                    putLong(ARGS_RESOURCE_NO, fileOrFolderNo)
                    putBoolean(ARGS_IS_SHARED, isShared)
                }
            }
        }
    }

    /**
     * Category label passed to every Nds.event call in this fragment.
     */
    val ndsCategory: String
        get() = "nor"
    /**
     * Screen label reported by Nds.site on each resume and passed to Nds.event and the
     * task-blocked notice.
     */
    val ndsScreen: String
        get() = "AllFileShareFoldercomment"

    /**
     * Scoped to the host activity, so the fetcher, reply selection and other state outlive this
     * fragment's view and are shared with anything else in the activity that uses the same view
     * model.
     */
    private val commentViewModel: CommentViewModel by activityViewModels()

    /**
     * Built lazily because it needs resources and a context, which only exist once the fragment is
     * attached. With the reverse flag set, adapter position 0 is laid out at the bottom edge, so
     * newer positions sit toward the input bar.
     */
    private val customLayoutManager: LinearLayoutManagerForSnapToStart by lazy {
        LinearLayoutManagerForSnapToStart(context, RecyclerView.VERTICAL, true).apply {
            offset = resources.getDimensionPixelSize(R.dimen.comment_recycler_view_bottom_padding)
            stackFromEnd = true
        }
    }

    private val mentionAdapter: MentionAdapter by lazy {
        MentionAdapter()
    }

    /**
     * Assigned in onCreateView and used by every view helper below.
     */
    private lateinit var binding: CommentFragmentBinding
    /**
     * Assigned in setupRecyclerView. The fetcher's LiveData observers that call
     * notifyDataSetChanged on it are only delivered once viewLifecycleOwner is started, which
     * happens after onViewCreated has set it up.
     */
    private lateinit var commentAdapter: CommentFetcherAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        // readArguments has already asked the activity to finish in this case; returning here
        // leaves the fetcher, views and observers unset.
        if (commentViewModel.shareNo <= 0 || commentViewModel.ownerId.isEmpty()) {
            return
        }
        // Observers are attached before views are built, but LiveData holds delivery until the
        // view lifecycle is started, so commentAdapter exists by the time they run.
        initFetcher()
        initView()
        observeViewModel()
        // Activity-result launchers must be registered before the fragment reaches STARTED, which
        // onViewCreated satisfies.
        registerMentionLauncher()
        initRecyclerViewFocus()
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the screen leaves the foreground, for example when a
        // mention opens another activity.
        hideKeyboard(binding.commentBar.commentEditTextView)
    }

    override fun onResume() {
        super.onResume()
        Nds.site(ndsScreen)
    }

    /**
     * Hiding the header also switches the next submission to a top-level comment, because
     * submitComment decides between reply and comment by this view's visibility.
     */
    private fun hideReplyInfo() {
        binding.replyInfo.root.isVisible = false
        binding.commentBar.replyIcon.isVisible = false
    }

    private fun readArguments() {
        commentViewModel.apply {
            // Bundle.getLong yields 0 for a missing key and getString yields null, which orEmpty
            // turns into "", so missing values fail the check below.
            shareNo = nonNullArguments().getLong(ARGS_SHARE_NO)
            ownerId = nonNullArguments().getString(ARGS_OWNER_ID).orEmpty()
            resourcePath = nonNullArguments().getString(ARGS_RESOURCE_PATH).orEmpty()
            resourceKey = nonNullArguments().getString(ARGS_RESOURCE_KEY).orEmpty()
            targetNo = nonNullArguments().getLong(ARGS_RESOURCE_NO)
        }

        // A non-positive share number or an empty owner id ends the host activity. The later setup
        // steps in onViewCreated are skipped by a matching check there.
        if (commentViewModel.shareNo <= 0 || commentViewModel.ownerId.isEmpty()) {
            Timber.w(
                "CommentFragment args is empty ownerId : %s shareNo : %s",
                commentViewModel.ownerId,
                commentViewModel.shareNo,
            )
            activity?.finish()
            return
        }
    }

    /**
     * Hooks the shared fetcher's load, complete and failure signals to the list before requesting
     * the first page.
     */
    private fun initFetcher() {
        commentViewModel.fetcher.apply {
            onLoaded.observe(viewLifecycleOwner) { onFetcherLoaded() }
            onComplete.observe(viewLifecycleOwner) { onFetcherComplete() }
            onNetworkFail.observe(viewLifecycleOwner) { resultCode -> onFetcherNetworkFail(resultCode) }

            // 패치 실행
            nextFetch()
        }
    }

    private fun initView() {
        setupRecyclerView()
        setupMentionRecyclerView()
        setupListeners()
    }

    /**
     * Submit starts disabled; updateSubmitButton enables it once there is text or at least one
     * mention.
     */
    private fun setupListeners() = with(binding) {
        commentBar.commentSubmit.isEnabled = false
        commentBar.commentEditTextView.addTextChangedListener(object : TextWatcher {
            val maxLength: Int = 300
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()

                // Runs after every edit, so each change that leaves 300 or more characters shows
                // the dialog again; deleting one character from 302 leaves 301 and reopens it.
                if (commentBar.commentEditTextView.length() >= maxLength) {
                    // Assumes the host activity is a BaseActivity; any other host makes this cast
                    // throw ClassCastException.
                    val activity = activity as BaseActivity
                    DialogHelper.showDialog(
                        activity,
                        DialogType.COMMENT_MENTION_TEXT_COUNT_OVER,
                        maxLength.toString(),
                    )
                }
            }
        })
        // Closing the header drops out of reply mode, and the divider is recomputed because it may
        // have been shown only for the header.
        replyInfo.replyClose.setOnClickListener {
            hideReplyInfo()
            updateReplyDividerVisibility()
        }
        // Submit is shown only while the input has focus; updateSubmitButton can turn it on but
        // never hides it, so losing focus is what hides it.
        commentBar.commentEditTextView.setOnFocusChangeListener { _, hasFocus ->
            commentBar.commentSubmit.isVisible = hasFocus
        }
    }

    private fun setupRecyclerView() {
        commentAdapter = CommentFetcherAdapter(commentViewModel.fetcher).apply {
            // Each event carries the row position and the tapped view, used to anchor the popup.
            onMoreBtn.observe(viewLifecycleOwner) { (position, view) ->
                showCommentTaskPopup(position, view)
            }
            onMentionClicked.observe(viewLifecycleOwner) {
                if (it.resourceKey.isNullOrEmpty()) {
                    return@observe
                } else {
                    showProgressDelayed(false)
                    commentViewModel.getFile(it.resourceKey!!, object : DriveApiCallback<GetFileResponse>() {
                        override fun onResponse(response: GetFileResponse) {
                            val item = response.result
                            val propStat = ModelConverter.toPropStat(item)
                            val path = item.resourcePath.orEmpty()
                            // An item whose path contains the recycle segment counts as gone, and
                            // the user gets the same dialog as for a deleted item.
                            if (path.contains("/.recycled/")) {
                                hideProgress()
                                showSharedNotExistDialog(it.isFolder)
                                return
                            }
                            if (item.copyright == "Y") {
                                hideProgress()
                                ToastUtils.toast(R.string.music_player_ioexception, Toast.LENGTH_SHORT)
                                return
                            }
                            if (propStat.isFile) {
                                // The first lambda hides progress and shows the task-blocked
                                // notice; the second leaves progress showing and hands off to
                                // openFileWithToken, after which the startPhotoViewer and
                                // startOpenFile collectors hide progress when they open an item.
                                commentViewModel.isNotOverQuota(
                                    it,
                                    {
                                        hideProgress()
                                        TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
                                    },
                                    {
                                        openFileWithToken(propStat)
                                    },
                                )
                            } else {
                                hideProgress()
                                openFolderForItem(propStat, item)
                            }
                        }

                        override fun onFailure(code: Int, description: String?) {
                            hideProgress()
                            // The listed codes are treated like a missing item and show the
                            // not-exist dialog chosen by the mention's folder flag; any other code
                            // becomes an NDRIVE error toast.
                            when (code) {
                                4101,
                                3101,
                                3102,
                                3103,
                                3104,
                                -> showSharedNotExistDialog(it.isFolder)
                                else -> showErrorToast(
                                    ErrorDialogHelper.ServerType.NDRIVE,
                                    code,
                                )
                            }
                        }
                    })
                }
            }
        }

        commentViewModel.apply {
            binding.commentRecyclerView.apply {
                layoutManager = customLayoutManager
                adapter = commentAdapter
                // With no item animator, notifyDataSetChanged rebinds rows without change
                // animations.
                itemAnimator = null
            }
        }
    }

    private fun setupMentionRecyclerView() = with(binding) {
        with(mentionAdapter) {
            // Removing a mention can empty the strip, so the strip, divider, submit state and
            // reply header height are all recomputed; the removed position itself is not needed.
            onDeleteClick.observe(viewLifecycleOwner) { position ->
                updateMentionVisibility()
                updateReplyDividerVisibility()
                updateSubmitButton()
                updateReplyInfoHeight()
            }
        }

        binding.mentionRecyclerView.adapter = mentionAdapter
        binding.mentionRecyclerView.itemAnimator = null
    }

    private fun registerMentionLauncher() {
        // The picker returns the chosen items as PropStat parcelables; a cancelled or empty result
        // leaves the mention strip unchanged.
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
                with(activityResult) {
                    if (resultCode == AppCompatActivity.RESULT_OK) {
                        Nds.event(ndsScreen, ndsCategory, "mention")
                        val list =
                            data?.getParcelableArrayListExtra<PropStat>("extra_result_file_list")

                        list?.let {
                            val mentionList = arrayListOf<Mention>()
                            for (propStat in list) {
                                // Folder hrefs end with a slash, so it is stripped before taking
                                // the last segment: "/a/b/" becomes "/a/b" and gives "b", where
                                // the unstripped href would give an empty name.
                                mentionList.add(
                                    if (propStat.isFile) {
                                        Mention(
                                            propStat.resourceKey,
                                            FilenameUtils.getName(propStat.href),
                                            "file",
                                        )
                                    } else {
                                        Mention(
                                            propStat.resourceKey,
                                            FilenameUtils.getName(StringUtils.removeEnd(propStat.href, "/")),
                                            "folder",
                                        )
                                    },
                                )
                            }
                            // The new mentions are added to the existing ones, and the same four
                            // updates as for a deletion keep the input bar consistent.
                            mentionAdapter.addItems(mentionList)
                            updateMentionVisibility()
                            updateReplyDividerVisibility()
                            updateSubmitButton()
                            updateReplyInfoHeight()
                        }
                    }
                }
            }

        binding.commentBar.mentionBtn.setOnClickListener {
            // Keys already in the strip go to the picker; entries without a resource key are
            // dropped by mapNotNull.
            val mentionKeyList = ArrayList(mentionAdapter.itemList.mapNotNull { it.resourceKey })
            context?.let { context ->
                AttachActivity.launchMentionType(
                    launcher,
                    context,
                    commentViewModel.resourceKey,
                    commentViewModel.resourcePath,
                    commentViewModel.getRootFolderName(),
                    mentionKeyList,
                )
            }
        }
    }

    /**
     * The message differs for folders and files; the cast assumes the host is a BaseActivity.
     */
    private fun showSharedNotExistDialog(isFolder: Boolean) {
        val activity = activity as BaseActivity

        if (isFolder) {
            DialogHelper.showDialog(
                activity,
                DialogType.SharedFolderNotExistFolder,
            )
        } else {
            DialogHelper.showDialog(
                activity,
                DialogType.SharedFolderNotExistFile,
            )
        }
    }

    /**
     * A shared item opens in the shared-folder screen, and anything else opens in the personal
     * folder screen, which gets the key and path through intent extras.
     */
    private fun openFolderForItem(propStat: PropStat, item: FileItem) {
        if (propStat.isShared(context)) {
            SharedFolderActivity.startActivity(
                activity,
                item.resourceKey,
                item.resourcePath,
                false,
            )
        } else {
            val intent = Intent(activity, MyFolderActivity::class.java)
            intent.putExtra("extraResourceKey", item.resourceKey)
            intent.putExtra("path", item.resourcePath)
            startActivity(intent)
        }
    }

    /**
     * Photo-type items open in the viewer through a one-item fetcher; all other files go to
     * FileOpenHelper, which needs the host to be an NDriveBaseActivity.
     */
    @Suppress("DEPRECATION")
    private fun openFileItem(propStat: PropStat) {
        if (commentViewModel.isPhotoType(propStat)) {
            openPhotoViewer(propStat)
        } else { // 파일 열기
            FileOpenHelper.open(activity as NDriveBaseActivity, propStat)
        }
    }

    /**
     * The view model gets the extra data needed to open the item; the startPhotoViewer and
     * startOpenFile collectors in observeViewModel hide progress and open the item.
     */
    private fun openFileWithToken(propStat: PropStat) {
        val activity = activity as BaseActivity
        commentViewModel.openFileAfterGetOwnerIdxAndImageTypeAndToken(
            activity = activity,
            item = propStat,
        )
    }

    /**
     * Builds a one-item fetcher so the photo viewer can page over just this item, registers it
     * with ItemFetchManager under its key, type, path and share number before starting the viewer,
     * and keeps it in the view model's list. Ownership comes from the item when it is shared and
     * is "W" otherwise.
     */
    private fun openPhotoViewer(propStat: PropStat) {
        val fetcher = BaseFolderItemFetcher().apply {
            photoPosition = 0
            path = "comment"
            type = ItemFetchManager.ItemType.COMMENT
            ownership = if (propStat.isShared(context)) propStat.ownership else "W"
            addFetchedItem(0, propStat)
        }

        ItemFetchManager.getInstance().addFetcher(
            fetcher.resourceKey,
            fetcher.type,
            fetcher.path,
            fetcher.shareNo,
            fetcher,
        )

        PhotoViewerActivity.startActivity(context, fetcher)
        commentViewModel.fetcherForPhotoViewer.add(fetcher)
    }

    /**
     * Only the author gets delete rights, compared by writer id; top-level comments are flagged to
     * the popup as non-reply. The chosen action starts a reply or asks to confirm deletion, and
     * dismissing the popup clears the anchor's activated state.
     */
    private fun showCommentTaskPopup(position: Int, view: View) {
        val item = commentAdapter.getItemBy(position)
        hideKeyboard(binding.commentBar.commentEditTextView)
        val isMyItem = item.writerid == commentViewModel.userId
        val isSuperShare = !item.isReplyType

        CommentTaskPopupWindow(activity as AppCompatActivity, isMyItem, isSuperShare)
            .apply {
                showAsDropDown(view)
                selectedTaskType.observe(viewLifecycleOwner) { select ->
                    when (select) {
                        CommentTaskPopupWindow.TaskType.REPLY -> {
                            startReply(
                                position,
                                comment = item,
                            )
                        }
                        CommentTaskPopupWindow.TaskType.REMOVE -> {
                            showDeleteDialog(item)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                dismissPopup.observe(viewLifecycleOwner) { view.isActivated = false }
            }
    }

    /**
     * The keyboard waits 100 ms and the scroll 500 ms after the focus request so the input can
     * take focus and the list can settle first. The selected position and comment are kept in the
     * view model for submitComment.
     */
    private fun startReply(position: Int, comment: Comment) {
        binding.commentBar.commentEditTextView.requestFocus()
        showKeyboardDelayed(binding.commentBar.commentEditTextView)
        scrollToPositionDelayed(position)

        commentViewModel.lastSelectedReply = position to comment

        showReplyInfo()
        updateReplyDividerVisibility()
        updateReplyInfoHeight()

        // Shows the nickname when present; otherwise shows a masked form of the writer id.
        binding.replyInfo.replyUserId.text = if (comment.writerNick.isNotEmpty()) {
            comment.writerNick
        } else {
            MaskingUtils.maskUserId(comment.writerid)
        }
        binding.replyInfo.replyComment.text = comment.content
    }

    private fun showReplyInfo() {
        binding.replyInfo.root.isVisible = true
        binding.commentBar.replyIcon.isVisible = true
    }

    /**
     * Replies and top-level comments use separate delete calls; completion arrives through
     * deleteMemoSuccess, which hides the progress shown here.
     */
    private fun deleteComment(comment: Comment) {
        showProgressDelayed(true)

        if (comment.isReplyType) {
            commentViewModel.deleteReply(comment)
        } else {
            commentViewModel.deleteMemo(comment)
        }
    }

    /**
     * Besides wiring submit, this routes every view model result back to the UI: LiveData for
     * write and delete results, and flows collected only while the view lifecycle is active for
     * errors, file opens and progress.
     */
    private fun observeViewModel() {
        binding.commentBar.commentSubmit.setOnClickListener {
            submitComment()
        }
        // After a successful write, the list is redrawn, the mention strip and text are cleared,
        // reply mode ends, and the list scrolls to the position the view model reports once the
        // 500 ms delay passes.
        commentViewModel.writeMemoSuccess.observe(viewLifecycleOwner) { position ->
            hideProgress()

            commentAdapter.notifyDataSetChanged()
            mentionAdapter.clearItem()
            binding.commentBar.commentEditTextView.text.clear()

            hideReplyInfo()

            updateMentionVisibility()
            updateReplyDividerVisibility()
            updateSubmitButton()
            scrollToPositionDelayed(position)
        }
        commentViewModel.deleteMemoSuccess.observe(viewLifecycleOwner) {
            hideProgress()
            commentAdapter.notifyDataSetChanged()
            mentionAdapter.clearItem()
            hideReplyInfo()

            updateMentionVisibility()
            updateReplyDividerVisibility()
            updateSubmitButton()
        }

        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                commentViewModel.errorCode.collect {
                    // Null error codes are skipped without showing anything.
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, it ?: return@collect)
                }
            }
            launch {
                commentViewModel.taskBlockErrorCode.collect { (errorCode, isFolder) ->
                    hideProgress()

                    // These two codes show the not-exist dialog only when the folder flag is
                    // known; with a null flag only the progress is hidden. Other codes use the
                    // API_SERVER error type, unlike the mention lookup failures, which use NDRIVE.
                    when (errorCode) {
                        1008,
                        3311,
                        -> {
                            if (isFolder != null) {
                                showSharedNotExistDialog(isFolder)
                            }
                        }
                        else -> {
                            DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode)
                        }
                    }
                }
            }

            launch {
                commentViewModel.startPhotoViewer.collect { propStat ->
                    hideProgress()
                    openPhotoViewer(propStat)
                }
            }
            launch {
                commentViewModel.startOpenFile.collect { propStat ->
                    hideProgress()
                    openFileItem(propStat)
                }
            }

            launch {
                // Lets the view model show or hide the progress indicator directly; showing uses
                // the delayed variant with false.
                commentViewModel.showProgress.collect { isShow ->
                    if (isShow) {
                        showProgressDelayed(false)
                    } else {
                        hideProgress()
                    }
                }
            }
        }
    }

    private fun onFetcherLoaded() {
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * Runs when the fetcher reports completion; a list with zero rows shows the empty view,
     * anything else hides it.
     */
    private fun onFetcherComplete() {
        if (commentAdapter.itemCount == 0) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
    }

    private fun onFetcherNetworkFail(resultCode: Int) {
        showNetworkErrorEmptyView(resultCode)
    }

    private fun hideEmptyView() {
        binding.emptyView.isGone = true
    }

    /**
     * The view is reset first so an earlier network error state does not carry over into the empty
     * message.
     */
    private fun showEmptyView() {
        binding.emptyView.apply {
            resetViews()
            setDrawable(R.drawable.no_alarm)
            setText(R.string.folder_share_commen_empty)
            isVisible = true
        }
        binding.emptyView.isVisible = true
    }

    /**
     * The retry button on the error view restarts fetching on the shared fetcher.
     */
    private fun showNetworkErrorEmptyView(resultCode: Int) {
        binding.emptyView.apply {
            setError(resultCode)
            setOnButtonClickListener {
                onRetryClicked()
            }
            isVisible = true
        }
    }

    /**
     * Refreshes the fetcher, then calls the same nextFetch used at startup.
     */
    private fun onRetryClicked() {
        commentViewModel.fetcher.apply {
            refresh()
            nextFetch()
        }
    }

    /**
     * The dialog is attached to the child fragment manager; only the positive button deletes, and
     * cancelling does nothing.
     */
    private fun showDeleteDialog(comment: Comment) {
        val transaction = childFragmentManager.beginTransaction()
        val dlg = CommonDlg.newInstance(DialogType.COMMENT_DELETE).apply {
            dialogCallbacks =
                object : DialogCallbacks {
                    override fun onDialogClick(type: DialogType?, which: Int) {
                        if (type != null && which == type.getPositiveBtn()) {
                            Nds.event(ndsScreen, ndsCategory, "delete")
                            deleteComment(comment)
                        }
                    }

                    override fun onDialogCancel(type: DialogType?) { }
                }
        }
        transaction.add(dlg, null)
        transaction.commit()
    }

    /**
     * The delay gives the focus requested just before time to apply, since the input method only
     * opens for a focused view.
     */
    private fun showKeyboardDelayed(editText: EditText) {
        editText.postDelayed(
            {
                showKeyboard(editText)
            },
            100,
        )
    }

    private fun showKeyboard(editText: EditText) {
        val inputManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses the input's window token, so it only acts when the view is attached; flag 0 sets no
     * hide options.
     */
    private fun hideKeyboard(editText: EditText) {
        editText.context?.let {
            (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                editText.windowToken,
                0,
            )
        }
    }

    /**
     * Text or at least one mention is enough to post; an empty input with two mentions still
     * enables submit.
     */
    private fun updateSubmitButton() {
        with(binding.commentBar) {
            val visible = commentEditTextView.text.isNotEmpty() || mentionAdapter.itemCount != 0
            if (visible) {
                commentSubmit.isVisible = true
            }
            commentSubmit.isEnabled = visible
        }
    }

    /**
     * Reply mode is read from the reply header's visibility. A reply is written with message type
     * 1 and the parent comment's number; a top-level comment uses type 0 and parent 0. Mentions go
     * with either kind.
     */
    private fun submitComment() {
        showProgressDelayed(true)
        if (binding.replyInfo.root.isVisible) {
            Nds.event(ndsScreen, ndsCategory, "reply")

            val (position, comment) = commentViewModel.lastSelectedReply ?: return

            commentViewModel.writeMemo(
                comment = binding.commentBar.commentEditTextView.text.toString(),
                mentionList = mentionAdapter.itemList,
                msgType = 1,
                parentMsgNo = comment.msgNo,
            )
        } else {
            Nds.event(ndsScreen, ndsCategory, "comment")
            val message = binding.commentBar.commentEditTextView.text.toString()
            commentViewModel.writeMemo(
                comment = message,
                mentionList = mentionAdapter.itemList,
                msgType = 0,
                parentMsgNo = 0,
            )
        }
    }

    /**
     * The 500 ms delay lets the list rebind after notifyDataSetChanged before scrolling.
     */
    private fun scrollToPositionDelayed(position: Int) {
        binding.commentRecyclerView.postDelayed(
            {
                performSmoothScroll(position)
            },
            500,
        )
    }

    private fun performSmoothScroll(position: Int) {
        binding.commentRecyclerView.smoothScrollToPosition(position)
    }

    /**
     * The mention strip is shown only while it has at least one entry.
     */
    private fun updateMentionVisibility() {
        binding.mentionRecyclerView.apply {
            isVisible = mentionAdapter.itemCount > 0
        }
    }

    /**
     * The divider sits above the input bar when mentions or the reply header are visible, and is
     * hidden when both are absent.
     */
    private fun updateReplyDividerVisibility() {
        binding.replyDivider.apply {
            isVisible = if (mentionAdapter.itemCount > 0) {
                true
            } else {
                binding.replyInfo.root.isVisible
            }
        }
    }

    /**
     * The taller height applies only when the reply header is visible and there is at least one
     * mention; a reply with no mentions uses the normal height. Assigning layoutParams back makes
     * the view lay out again with the new height.
     */
    private fun updateReplyInfoHeight() {
        val itemCount = mentionAdapter.itemCount
        val showReplyInfo = itemCount > 0 && binding.replyInfo.root.isVisible

        binding.replyInfo.root.apply {
            layoutParams = layoutParams.apply {
                height = if (showReplyInfo) {
                    resources.getDimensionPixelSize(R.dimen.comment_reply_height_with_mention)
                } else {
                    resources.getDimensionPixelSize(R.dimen.comment_reply_height)
                }
            }
        }
    }

    /**
     * Each time the lifecycle-bound block starts again, the list jumps to position 0, which the
     * reverse layout draws at the bottom.
     */
    private fun initRecyclerViewFocus() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            binding.commentRecyclerView.scrollToPosition(0)
        }
    }
}
