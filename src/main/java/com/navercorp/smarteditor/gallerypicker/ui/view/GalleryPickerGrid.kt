/*
 * Builds the gallery picker screen in Compose. A top bar's title toggles a bucket and cluster
 * list, and an optional row holds camera and GIF shortcuts. A RecyclerView grid shows paged media,
 * with overlays for loading, a warning banner, bottom feature buttons and a format dialog on top.
 * GalleryPickerViewModel drives it all: uiState feeds titles, buttons and visibility, while the
 * gallery paging flow is collected as LazyPagingItems for load state and refresh and is also
 * submitted straight into a MediaAdapter. Most user intents leave through onAction as
 * GalleryPickerAction values, but bucket selection goes straight to the view model, and
 * menuExpanded is shared by the title click, the back handler and the bucket overlay.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.android.smarteditor.commons.compose.model.LocalGnbStyle
import com.navercorp.android.smarteditor.commons.compose.model.SEGnbStyle
import com.navercorp.android.smarteditor.commons.compose.model.WindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.smarteditor.commons.compose.tools.disableSplitMotionEvents
import com.navercorp.android.smarteditor.commons.compose.view.Gnb
import com.navercorp.android.smarteditor.commons.compose.view.GnbButton
import com.navercorp.android.smarteditor.commons.compose.view.LoadingLayout
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.adapter.MediaAdapter
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.ui.model.BucketItem
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.model.SEGalleryPickerStyle
import kotlinx.coroutines.CoroutineScope

/**
 * Full picker screen. The cancel slot sends Close() with no media. The done slot is enabled only
 * while uiState.selectedItems is non-empty, and it sends Close carrying those items. A resume
 * observer rechecks permissions on each ON_RESUME to choose between reloading the grid and
 * validating the selection.
 */
@Composable
fun GalleryPickerGrid(
    viewModel: GalleryPickerViewModel,
    onAction: (GalleryPickerAction) -> Unit,
    onItemClick: (Int) -> Unit,
) {
    // Single switch for the bucket list overlay. The title row toggles it, and the back handler
    // and every bucket, cluster or external selection set it back to false.
    var menuExpanded: Boolean by remember {
        mutableStateOf(value = false)
    }

    // Intercepts back only while the list is open, so the first back press closes the list and
    // leaves the screen in place. While the list is closed, back presses go to other handlers.
    BackHandler(
        enabled = menuExpanded,
    ) {
        menuExpanded = false
    }

    // Collection stops while the lifecycle is below STARTED and resumes afterwards, so the bar and
    // buttons reflect the latest state once the screen is visible again.
    val uiState: GalleryPickerViewModel.UiState by viewModel.uiState.collectAsStateWithLifecycle()
    val style: SEGalleryPickerStyle = LocalGalleryPickerStyle.current
    val gnbStyle: SEGnbStyle = LocalGnbStyle.current

    // Remembered across recompositions and cancelled when this composable leaves composition; it
    // is handed to disableSplitMotionEvents.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .disableSplitMotionEvents(
                coroutineScope = coroutineScope,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Gnb(
            style = gnbStyle,
            title = {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(178.dp)
                        .padding(
                            horizontal = 0.dp,
                            vertical = 6.dp,
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                menuExpanded = menuExpanded.not()
                            },
                        ),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = 6.dp,
                        alignment = Alignment.CenterHorizontally,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A bucket takes priority over a cluster when both are set. A Master bucket's
                    // name is a string resource, while a Folder's name is used as raw text.
                    val currentBucket: BucketItem? = uiState.currentBucket
                    val currentCluster: Cluster? = uiState.currentCluster
                    // Null only when there is neither a bucket nor a cluster, and the Text below
                    // then falls back to the shared others-folder string.
                    val title: String? = when {
                        currentBucket is BucketItem.Master -> {
                            stringResource(currentBucket.name)
                        }

                        currentBucket is BucketItem.Folder -> {
                            currentBucket.name
                        }

                        currentCluster != null -> {
                            stringResource(currentCluster.displayName)
                        }

                        else -> {
                            null
                        }
                    }

                    // Capped at 150dp inside the 178dp row so the arrow and the 6dp gap still fit,
                    // with long folder names cut to one ellipsized line.
                    Text(
                        text = title
                            ?: stringResource(
                                id = com.navercorp.android.smarteditor.commons.R.string.gp_text_bucket_others_folder,
                            ),
                        modifier = Modifier.widthIn(max = 150.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // Animates between 0 and -180 degrees, so the arrow appears flipped while the
                    // list is open and turns back when it closes.
                    val rotationDegree: Float by animateFloatAsState(
                        targetValue = if (menuExpanded) {
                            -180f
                        } else {
                            0f
                        },
                        label = "rotationDegree",
                    )
                    Icon(
                        painter = painterResource(
                            id = R.drawable.se_gp_gnb_arrow,
                        ),
                        contentDescription = null,
                        modifier = Modifier.graphicsLayer {
                            // The state is read inside the graphicsLayer block, so each animation
                            // frame only changes the draw layer and does not rebuild the row.
                            rotationZ = rotationDegree
                        },
                        tint = colorResource(R.color.se_gp_gbn_arrow),
                    )
                }
            },
            cancel = {
                GnbButton(
                    title = com.navercorp.android.smarteditor.commons.R.string.se_common_cancel,
                    onClick = {
                        onAction(GalleryPickerAction.Close())
                    },
                )
            },
            done = {
                val enabled: Boolean = uiState.selectedItems.data.isNotEmpty()
                GnbButton(
                    title = style.doneText,
                    enabled = enabled,
                    onClick = {
                        onAction(
                            GalleryPickerAction.Close(
                                media = uiState.selectedItems.data,
                            ),
                        )
                    },
                )
            },
        )

        // Stacks the main content column and the bucket overlay; the overlay is declared last, so
        // it draws above the grid when visible.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The shortcut row appears only when at least one camera option exists or the GIF
                // picker is on, so a lone album icon is never shown.
                if (
                    uiState.cameraOptions.data.isNotEmpty() || uiState.gifPickerEnabled
                ) {
                    Menu(
                        onFeatureSelected = { feature ->
                            onAction(
                                GalleryPickerAction.StartGalleryPickerFeature(
                                    feature = feature,
                                ),
                            )
                        },
                        cameraOptions = uiState.cameraOptions,
                        gifPickerEnabled = uiState.gifPickerEnabled,
                    )
                }

                // Gallery Picker Grid
                var formatTargetItem: MediaItem? by remember {
                    // Set by the adapter's format callback. While it is non-null, the format
                    // dialog below is shown, and confirming or dismissing sets it back to null.
                    mutableStateOf(value = null)
                }
                val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
                // Created once without keys, so the RecyclerView keeps one adapter instance, and
                // the adapter holds the lifecycleOwner, onItemClick and onAction from the first
                // composition.
                val adapter: MediaAdapter = remember {
                    MediaAdapter(
                        lifecycleOwner,
                        viewModel,
                        onItemClick,
                        { item: MediaItem ->
                            formatTargetItem = item
                        },
                        onAction,
                    )
                }
                // A second collection of the same gallery flow. It is not bound to the grid; it
                // only supplies loadState for the loading overlay and refresh() for the permission
                // paths.
                val items: LazyPagingItems<GalleryPickerItem> =
                    viewModel.gallery.collectAsLazyPagingItems()
                val selectedItemIds: List<Long> by viewModel.selectedItemIds.collectAsStateWithLifecycle()
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Starts true, meaning full access is assumed until the first ON_RESUME check.
                    // showVideo is its negation and tells MediaGrid to show the partial-permission
                    // state.
                    var isPermissionChecked: Boolean by remember {
                        mutableStateOf(value = true)
                    }
                    val showVideo: Boolean = !isPermissionChecked

                    val mediaType: MediaType = viewModel.param.galleryLoaderConfigurations.mediaType
                    // Tapping the permission prompt calls refresh on the paging items, so the
                    // gallery reloads with whatever access is granted by then.
                    MediaGrid(
                        showPartialPermissions = showVideo,
                        mediaType = mediaType,
                        onPermissionsClick = items::refresh,
                    ) {
                        // The factory runs once for this view, building a four-column grid around
                        // the remembered adapter; later recompositions reuse the same
                        // RecyclerView.
                        AndroidView(
                            factory = { context: Context ->
                                RecyclerView(context).apply {
                                    val currentAdapter: MediaAdapter = adapter
                                    this.layoutManager = GridLayoutManager(
                                        context,
                                        4,
                                    )
                                    this.adapter = currentAdapter
                                }
                            },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    // Covers only refresh loads, meaning the initial load and any refresh() call;
                    // appended pages load without the overlay.
                    if (items.loadState.refresh is LoadState.Loading) {
                        LoadingLayout()
                    } else {
                        pass
                    }

                    // Receives this Box's scope. Whether it is hidden comes from uiState, and
                    // closing it is reported as an action rather than handled locally.
                    XCamWarningBanner(
                        scope = this,
                        hidden = uiState.xCamWarningClosed,
                        onClose = {
                            onAction(GalleryPickerAction.CloseXCamWarningBanner)
                        },
                    )

                    // Each button's visibility comes from its own uiState flag, and every click is
                    // passed unchanged to onAction.
                    GalleryPickerBottomButtons(
                        scope = this,
                        showGroupImageButton = uiState.groupImageEnabled,
                        showVideoEditorButton = uiState.videoEditorEnabled,
                        onFeatureClick = onAction,
                        showPhotoEditorButton = uiState.imageEditorEnabled,
                    )

                    // Starts once while this Box stays composed and feeds each PagingData from the
                    // gallery flow into the adapter; it is cancelled when the Box leaves
                    // composition.
                    LaunchedEffect(Unit) {
                        viewModel.gallery.collect(adapter::submitData)
                    }

                    val context: Context = LocalContext.current
                    // Keyed on the lifecycle owner, so a new owner gets a fresh observer, and
                    // onDispose detaches it so the observer does not outlive the screen.
                    DisposableEffect(lifecycleOwner) {
                        val observer: LifecycleEventObserver =
                            LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
                                if (event == Lifecycle.Event.ON_RESUME) {
                                    // Example: a first resume with partial access stores false,
                                    // which shows the partial-permission state. A later resume
                                    // with full access sees !false && true and refreshes the grid.
                                    // Every other resume, including the very first one, validates
                                    // the current selection instead.
                                    val granted = fullPermissionsGranted(context)
                                    if (!isPermissionChecked && granted) {
                                        // call items.refresh when permission is granted
                                        items.refresh()
                                    } else {
                                        onAction(GalleryPickerAction.ValidateSelectedItems)
                                    }
                                    // Stored after the branch so the next resume compares against
                                    // this result; it also updates showVideo on the next
                                    // composition.
                                    isPermissionChecked = granted
                                } else {
                                    pass
                                }
                            }
                        lifecycleOwner.lifecycle.addObserver(observer)
                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                    }
                }

                // Runs only while an item is targeted; once it becomes null, this block and its
                // remembered format leave composition.
                formatTargetItem?.also { item: MediaItem ->
                    val format: Format = remember {
                        if (uiState.panoramicMediaItemIds.data.contains(item.id)) {
                            Format.PANORAMIC
                        } else {
                            item.format
                        }
                    }

                    // Confirm saves the chosen format for this item through onAction and then
                    // closes the dialog; dismiss only closes it.
                    VideoFormatDialog(
                        format = format,
                        onConfirm = { selectedFormat: Format ->
                            onAction(GalleryPickerAction.SavePanoramicMediaFormat(item, selectedFormat))
                            formatTargetItem = null
                        },
                        onDismiss = {
                            formatTargetItem = null
                        },
                    )
                }
            }

            // Captured here and passed to updateGalleryItems as the itemView for bucket changes.
            val view: View = LocalView.current
            // The visibility animation follows menuExpanded, so every path that changes that flag
            // also shows or hides this list.
            AnimateGalleryPickerBucketsVisibility(
                visible = menuExpanded,
            ) {
                // Bucket and cluster choices clear the selection before switching the source; a
                // bucket goes straight to the view model, while a cluster is sent as an action.
                // External pickers keep the selection. All three choices close the list.
                GalleryPickerBuckets(
                    state = uiState.bucketsState,
                    onBucketSelected = { item: BucketItem ->
                        viewModel.unselectAllItems()
                        viewModel.updateGalleryItems(item = item, itemView = view)
                        menuExpanded = false
                    },
                    onClusterSelected = { cluster: Cluster ->
                        viewModel.unselectAllItems()
                        onAction(GalleryPickerAction.LoadByCluster(cluster))
                        menuExpanded = false
                    },
                    onExternalSelected = { picker: ExternalPicker ->
                        onAction(GalleryPickerAction.StartGalleryPickerFeature(GalleryPickerFeature.External(picker)))
                        menuExpanded = false
                    },
                )
            }
        }
    }
}

/**
 * Shortcut row above the grid. The album icon is always present, with a fixed tint and no click
 * handler, while the photo, video and GIF icons depend on the arguments passed in.
 */
@Composable
private fun Menu(
    onFeatureSelected: (GalleryPickerFeature) -> Unit,
    cameraOptions: SEImmutableData<Set<CameraOption>>,
    gifPickerEnabled: Boolean,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Derived from the measured width. A Compact width spreads the icons evenly, and every
        // other class centers them with 100dp gaps.
        val windowSize: WindowSizeClass = rememberWindowSizeClass(this.maxWidth)
        val horizontalArrangement: Arrangement.Horizontal = when (windowSize) {
            WindowSizeClass.Compact -> {
                Arrangement.SpaceEvenly
            }

            else -> {
                Arrangement.spacedBy(
                    space = 100.dp,
                    alignment = Alignment.CenterHorizontally,
                )
            }
        }

        // Fixed at 50dp high, with icons centered vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    height = 50.dp,
                ),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Album button
            MenuItem(
                iconRes = R.drawable.se_gp_btn_menu_library,
                tintRes = R.color.se_gp_menu_btn_library_tint,
            )
            // Camera button
            if (cameraOptions.data.contains(CameraOption.IMAGE)) {
                // Shown only when IMAGE is among the camera options; it starts the camera feature
                // for still photos.
                MenuItem(
                    iconRes = R.drawable.se_gp_btn_menu_photo,
                    onClick = {
                        onFeatureSelected(GalleryPickerFeature.Camera(CameraOption.IMAGE))
                    },
                )
            }
            // Video button
            if (cameraOptions.data.contains(CameraOption.VIDEO)) {
                // Shown only when VIDEO is among the camera options; it opens the camera feature
                // in video mode.
                MenuItem(
                    iconRes = R.drawable.se_gp_btn_menu_video,
                    onClick = {
                        onFeatureSelected(GalleryPickerFeature.Camera(CameraOption.VIDEO))
                    },
                )
            }
            // Gif button
            if (gifPickerEnabled) {
                // Starts the GIF picker feature when clicked.
                MenuItem(
                    iconRes = R.drawable.se_gp_btn_menu_gif,
                    onClick = {
                        onFeatureSelected(GalleryPickerFeature.GifPicker)
                    },
                )
            }
        }
    }
}

/**
 * Single shortcut icon. A supplied tint is fixed; without one, the tint follows the press state of
 * the button's own interaction source.
 */
@Composable
private fun MenuItem(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit = {},
    @DrawableRes tintRes: Int? = null,
) {
    // The same source is passed to IconButton, so isPressed reflects real touches on this button.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()

    // Example: the album item passes tintRes and keeps that color even while pressed. The photo
    // item passes none, so it shows the pressed color during a touch and the normal color
    // otherwise.
    val iconColor: Int = tintRes
        ?: if (isPressed) {
            R.color.se_gp_menu_btn_tint_pressed
        } else {
            R.color.se_gp_menu_btn_tint_normal
        }

    // With the default empty onClick, the button still reacts to touches, but clicking it does
    // nothing.
    IconButton(
        onClick = onClick,
        interactionSource = interactionSource,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = colorResource(iconColor),
        )
    }
}
