/*
 * Shows a paged grid of images from an external social account, lets the user pick some and
 * returns them to the hosting activity as its result. The activity-scoped view model supplies the
 * paging stream and selection state, and the adapter renders them and calls back into ClickHandler
 * for toggles and previews. A refresh that fails with an HTTP error opens an integration dialog,
 * which either opens a browser or launches the integration contract. A one-shot layout listener
 * and an exit shared-element callback keep the grid lined up with the item last shown in the
 * preview screen.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.extfunc.toast
import com.navercorp.android.smarteditor.commons.gnb.SEGnb
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFragmentSnsImagePickerBinding
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.SnsPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.adapter.SnsImageAdapter
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.nclick.sendNClick
import com.navercorp.smarteditor.gallerypicker.ui.preview.PreviewIntermediary
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SnsImagePickerFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView, so the destroyed view hierarchy is not
     * kept; reading binding outside that window throws from requireNotNull.
     */
    private var _binding: SeGpFragmentSnsImagePickerBinding? = null
    private val binding: SeGpFragmentSnsImagePickerBinding
        get() = requireNotNull(_binding)

    /**
     * Scoped to the activity, so the same instance and its selection outlive this fragment's view
     * when navigating to another destination in the activity and back.
     */
    private val viewModel: SnsImagePickerViewModel by activityViewModels()

    /**
     * Built on first use in onViewCreated and then kept for the fragment's life, with the
     * attachable count read once at creation.
     */
    private val adapter: SnsImageAdapter by lazy {
        SnsImageAdapter(this, viewModel.attachableCount)
    }

    /**
     * Null when the host activity does not implement PreviewIntermediary; every reader then falls
     * back to RecyclerView.NO_POSITION.
     */
    private val intermediary: PreviewIntermediary? by lazy {
        activity as? PreviewIntermediary
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created. OK reloads the paging data, RESULT_FAIL is passed on to the
     * host, the group-id code shows a warning first, and every other code, including cancel, just
     * finishes the activity.
     */
    private val snsIntegrationLauncher = registerForActivityResult(SnsIntegrationResultContract()) { resultCodes ->
        when (resultCodes) {
            Activity.RESULT_OK -> adapter.refresh()
            SnsIntegrationResultContract.RESULT_FAIL -> {
                activity?.setResult(SnsIntegrationResultContract.RESULT_FAIL)
                activity?.finish()
            }
            SnsIntegrationResultContract.RESULT_GROUP_ID -> {
                toast(R.string.gp_popup_message_sns_warning_group_id)
                activity?.finish()
            }
            else -> activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeGpFragmentSnsImagePickerBinding.inflate(inflater, container, false)
        setupSharedElementCallback()
        // Holds the enter transition until startPostponedEnterTransition is called for this
        // fragment, so shared-element animations can wait for the grid's thumbnails.
        this.postponeEnterTransition()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.clickHandler = clickHandler
        binding.viewModel = viewModel
        binding.gnb.titleView.setText(viewModel.externalPicker.nameRes)
        binding.gnb.setListener(clickHandler)
        // The adapter is attached before the collectors start, so data submitted by collectImages
        // always has a RecyclerView to lay out into.
        binding.items.adapter = adapter

        observeSelection()
        collectImages()
        scrollToPreviewOnLayout()
    }

    private fun collectImages(): Job {
        // Both child coroutines are cancelled with the view lifecycle; collectLatest drops an
        // unfinished submitData when a newer PagingData arrives.
        return viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.images.collectLatest {
                    adapter.submitData(it)
                }
            }

            launch {
                adapter.loadStateFlow
                    .distinctUntilChangedBy { it.refresh }
                    .collectLatest {
                        binding.loadingView.isVisible = it.refresh == LoadState.Loading

                        when (it.refresh) {
                            is LoadState.NotLoading -> binding.noSnsImage.isVisible = adapter.itemCount == 0
                            is LoadState.Error -> {
                                // An HttpException is taken as a sign the account needs
                                // integrating, so the dialog is shown; any other error, such as an
                                // I/O failure, only gets the network toast.
                                if ((it.refresh as LoadState.Error).error is HttpException) {
                                    showIntegrationDialog(viewModel.externalPicker)
                                } else {
                                    toast(R.string.gp_popup_message_image_loading_failed_network)
                                }
                            }
                            else -> pass("SnsImagePickerActivity :: Didn't handled")
                        }
                    }
            }
        }
    }

    private fun observeSelection() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the view is below STARTED and restarts from the latest
            // value, so the done button is never updated on a stopped view.
            viewModel.hasSelectedItems.flowWithLifecycle(this@SnsImagePickerFragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { hasSelectedItem ->
                    binding.gnb.doneView.isEnabled = hasSelectedItem
                }
        }
    }

    private fun setupSharedElementCallback() {
        setExitSharedElementCallback(object : SharedElementCallback() {
            // When returning from the preview, maps the first transition name to the thumbnail of
            // the previewed position. If no holder is bound there (for example the item was
            // scrolled off), it returns and leaves the map as the framework built it.
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                super.onMapSharedElements(names, sharedElements)

                val position = intermediary?.previewItemPosition ?: RecyclerView.NO_POSITION
                val selectedViewHolder = binding.items.findViewHolderForAdapterPosition(position)
                    ?: return

                sharedElements[names[0]] = selectedViewHolder.itemView.findViewById<View>(R.id.thumbnail)!!
            }
        })
    }

    /**
     * 선택된 미리보기 이미지를 찾기 위해 스크롤함.
     */
    private fun scrollToPreviewOnLayout() {
        binding.items.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removes itself on the first layout, so the check runs once per created view.
                binding.items.removeOnLayoutChangeListener(this)

                val itemLayoutManager = binding.items.layoutManager
                val view = itemLayoutManager?.findViewByPosition(intermediary?.previewItemPosition ?: RecyclerView.NO_POSITION)

                // Scrolls when no view is laid out for the preview position or the layout manager
                // reports it as partially visible; posting defers the scroll until the current
                // layout pass ends.
                if (view == null || itemLayoutManager?.isViewPartiallyVisible(view, false, true) == true) {
                    binding.items.post {
                        fun scrollToPreview(layoutManager: RecyclerView.LayoutManager?, fragment: SnsImagePickerFragment) {
                            layoutManager?.scrollToPosition(fragment.intermediary?.previewItemPosition ?: RecyclerView.NO_POSITION)
                        }

                        scrollToPreview(itemLayoutManager, this@SnsImagePickerFragment)
                    }
                }
            }
        })
    }

    private fun showIntegrationDialog(picker: ExternalPicker) {
        // requireActivity throws if the fragment is no longer attached; the captured activity is
        // the one every button below finishes.
        val activity = requireActivity()
        AlertDialog.Builder(activity)
            .setTitle(
                getString(R.string.gp_popup_message_sns_picker_need_integration_title_android)
            )
            .setMessage(
                getString(R.string.gp_popup_message_sns_picker_need_integration_android, getString(picker.nameRes))
            )
            .setPositiveButton(R.string.se_common_ok) { _, _ ->
                when (picker) {
                    // For this picker the integration happens outside the app through a view
                    // intent, so the activity finishes at once instead of waiting for a result.
                    ExternalPicker.FACEBOOK -> {
                        val url = String.format(
                            "https://id.portal.example/oauth/idLink.nhn?type=%1s&viewtype=2&servicekey=smarteditor&svcurl=https://editor.portal.example/&closeurl=%2s",
                            picker.provider,
                            "https://m.portal.example",
                        )

                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

                        activity.finish()
                    }
                    else -> snsIntegrationLauncher.launch(viewModel.externalPicker)
                }
            }
            .setNegativeButton(R.string.se_common_cancel) { _, _ ->
                activity.finish()
            }
            .setOnCancelListener {
                activity.finish()
            }
            .create()
            .show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding.items.layoutManager as GridLayoutManager).spanCount =
            resources.getInteger(R.integer.se_gp_media_span_count)
    }

    /**
     * Public so the layout binding and the adapter can reach it; one instance serves the toolbar
     * and every item.
     */
    val clickHandler = ClickHandler()
    inner class ClickHandler : SEGnb.EventListener {
        override fun onCancelClicked() {
            sendNClick(
                externalPicker = viewModel.externalPicker,
                actionId = "rli*f.close",
                element = "rli*i.close",
            )

            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }

        override fun onDoneClicked() {
            // With no selection value nothing happens: no event is sent and no result is set.
            val items = viewModel.selectedItems.value ?: return

            sendNClick(
                externalPicker = viewModel.externalPicker,
                actionId = "rli*f.attach",
                element = "rli*i.attach",
            )

            // The result carries the selected items plus the provider of the current picker.
            activity?.setResult(
                Activity.RESULT_OK,
                SnsPickerResultContract.makeResult(items, viewModel.externalPicker.provider),
            )
            activity?.finish()
        }

        fun onItemClicked(item: SnsImage, container: ConstraintLayout) {
            sendNClick(
                externalPicker = viewModel.externalPicker,
                actionId = "rli*f.fullscreen",
                element = "rli*i.fullscreen",
            )

            // Pairs the tapped thumbnail with item.source as its transition name, matching the
            // name the exit callback maps on return.
            val extra = FragmentNavigatorExtras(
                container.findViewById<View>(R.id.thumbnail)!! to item.source,
            )

            // The item is passed under the "previewable" key.
            findNavController().navigate(
                R.id.previewFragment,
                bundleOf("previewable" to item),
                null,
                extra,
            )
        }

        fun onItemToggled(item: SnsImage) {
            // The event is chosen from item.isSelected as it stands before viewModel.onItemToggled
            // runs.
            if (item.isSelected) {
                sendNClick(
                    externalPicker = viewModel.externalPicker,
                    actionId = "rli*f.selecton",
                    element = "rli*i.selecton",
                )
            } else {
                sendNClick(
                    externalPicker = viewModel.externalPicker,
                    actionId = "rli*f.selectoff",
                    element = "rli*i.selectoff",
                )
            }

            viewModel.onItemToggled(item)
        }
    }
}
