/*
 * Shows one shared-album link and lets its owner copy it, send it to other apps, delete it, and
 * change its password, expiry, access limit and download blocking. When the view is created, the
 * share key from the arguments is stored in AlbumLinkSharingViewModel and the link info is
 * requested. Every shareAlbum emission redraws the whole screen. Each settings change is sent
 * through updateLink as a ShareAlbumSettingRequest that fills in only the field being changed. Any
 * onFail shows an error toast and closes the activity. A successful delete returns RESULT_OK with
 * a "removed" flag.
 */
package com.naver.android.ndrive.ui.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.AlbumLinkSharingFragmentBinding
import com.naver.android.ndrive.export.SendHelper
import com.naver.android.ndrive.model.share.ShareAlbumSettingRequest
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.toDateString
import com.nhn.android.ndrive.R

class AlbumLinkSharingFragment : LinkSharingBaseFragment() {
    /**
     * Inflated once, on first access, with the fragment's own layoutInflater. onCreateView returns
     * this root and ignores the inflater and container it is passed.
     */
    private val binding by lazy { AlbumLinkSharingFragmentBinding.inflate(layoutInflater) }
    /**
     * Scoped to this fragment, so shareKey and uriString stored here live as long as the fragment
     * does.
     */
    private val albumLinkSharingViewModel by viewModels<AlbumLinkSharingViewModel>()

    /**
     * Every Nds.event call in this class sends this screen and category pair.
     */
    override val ndsScreen: String = "Sharelink_album"
    override val ndsCategory: String = "nor"

    companion object {
        // 만료일 최대 년도 설정 (공유방 최대 만료일 = 9999년 01월 01일 00시 00분 00초)
        const val MAX_EXPIRE_DATE = 99990101000000L

        /**
         * Arguments are set only for a non-null extra. With null arguments, initData reads a null
         * share key and finishes the activity straight away.
         */
        fun newInstance(extra: Bundle?): AlbumLinkSharingFragment {
            val fragment = AlbumLinkSharingFragment()
            if (extra != null) {
                fragment.arguments = extra
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    /**
     * The link request starts in initData, before the observers are attached. The first result is
     * drawn only if the observed holders hand their current value to observers that attach later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        bindClickListeners()
        observeViewModel()
    }

    private fun initData() {
        // Bundle.getString with a default returns "" when the key is missing. So null here means
        // the arguments themselves are null, and a missing key sends an empty key to the view
        // model.
        val shareKey = arguments?.getString("extra_share_key", "")
        if (shareKey == null) {
            setResultAndFinish(activity)
        } else {
            albumLinkSharingViewModel.shareKey = shareKey
            albumLinkSharingViewModel.getLinkInfo(shareKey)
        }
    }

    private fun bindClickListeners() {
        binding.deleteView.setOnClickListener {
            showDeleteConfirmDialog()
        }

        with(binding.appIconLayout) {
            smsApp.setOnClickListener { shareViaSms() }
            mailApp.setOnClickListener { shareViaMail() }
            lineApp.setOnClickListener { shareViaLine() }
            bandApp.setOnClickListener { shareViaBand() }
            kakaoApp.setOnClickListener { shareViaKakao() }
            otherApp.setOnClickListener { shareViaOther() }
        }

        binding.passwordLayout.setOnClickListener {
            openPasswordSetting()
        }

        // Free-user status is checked once, when the listeners are bound. Free users get only the
        // plus upsell tap. Others get the three setting rows, each still wrapped in blockFreeUser.
        if (isFreeUser()) {
            binding.plusLayout.setOnClickListener {
                Nds.event(ndsScreen, ndsCategory, "sharelink_benefits")
                PlusBottomSheetDialogFragment.show(
                    fragmentManager = childFragmentManager,
                    plusFeature = PlusFeature.LINK
                )
            }
        } else {
            // 만료일 설정
            binding.plusMenuLayout.expireDateLayout.setOnClickListener {
                blockFreeUser {
                    openExpireDateSetting()
                }
            }
            // 접근횟수 설정
            binding.plusMenuLayout.accessCountLayout.setOnClickListener {
                blockFreeUser {
                    openAccessCountSetting()
                }
            }
            // 다운로드 차단 설정
            binding.plusMenuLayout.blockDownloadLayout.setOnClickListener {
                blockFreeUser {
                    // The switch is toggled first and then read, so the request carries the new
                    // state. For example, unchecked becomes checked, setDownloadBlocked(true) is
                    // called, and downloadAllowed = false is sent.
                    binding.plusMenuLayout.blockDownloadSwitch.toggle()
                    setDownloadBlocked(binding.plusMenuLayout.blockDownloadSwitch.isChecked)
                }
            }
        }
    }

    private fun observeViewModel() {
        albumLinkSharingViewModel.apply {
            isLoading.observe(viewLifecycleOwner) { show ->
                binding.loadingProgress.visibility = if (show) View.VISIBLE else View.GONE
            }
            // Any failure clears the spinner, shows a toast for the NPHOTO server type and closes
            // the screen. Failed setting updates close it too, not only a failed first load.
            onFail.observe(viewLifecycleOwner) { statusCode ->
                isLoading.value = false
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, statusCode)
                setResultAndFinish(activity)
            }
            // This emission asks for the link info again with the stored shareKey, which refreshes
            // the screen through the shareAlbum observer.
            getLinkInfo.observe(viewLifecycleOwner) {
                albumLinkSharingViewModel.getLinkInfo(shareKey)
            }
            shareAlbum.observe(viewLifecycleOwner) { shareAlbum ->
                this@apply.isLoading.value = false
                setThumbnail()

                binding.titleView.text = shareAlbum.title
                binding.deleteView.isVisible = true
                binding.appIconLayout.root.isVisible = true
                // The description is shown only for links without a password, null or empty.
                binding.ogTagDes.isVisible = shareAlbum.password.isNullOrEmpty()

                updateLinkText(shareAlbum.url)
                updatePasswordText(shareAlbum.password)
                updateFreeUserViews()
                updateExpireDateViews(shareAlbum.expireDuration, shareAlbum.expireDate)
                // The second argument is the remaining count. For example, maxAccessCount 10 and
                // currentAccessCount 3 pass 7.
                updateAccessCountViews(shareAlbum.maxAccessCount, shareAlbum.maxAccessCount - shareAlbum.currentAccessCount)
                // The server reports downloadAllowed, while the switch means blocked, so the value
                // is inverted.
                updateBlockDownloadSwitch(shareAlbum.downloadAllowed.not())
            }
            onSuccessDelete.observe(viewLifecycleOwner) {
                showShortToast(getString(R.string.send_url_is_deleted))
                // The result is set before finish so the caller receives it with removed = true.
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("removed", true))
                activity?.finish()
            }
        }
    }

    /**
     * Each render rebuilds uriString from the cover file index at the 600 scheme. If shareAlbum is
     * null, the previous uriString is kept, and if that is also null no image is loaded. The same
     * uriString is handed to the settings screens.
     */
    private fun setThumbnail() {
        binding.thumbnailBorderView.isVisible = true

        albumLinkSharingViewModel.shareAlbum.value?.let { shareAlbum ->
            albumLinkSharingViewModel.uriString = ThumbnailUrl.buildPhotoUrl(
                shareAlbum.coverFileIdx,
                "",
                "",
                ThumbnailType.TYPE_SCHEME_600
            ).toString()
        }

        albumLinkSharingViewModel.uriString?.let {
            Glide.with(binding.thumbnailView.context)
                .load(it)
                .transform(CenterCrop())
                .error(ContextCompat.getDrawable(binding.thumbnailView.context, R.drawable.album_empty))
                .into(binding.thumbnailView)
        }
    }

    /**
     * A null URL changes nothing, so the link views stay as they were. A non-null URL is copied to
     * the clipboard on every render, not only the first.
     */
    private fun updateLinkText(url: String?) {
        url?.let {
            setClipBoard(it)
            binding.privacyDes.isVisible = true
            binding.copiedText.isVisible = true
            binding.linkText.isVisible = true
            binding.linkText.text = it
        }
    }

    private fun updatePasswordText(passwordValue: String?) {
        // Null or empty shows the settings prompt in the muted colour. Any other value is shown
        // as the password.
        if (passwordValue.isNullOrEmpty()) {
            binding.passwordValueText.setText(R.string.url_settings)
            binding.passwordValueText.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_3rd))
        } else {
            binding.passwordValueText.text = passwordValue
            binding.passwordValueText.setTextColor(ContextCompat.getColor(requireContext(), R.color.font_brand_color))
        }
    }

    /**
     * Free users see the plus views, and the value views are dimmed to 0.4 alpha. Otherwise alpha
     * is 1.
     */
    private fun updateFreeUserViews() {
        binding.plusMenuLayout.plusFreeViews.isVisible = isFreeUser()
        binding.plusMenuLayout.expireDateValueView.alpha = if (isFreeUser()) 0.4f else 1f
        binding.plusMenuLayout.accessCountValueView.alpha = if (isFreeUser()) 0.4f else 1f
    }

    /**
     * itemExpireDate is the chosen duration, which sets the label text. expireDate is the absolute
     * date shown in brackets.
     */
    private fun updateExpireDateViews(itemExpireDate: Int?, expireDate: Long?) {
        // 만료일 설정
        val alpha = if (isFreeUser()) 0.4f else 1f
        binding.plusMenuLayout.expireDateValueView.alpha = alpha
        binding.plusMenuLayout.expireMore.alpha = alpha
        binding.plusMenuLayout.expireDateValueView.text = setExpireDateText(itemExpireDate)

        // 남은 일 구하기
        val remainingDays = isPaidUser() && isExpireDaysLimited(itemExpireDate)
        binding.plusMenuLayout.expireRemainingDays.isVisible = remainingDays
        // The bracketed date is written only when expireDate is greater than 0. Otherwise the view
        // keeps its previous text.
        expireDate?.let { date ->
            if (date > 0) {
                val parseDateString = getString(R.string.send_url_expire_date, DateTimeUtils.parsePhotoString(date.toString()).toDateString())
                binding.plusMenuLayout.expireRemainingDays.text = "($parseDateString)"
            }
        }
    }

    private fun updateAccessCountViews(itemAccessCount: Int?, remainingAccessCount: Int?) {
        // 접근 횟수 설정
        val alpha = if (isFreeUser()) 0.4f else 1f
        binding.plusMenuLayout.accessCountValueView.alpha = alpha
        binding.plusMenuLayout.accessCountMore.alpha = alpha
        binding.plusMenuLayout.accessCountValueView.text = setAccessCountText(itemAccessCount)

        // 접근 횟수 제재 값 보여주기
        // 1. Paid user 일때만 보이도록
        // 2. 남은 접근 횟수 조건
        val accessCountVisibility = isPaidUser() && hasRemainingAccessCountValue(remainingAccessCount)
        binding.plusMenuLayout.accessRemainingCounts.isVisible = accessCountVisibility
        binding.plusMenuLayout.divider.isVisible = accessCountVisibility
        binding.plusMenuLayout.accessRemainingCounts.text = remainingAccessCount.toString()
    }

    private fun updateBlockDownloadSwitch(isBlocked: Boolean) {
        // 다운로드 차단 여부 업데이트
        binding.plusMenuLayout.blockDownloadSwitch.isChecked = (isPaidUser() && isBlocked)
    }

    /**
     * The password screen gets the thumbnail URI, title and current password. Its result comes
     * back through passwordLauncher and ends in updatePassword.
     */
    private fun openPasswordSetting() {
        Nds.event(ndsScreen, ndsCategory, "passcode")
        val intent = LinkSharingPasswordActivity.getIntent(
            context,
            albumLinkSharingViewModel.uriString,
            binding.titleView.text.toString(),
            albumLinkSharingViewModel.shareAlbum.value?.password
        )
        passwordLauncher.launch(intent)
    }

    /**
     * The current expireDuration preselects the choice on the expiry screen. Its result comes back
     * through expireDateLauncher.
     */
    private fun openExpireDateSetting() {
        Nds.event(ndsScreen, ndsCategory, "expiredate")
        val intent = LinkSharingExpireDateActivity.getIntent(
            context,
            albumLinkSharingViewModel.uriString,
            binding.titleView.text.toString(),
            albumLinkSharingViewModel.shareAlbum.value?.expireDuration
        )
        expireDateLauncher.launch(intent)
    }

    /**
     * The current maxAccessCount is passed as the starting value. Its result comes back through
     * accessCountLauncher.
     */
    private fun openAccessCountSetting() {
        Nds.event(ndsScreen, ndsCategory, "accesslimit")
        val intent = LinkSharingAccessCountActivity.getIntent(
            context,
            albumLinkSharingViewModel.uriString,
            binding.titleView.text.toString(),
            albumLinkSharingViewModel.shareAlbum.value?.maxAccessCount
        )
        accessCountLauncher.launch(intent)
    }

    private fun setDownloadBlocked(isBlocked: Boolean) {
        // 다운로드 차단 시 이벤트 저장
        Nds.event(ndsScreen, ndsCategory, if (isBlocked) "download_no" else "download_ok")
        // Only downloadAllowed is given, so this request carries no other setting.
        val body = ShareAlbumSettingRequest(
            downloadAllowed = isBlocked.not()
        )
        albumLinkSharingViewModel.updateLink(albumLinkSharingViewModel.shareKey, settingRequest = body)
    }

    /**
     * The positive button deletes the link. The negative button has no listener.
     */
    private fun showDeleteConfirmDialog() {
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(DialogType.DeleteShareAlbum.title))
            .setMessage(getString(DialogType.DeleteShareAlbum.message))
            .setPositiveButton(
                getString(DialogType.DeleteShareAlbum.positiveBtn),
                { _, _ -> deleteShareLink() }
            ).setNegativeButton(getString(DialogType.DeleteShareAlbum.negativeBtn), null)
            .show(childFragmentManager)
    }

    /**
     * A successful delete arrives through onSuccessDelete, which closes the screen.
     */
    private fun deleteShareLink() {
        Nds.event(ndsScreen, ndsCategory, "cancelurl")
        albumLinkSharingViewModel.deleteLink(albumLinkSharingViewModel.shareKey)
    }

    /**
     * Each share method casts the host to NDriveBaseActivity and throws ClassCastException under
     * any other host. Each sends the same text from message.
     */
    private fun shareViaSms() {
        SendHelper.sendUrlToMessageApp(requireActivity() as NDriveBaseActivity, message)
    }

    private fun shareViaMail() {
        SendHelper.sendUrlToMailApp(requireActivity() as NDriveBaseActivity, message)
    }

    private fun shareViaLine() {
        SendHelper.sendUrlToLineApp(requireActivity() as NDriveBaseActivity, message)
    }

    private fun shareViaBand() {
        SendHelper.sendUrlToBandApp(requireActivity() as NDriveBaseActivity, message)
    }

    private fun shareViaKakao() {
        SendHelper.sendUrlToKakaoApp(requireActivity() as NDriveBaseActivity, message)
    }

    private fun shareViaOther() {
        SendHelper.sendUrlToOtherApp(requireActivity() as NDriveBaseActivity, message)
    }

    /**
     * Called with the password chosen on the password screen. The request fills in only password
     * and is keyed by the stored shareKey.
     */
    override fun updatePassword(passwordValue: String) {
        val body = ShareAlbumSettingRequest(
            password = passwordValue
        )
        albumLinkSharingViewModel.updateLink(albumLinkSharingViewModel.shareKey, settingRequest = body)
    }

    /**
     * Sends only expireDuration, the chosen duration, not an absolute date.
     */
    override fun updateExpireDate(itemExpireDate: Int) {
        val body = ShareAlbumSettingRequest(
            expireDuration = itemExpireDate
        )
        albumLinkSharingViewModel.updateLink(albumLinkSharingViewModel.shareKey, settingRequest = body)
    }

    /**
     * Sends only maxAccessCount. The remaining count shown later is worked out from the server's
     * reply.
     */
    override fun updateAccessCount(accessCount: Int) {
        val body = ShareAlbumSettingRequest(
            maxAccessCount = accessCount
        )
        albumLinkSharingViewModel.updateLink(albumLinkSharingViewModel.shareKey, settingRequest = body)
    }

    /**
     * The owner name is the nickname, or the masked owner id when the nickname is null. The URL is
     * read from the displayed link text, so it holds whatever updateLinkText last wrote.
     */
    val message: String
        get() {
            val ownerName = albumLinkSharingViewModel.shareAlbum.value?.ownerNickname
                ?: MaskingUtils.maskUserId(albumLinkSharingViewModel.shareAlbum.value?.ownerId)
            return getSendToAppMessage(
                activeBodyLinkResId = R.string.share_album,
                userName = ownerName,
                urlString = binding.linkText.text.toString()
            )
        }
}
