/*
 * Shows media items full screen in a swipeable pager and lets the user toggle each item's
 * selection. Items come as paging data from the host activity's PreviewIntermediary, and the
 * adapter loads them. The view model keeps the item being viewed, so the pager can return to it
 * after each refresh. The current position is shared with the host, and the enter shared element
 * transition uses it to find the matching image view.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFragmentPreviewBinding
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.smarteditor.gallerypicker.ui.preview.adapter.PreviewAdapter
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PreviewFragment : Fragment() {

    /**
     * Builds the view model from the preview stored under PREVIEWABLE by newInstance. A missing
     * argument throws, and any other Parcelable type fails the cast.
     */
    private val viewModel by viewModels<PreviewViewModel> {
        val previewable = requireNotNull(requireArguments().getParcelable<Parcelable>(PREVIEWABLE)) as SelectablePreview

        PreviewViewModel.Factory(previewable)
    }

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws.
     */
    internal val binding: SeGpFragmentPreviewBinding
        get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    private var _binding: SeGpFragmentPreviewBinding? = null

    private val adapter by lazy { PreviewAdapter(this) }

    /**
     * Null when the activity does not implement PreviewIntermediary, and then every host callback
     * below is skipped.
     */
    private val previewIntermediary: PreviewIntermediary?
        get() = activity as? PreviewIntermediary

    private val onPageChangeListenerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // The snapshot holds null for positions not loaded yet, and those pages update
            // nothing.
            adapter.snapshot()[position]?.let {
                updateCheckbox(it)
                // The pager selects the page that it lays out as the data arrives (the first one):
                // the item that the preview opened at stays current until the pager moves to it.
                if (!binding.pager.isInLayout) viewModel.currentItem = it
                // Stored on the host so that onMapSharedElements can look up the view holder at
                // this position.
                previewIntermediary?.previewItemPosition = position
            }
        }
    }

    /**
     * The host is told before the activity runs its own back handling.
     */
    private fun onBackClicked(view: View) {
        previewIntermediary?.onPreviewBackPressed()
        activity?.onBackPressed()
    }

    private fun onToggleClicked(view: View) {
        // Stops an index past the loaded items, such as position 0 while the snapshot is still
        // empty.
        if (adapter.snapshot().size <= binding.pager.currentItem) return
        val item = adapter.snapshot()[binding.pager.currentItem] ?: return

        previewIntermediary?.onPreviewToggled(item)

        updateCheckbox(item)
    }

    private fun setupSharedElementTransition() {
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(
            R.transition.se_gp_shared_element_transition
        )

        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                super.onMapSharedElements(names, sharedElements)

                // ViewPager2 holds its pages in a RecyclerView, its first child.
                val recyclerView = binding.pager[0] as RecyclerView
                // Without a host the position is -1, no holder is found, and the shared element
                // map is left unchanged.
                val vh = recyclerView
                    .findViewHolderForAdapterPosition(
                        previewIntermediary?.previewItemPosition ?: -1
                    ) ?: return

                // Only the first transition name is mapped, and it goes to the page's image view.
                val name = names[0]
                val sharedElement = vh.itemView.findViewById<View>(R.id.image) ?: return
                sharedElements[name] = sharedElement
            }
        })
    }

    /**
     * Only SnsImage carries a selection flag, so every other item shows an unchecked box.
     */
    private fun updateCheckbox(item: SelectablePreview) {
        binding.checkbox.isSelected = when (item) {
            is SnsImage -> item.isSelected
            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeGpFragmentPreviewBinding.inflate(inflater, container, false)

        // The transition is set up and postponed only when the host turns on shared element
        // animation.
        previewIntermediary?.takeIf { it.getEnableSharedElementAnimation() }?.run {
            setupSharedElementTransition()
            postponeEnterTransition()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs before the binding is cleared, because the binding getter throws afterwards.
        binding.pager.unregisterOnPageChangeCallback(onPageChangeListenerCallback)
        _binding = null

        fetchLoadedJob?.cancel()
        fetchLoadedJob = null
    }

    private var fetchLoadedJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backBtn.setOnClickListener { onBackClicked(it) }

        binding.pager.adapter = adapter
        // Keeps one page built on each side of the visible one.
        binding.pager.offscreenPageLimit = 1
        binding.pager.registerOnPageChangeCallback(onPageChangeListenerCallback)

        binding.checkbox.setOnClickListener { onToggleClicked(it) }

        fetchLoadedJob?.cancel()
        // collectLatest drops the previous PagingData when a new one arrives. The job is cancelled
        // on re-creation and in onDestroyView.
        fetchLoadedJob = viewLifecycleOwner.lifecycleScope.launch {
            previewIntermediary?.previewMediaFlow()?.collectLatest {
                adapter.submitData(it)
            }
        }

        // Once a refresh finishes, move the pager back to the current item
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow
                .map { it.refresh }
                .distinctUntilChanged()
                .filter { it is LoadState.NotLoading }
                .collect {
                    // indexOf gives -1 when the current item is not in the loaded snapshot.
                    val item = adapter.snapshot().indexOf(viewModel.currentItem)
                    binding.pager.setCurrentItem(item, false)
                }
        }
    }

    companion object {
        const val TAG = "PreviewFragment"
        const val PREVIEWABLE = "previewable"
        /**
         * Puts the preview into the arguments, which the view model factory reads when the view
         * model is first created.
         */
        fun newInstance(selectablePreview: SelectablePreview): PreviewFragment = PreviewFragment().apply {
            arguments = bundleOf(
                PREVIEWABLE to selectablePreview
            )
        }
    }
}
