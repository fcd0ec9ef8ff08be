/*
 * Builds its navigation graph in code on a NavHostFragment that fills the content view. The graph
 * has the grid as its start destination and the preview reached by R.id.previewFragment. The
 * launch param is read lazily from the intent and feeds the view model factory. Every viewModel
 * access returns the activity-scoped instance that the fragments can share. As the
 * PreviewIntermediary, it exposes the grid's images as previews and sends preview toggles back to
 * the view model.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.SnsPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.smarteditor.gallerypicker.ui.preview.PreviewIntermediary
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Hosts the SNS image picker: the grid ([SnsImagePickerFragment]) and the preview
 * (R.id.previewFragment) in one navigation graph, both on the [SnsImagePickerViewModel] that this
 * activity builds from the launch [SnsPickerResultContract.Param].
 */
class SnsImagePickerActivity : SEAppCompatActivity(), PreviewIntermediary {

    /**
     * The param is read on first use. If the intent carries no EXTRA_PARAM_SNS_PICKER,
     * requireNotNull throws, so the activity must be started with it.
     */
    private val param: SnsPickerResultContract.Param by lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                SnsPickerResultContract.EXTRA_PARAM_SNS_PICKER,
                SnsPickerResultContract.Param::class.java,
            )
        )
    }

    /**
     * A fresh ViewModelProvider is made on each access, but it returns the instance held in this
     * activity's ViewModelStore, so the model is created only once.
     */
    private val viewModel: SnsImagePickerViewModel
        get() = ViewModelProvider(this)[SnsImagePickerViewModel::class.java]

    /**
     * Building the factory forces the param. A null apiKey is passed on as an empty string.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = SnsImagePickerViewModel.Factory(
            apiKey = param.apiKey.orEmpty(),
            externalPicker = param.externalPicker,
            attachableCount = param.attachableCount,
            supportedImageExtensions = param.supportedImageExtensions,
        )

    /**
     * Holds NO_POSITION (-1) until the preview side sets a position.
     */
    override var previewItemPosition: Int = RecyclerView.NO_POSITION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the host and it is reused. On first
        // creation, commitNow attaches it synchronously so its navController can be used on the
        // next lines.
        val host = supportFragmentManager.findFragmentById(android.R.id.content) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = host.navController
        val fragments = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(fragments.createDestination().apply {
                // A layout resource id serves only as a unique destination id, and
                // setStartDestination below must use the same value.
                id = R.layout.se_gp_fragment_sns_image_picker
                setClassName(SnsImagePickerFragment::class.java.name)
            })
            addDestination(fragments.createDestination().apply {
                id = R.id.previewFragment
                // The preview destination is named by its class string, not by a class reference.
                setClassName(PREVIEW_FRAGMENT)
            })
            setStartDestination(R.layout.se_gp_fragment_sns_image_picker)
        }
    }

    /**
     * Each SnsImage page item is upcast to SelectablePreview for the preview screen.
     */
    override fun previewMediaFlow(): Flow<PagingData<SelectablePreview>> =
        viewModel.images.map { data -> data.map { it as SelectablePreview } }

    override fun onPreviewToggled(selectablePreview: SelectablePreview) {
        // The preview only hands back items from previewMediaFlow, so each one is an SnsImage. Any
        // other type would throw ClassCastException.
        viewModel.onItemToggled(selectablePreview as SnsImage)
    }

    override fun getEnableSharedElementAnimation(): Boolean = true

    companion object {
        /** The preview screen, which takes the tapped image as "previewable". */
        private const val PREVIEW_FRAGMENT = "com.navercorp.smarteditor.gallerypicker.ui.preview.PreviewFragment"
    }
}
