/*
 * Builds the GIF picker screen: a top bar whose title toggles a bucket dropdown, a RecyclerView
 * grid hosted in an AndroidView, a loading overlay, an optional create-GIF bottom button and the
 * dropdown itself. The view model's gallery flow is read twice: as lazy paging items for load
 * state, refresh and touch handling, and in a LaunchedEffect that submits each page set to the
 * adapter. isDropdownExpanded drives the back handler, arrow rotation and dropdown visibility, and
 * firstLoadState links the permission UI to the resume observer. User choices leave the screen
 * only through onAction and onSelectedCount.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif.view

import android.view.LayoutInflater
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.R as CommonsR
import com.navercorp.android.smarteditor.commons.compose.model.LocalGnbStyle
import com.navercorp.android.smarteditor.commons.compose.tools.disableSplitMotionEvents
import com.navercorp.android.smarteditor.commons.compose.view.AnimateBottomButtonsContainerVisibility
import com.navercorp.android.smarteditor.commons.compose.view.BottomButton
import com.navercorp.android.smarteditor.commons.compose.view.BottomButtonContainer
import com.navercorp.android.smarteditor.commons.compose.view.Gnb
import com.navercorp.android.smarteditor.commons.compose.view.GnbButton
import com.navercorp.android.smarteditor.commons.compose.view.LoadingLayout
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.gif.adapter.GifMediaAdapter
import com.navercorp.smarteditor.gallerypicker.ui.gif.model.GifPickerAction
import com.navercorp.smarteditor.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.smarteditor.gallerypicker.ui.view.MediaGrid
import com.navercorp.smarteditor.gallerypicker.ui.view.SEGalleryPickerItemTouchListener
import com.navercorp.smarteditor.gallerypicker.ui.view.fullPermissionsGranted
import com.navercorp.smarteditor.logging.nlog.sendClickLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes the view model that owns UI state, selection and paging data; onAction receives every user
 * command, and onSelectedCount is passed to the adapter.
 */
@Composable
public fun GifPickerGrid(
    viewModel: GifPickerViewModel,
    onAction: (GifPickerAction) -> Unit,
    onSelectedCount: (photoCount: Int) -> Unit,
) {

    // The scope is remembered across recompositions and handed to the motion-event modifier below.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .disableSplitMotionEvents(coroutineScope)
            .background(colorResource(R.color.se_gp_screen_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Kept with plain remember, so the open state lasts across recompositions but not if the
        // composition is recreated.
        var isDropdownExpanded by remember { mutableStateOf(false) }

        // Enabled only while the dropdown is open, so back closes it first; when closed, back
        // falls through to other handlers.
        BackHandler(enabled = isDropdownExpanded) {
            isDropdownExpanded = false
        }

        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val selectedItemIds by viewModel.selectedItemIds.collectAsStateWithLifecycle()
        val pickerStyle = LocalGalleryPickerStyle.current
        val gnbStyle = LocalGnbStyle.current

        // The arrow turns to -180 degrees while open and animates back to 0 when closed.
        val rotationDegree by animateFloatAsState(
            if (isDropdownExpanded) -180f else 0f,
            label = "rotationDegree"
        )

        Gnb(
            style = gnbStyle,
            title = {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(178.dp)
                        .padding(vertical = 6.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                if (isDropdownExpanded) {
                                    // The log name is picked from the state before the toggle, so
                                    // a tap on an open dropdown logs a close.
                                    sendClickLog("rli*g.sortclose")
                                } else {
                                    sendClickLog("rli*g.sortopen")
                                }
                                isDropdownExpanded = !isDropdownExpanded
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(CommonsR.string.gp_text_gnb_title_gif_image)
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .clip(CircleShape)
                            .size(3.dp)
                            .background(colorResource(R.color.se_gp_gif_gnb_dot_shape))
                    )
                    // The bucket name is used as a string resource id; a null bucket shows the
                    // "all" label.
                    Text(
                        text = stringResource(
                            uiState.currentBucket?.name
                                ?: CommonsR.string.gp_text_gif_bucket_all
                        )
                    )
                    Icon(
                        painter = painterResource(R.drawable.se_gp_gnb_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .graphicsLayer { rotationZ = rotationDegree },
                        tint = colorResource(R.color.se_gp_gbn_arrow)
                    )
                }
            },
            cancel = {
                GnbButton(
                    title = CommonsR.string.se_common_cancel,
                    onClick = {
                        sendClickLog("rli*g.close")
                        onAction(GifPickerAction.Close)
                    }
                )
            }
        )

        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        // Created once on first composition with the values passed then; remember has no keys, so
        // the adapter keeps those references even if the parameters change.
        val adapter = remember {
            GifMediaAdapter(
                owner,
                viewModel,
                onAction,
                onSelectedCount
            )
        }

        // Starts true and is set by the first ON_RESUME to the full-permission result; while true,
        // MediaGrid is told not to show partial-permission UI.
        val firstLoadState = remember { mutableStateOf(true) }
        // Used for the refresh call, the loading overlay and the touch listener; the adapter gets
        // its pages from a separate collection below.
        val items = viewModel.gallery.collectAsLazyPagingItems()

        Box(contentAlignment = Alignment.TopStart) {
            // The AndroidView factory runs once, so the GridLayoutManager keeps the span count
            // given at creation and attachableCount is read only then, while items,
            // selectedItemIds and uiState are read inside lambdas and reflect current values.
            MediaGrid(
                showPartialPermissions = !firstLoadState.value,
                mediaType = MediaType.BOTH,
                onPermissionsClick = { items.refresh() },
                content = { spanCount ->
                    AndroidView(
                        factory = { context ->
                            val rootView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.se_gp_gif_content, null, false)

                            val recyclerView = rootView.findViewById<RecyclerView>(R.id.items)!!
                            recyclerView.adapter = adapter
                            recyclerView.layoutManager = GridLayoutManager(context, spanCount)
                            recyclerView.addOnItemTouchListener(
                                SEGalleryPickerItemTouchListener(
                                    { items },
                                    { selectedItemIds },
                                    uiState.attachableCount,
                                    spanCount
                                ) { item ->
                                    val currentBucket = uiState.currentBucket
                                    // A tap does nothing while a video bucket is shown, and
                                    // nothing on a video item in other buckets; for example, an
                                    // image in the all bucket sends ToggleSelection for that item.
                                    if (currentBucket?.mediaType == MediaType.VIDEO) {
                                        pass
                                    } else if (item.isVideo) {
                                        /* no-op */
                                    } else {
                                        onAction(GifPickerAction.ToggleSelection(item))
                                    }
                                })

                            rootView
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                },
            )

            // Only the refresh load state shows the overlay, so appending further pages keeps the
            // grid visible without it.
            when (items.loadState.refresh) {
                is LoadState.Loading -> LoadingLayout()
                else -> pass
            }

            // The create-GIF button appears only while uiState.gifFromImagesEnabled is true; its
            // click sends StartImagesGifEditor and then logs.
            AnimateBottomButtonsContainerVisibility(visible = uiState.gifFromImagesEnabled) {
                BottomButtonContainer(
                    style = pickerStyle.bottomButton,
                    contents = *arrayOf({ modifier ->
                        BottomButton(
                            style = pickerStyle.bottomButton,
                            modifier = modifier,
                            textId = CommonsR.string.gp_btn_create_gif,
                            onClick = {
                                onAction(GifPickerAction.StartImagesGifEditor)
                                sendClickLog("rli*g.makegif")
                            }
                        )
                    }),
                )
            }

            // Drawn last in the Box so the dropdown and its background sit above the grid and the
            // bottom button.
            GifPickerBuckets(
                state = uiState.bucketsState,
                visible = isDropdownExpanded,
                onBucketClick = { bucketItem ->
                    when (bucketItem.mediaType) {
                        // Only image and video buckets get a sort log; any other media type logs
                        // nothing but still closes and loads.
                        MediaType.IMAGE -> sendClickLog("rli*g.sortphoto")
                        MediaType.VIDEO -> sendClickLog("rli*g.sortvideo")
                        else -> pass
                    }
                    isDropdownExpanded = false
                    viewModel.viewModelScope.launch {
                        // The dropdown is closed first and the load requested 150 ms later; the
                        // coroutine runs in viewModelScope, so it still fires if this composable
                        // leaves composition during the wait.
                        delay(150)
                        onAction(GifPickerAction.LoadByBucket(bucketItem))
                    }
                },
                onBackgroundClick = {
                    sendClickLog("rli*g.sortclose")
                    isDropdownExpanded = false
                }
            )
        }

        // Keyed on Unit, so collection starts once and is cancelled when the composable leaves;
        // each PagingData emission replaces the adapter's data.
        LaunchedEffect(key1 = Unit, block = {
            viewModel.gallery.collect { pagingData ->
                adapter.submitData(pagingData)
            }
        })

        // Keyed on the lifecycle owner, so the observer is moved to a new owner if it changes and
        // is removed when the effect is disposed.
        DisposableEffect(key1 = owner) {
            val lifecycle = owner.lifecycle
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Checked on every resume because permissions can change while the screen
                        // is in the background.
                        val isFullPermissionsGranted = fullPermissionsGranted(context)
                        // On the first resume, or whenever full permissions are missing, selected
                        // items are validated instead of reloading; for example, first resume with
                        // full access validates, and a later resume with full access refreshes.
                        if (firstLoadState.value || !isFullPermissionsGranted) {
                            onAction(GifPickerAction.ValidateSelectedItems)
                        } else {
                            items.refresh()
                        }
                        // After the first resume this flag means the last seen permission state;
                        // if full access is later granted, that resume still validates, and only
                        // the next one refreshes.
                        firstLoadState.value = isFullPermissionsGranted
                    }

                    else -> pass
                }
            }
            lifecycle.addObserver(observer)
            // Removing the observer on dispose keeps it from calling onAction or refreshing after
            // the screen is gone.
            onDispose { lifecycle.removeObserver(observer) }
        }
    }
}
