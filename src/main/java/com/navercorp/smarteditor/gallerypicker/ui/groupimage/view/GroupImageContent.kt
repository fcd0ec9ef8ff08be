/*
 * Builds the group-image editing screen in Compose around a classic Android GroupImageView
 * inflated from XML. GroupImageContent lays out the top bar, the layout menu and the image canvas,
 * then overlays bottom buttons and a loading dialog driven by the UiState flags. User choices
 * leave the screen as GroupImageAction values passed to onAction. The canvas reports focus, item
 * and preview events back through a remembered EventListener. Several steps reach the inflated
 * view by looking up R.id.group_image from the host view, and applyGroupLayout moves that one view
 * between a vertical and a horizontal scroll container whenever the layout type changes.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.navercorp.android.smarteditor.commons.compose.model.LocalGnbStyle
import com.navercorp.android.smarteditor.commons.compose.tools.disableSplitMotionEvents
import com.navercorp.android.smarteditor.commons.compose.tools.rippleClickable
import com.navercorp.android.smarteditor.commons.compose.view.AnimateBottomButtonsContainerVisibility
import com.navercorp.android.smarteditor.commons.compose.view.BottomButton
import com.navercorp.android.smarteditor.commons.compose.view.BottomButtonContainer
import com.navercorp.android.smarteditor.commons.compose.view.Gnb
import com.navercorp.android.smarteditor.commons.compose.view.GnbButton
import com.navercorp.android.smarteditor.commons.compose.view.LoadingDialog
import com.navercorp.android.smarteditor.commons.imageviewer.ImageViewerActivity
import com.navercorp.android.smarteditor.commons.util.ProvideSETextStyle
import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.android.smarteditor.commons.view.EvenThumbHorizontalScrollView
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageViewModel
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageViewModel.UiState
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.nclick.GroupImageNClicksKt.sendNClick
import com.navercorp.smarteditor.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.smarteditor.gallerypicker.ui.nclick.sendNClick as sendGalleryPickerNClick

/**
 * Root of the screen. state supplies the layout, focus and button flags, while model is read only
 * for its items, which feed the initial canvas and the attach result.
 */
@Composable
fun GroupImageContent(
    state: UiState,
    model: GroupImageViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    onAction: (GroupImageAction) -> Unit,
) {
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier.disableSplitMotionEvents(scope),
        contentAlignment = Alignment.TopStart,
    ) {
        val style = LocalGalleryPickerStyle.current
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Cancel closes with an empty Close action. Attach builds a result from state.layout
            // and the ViewModel's items, not from UiState, and closes with that result.
            Gnb(
                style = LocalGnbStyle.current,
                title = com.navercorp.android.smarteditor.commons.R.string.gp_text_gnb_title_group_image,
                cancel = {
                    GnbButton(
                        title = com.navercorp.android.smarteditor.commons.R.string.se_common_cancel,
                        onClick = {
                            sendGalleryPickerNClick("rlg.close")
                            onAction(GroupImageAction.Close())
                        },
                    )
                },
                done = {
                    GnbButton(
                        title = com.navercorp.android.smarteditor.commons.R.string.gp_common_attach,
                        onClick = {
                            sendGalleryPickerNClick("rlg.done")
                            val result = GroupImageResultContract.makeResult(state.layout, model.items)
                            onAction(GroupImageAction.Close(result))
                        },
                    )
                },
                false,
            )
            // Menu only reports the tapped layout; its highlight moves once a new state.layout
            // arrives after the ChangeLayout action is handled.
            Menu(
                layout = state.layout,
                onLayoutChange = { layout ->
                    onAction(
                        GroupImageAction.ChangeLayout(layout = layout)
                    )
                },
            )
            Divider(color = colorResource(R.color.se_gp_group_image_canvas_divider))
            GroupImageView(
                state = state,
                onAction = onAction,
            )
        }
        // The host view is captured here so the delete button can look up the inflated
        // GroupImageView by id when it is clicked.
        val view = LocalView.current
        // The bar is shown when at least one of the three flags is set; each flag then decides
        // separately which buttons exist.
        AnimateBottomButtonsContainerVisibility(
            visible = state.editImageEnabled || state.changeImageEnabled || state.deleteImageEnabled
        ) {
            val bottomButton = style.bottomButton
            // A disabled button becomes null rather than being drawn in a disabled style, so
            // BottomButtonContainer always receives three slots, some of which may be empty.
            val editButton: (@Composable ((Modifier) -> Unit))? = if (state.editImageEnabled) {
                { modifier: Modifier ->
                    BottomButton(
                        style = bottomButton,
                        textId = com.navercorp.android.smarteditor.commons.R.string.gp_btn_group_image_edit,
                        iconId = R.drawable.se_gp_icon_group_image_edit,
                        modifier = modifier,
                        onClick = {
                            sendNClick(state.layout, "rlg*i.edit", "rlg*c.edit", "rlg*s.edit")
                            onAction(GroupImageAction.StartImageEditor)
                        },
                    )
                }
            } else null
            val changeButton: (@Composable ((Modifier) -> Unit))? = if (state.changeImageEnabled) {
                { modifier: Modifier ->
                    BottomButton(
                        style = bottomButton,
                        textId = com.navercorp.android.smarteditor.commons.R.string.gp_btn_group_image_replace,
                        iconId = R.drawable.se_gp_icon_group_image_replace,
                        modifier = modifier,
                        onClick = {
                            sendNClick(state.layout, "rlg*i.change", "rlg*c.change", "rlg*s.change")
                            onAction(GroupImageAction.ChangeImage)
                        },
                    )
                }
            } else null
            // Delete acts on the view directly instead of dispatching a GroupImageAction; if no
            // view with that id is found, the click does nothing beyond the NClick.
            val deleteButton: (@Composable ((Modifier) -> Unit))? = if (state.deleteImageEnabled) {
                { modifier: Modifier ->
                    BottomButton(
                        style = bottomButton,
                        textId = com.navercorp.android.smarteditor.commons.R.string.gp_btn_group_image_remove,
                        iconId = R.drawable.se_gp_icon_group_image_delete,
                        modifier = modifier,
                        onClick = {
                            sendNClick(state.layout, "rlg*i.del", "rlg*c.del", "rlg*s.del")
                            view.findViewById<GroupImageView>(R.id.group_image)?.removeFocusedCell()
                        },
                    )
                }
            } else null
            // The spread operator passes the three nullable slots as varargs in a fixed order:
            // edit, change, delete.
            BottomButtonContainer(
                style = bottomButton,
                contents = *arrayOf(
                    editButton,
                    changeButton,
                    deleteButton,
                ),
            )
        }
        // The dialog is emitted last inside the Box, so it is drawn above the content and the
        // bottom buttons.
        if (state.loading)
            LoadingDialog()
    }
}

@Composable
private fun GroupImageView(
    state: UiState,
    model: GroupImageViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    onAction: (GroupImageAction) -> Unit,
) {
    val context = LocalContext.current
    val hostView = LocalView.current
    // The listener is remembered once, so its callbacks read the current UiState through
    // `latestState` rather than the `state` captured by the first composition.
    val latestState = rememberUpdatedState(state)
    // remember has no keys, so the listener is built once; onAction, context and hostView are the
    // ones from the first composition.
    val listener: GroupImageView.EventListener = remember {
        object : GroupImageView.EventListener {
            override fun onCellFocusChanged(focusedView: View?, hasFocus: Boolean) {
                // The select event is sent only when a cell loses focus, while the Focus action
                // below is dispatched on every change.
                if (!hasFocus) {
                    sendNClick(latestState.value.layout, "rlg*i.select", "rlg*c.select", "rlg*s.select")
                }
                val groupImageView = hostView.findViewById<GroupImageView>(R.id.group_image)
                // The focused view is mapped back to its cell item by its child index in the
                // canvas. A null view or a missing canvas yields a null item, so the action
                // becomes Focus(null).
                val focusedItem = focusedView?.let {
                    groupImageView?.getCellItemList()?.get(groupImageView.findChildIndex(it))
                }
                onAction(GroupImageAction.Focus(focusedItem))
            }

            /**
             * Item changes from the canvas are forwarded unchanged, so the ViewModel learns about
             * them only through this callback.
             */
            override fun onItemsUpdated(items: List<GroupImageCellItem>) {
                onAction(GroupImageAction.OnItemsUpdated(items))
            }

            override fun onPreviewClicked(position: Int, items: List<GroupImageCellItem>) {
                sendNClick(latestState.value.layout, "rlg*i.fullscreen", "rlg*c.fullscreen", "rlg*s.fullscreen")
                // The sources are copied into an ArrayList for newIntent, and position is passed
                // unchanged as the viewer's starting index.
                val imageSources = ArrayList(items.map { it.source })
                // The back code follows the layout values used in Menu: -1 for individual, 0 for
                // collage and 1 for slide. Any other layout value passes null.
                context.startActivity(
                    ImageViewerActivity.newIntent(
                        context = context,
                        images = imageSources,
                        currentIndex = position,
                        configKey = latestState.value.configKey,
                        onBackPressedNClickCode = when (latestState.value.layout) {
                            -1 -> "rlg*i.fullscreenback"
                            0 -> "rlg*c.fullscreenback"
                            1 -> "rlg*s.fullscreenback"
                            else -> null
                        },
                    )
                )
            }
        }
    }
    // While a cell is focused, back clears that focus instead of leaving the screen. With nothing
    // focused the handler is disabled, and back goes to the next handler.
    val hasFocusedItem = state.hasFocusedItem
    BackHandler(enabled = hasFocusedItem) {
        hostView.findViewById<GroupImageView>(R.id.group_image)?.clearCellFocus()
    }
    // factory runs once. It inflates the layout without a parent, gives the canvas a mutable copy
    // of the ViewModel's items and the listener, then places the canvas for the current layout.
    // update calls applyGroupLayout on each recomposition, and that call does nothing unless the
    // layout type differs.
    AndroidView(
        factory = { context ->
            val view = LayoutInflater.from(context).inflate(R.layout.se_group_image, null, false)
            val groupImageView = view.findViewById<GroupImageView>(R.id.group_image)!!
            groupImageView.setImageList(model.items.toMutableList())
            groupImageView.setEventListener(listener)
            view.applyGroupLayout(state.layout)
            view
        },
        modifier = Modifier.fillMaxSize(),
        update = { it.applyGroupLayout(state.layout) },
    )
    val owner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is re-registered if the owner changes and is
    // removed when this composable leaves the composition.
    DisposableEffect(owner) {
        val lifecycle = owner.lifecycle
        val observer = LifecycleEventObserver { lifecycleOwner, event ->
            when (event) {
                // On every resume the canvas is asked to redraw. That includes the first resume
                // and returning from the image viewer started in onPreviewClicked.
                Lifecycle.Event.ON_RESUME -> {
                    hostView.findViewById<GroupImageView>(R.id.group_image)?.invalidate()
                }

                else -> pass
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
private fun Menu(
    layout: Int,
    onLayoutChange: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(13.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Layout codes are -1 for individual, 0 for collage and 1 for slide. The same values are
        // matched in the viewer back code and in applyGroupLayout.
        val individual = -1
        MenuItem(
            icon = R.drawable.se_gp_icon_group_image_type_individual,
            text = com.navercorp.android.smarteditor.commons.R.string.gp_btn_group_image_each_photo,
            selected = layout == individual,
            onClick = {
                sendGalleryPickerNClick("rlg.single")
                onLayoutChange(individual)
            },
        )
        val collage = 0
        MenuItem(
            icon = R.drawable.se_gp_icon_group_image_type_collage,
            text = com.navercorp.android.smarteditor.commons.R.string.gp_btn_group_image_collage,
            selected = layout == collage,
            onClick = {
                sendGalleryPickerNClick("rlg.collage")
                onLayoutChange(collage)
            },
        )
        val slide = 1
        MenuItem(
            icon = R.drawable.se_gp_icon_group_image_type_slide,
            text = com.navercorp.android.smarteditor.commons.R.string.gp_btn_group_image_slide,
            selected = layout == slide,
            onClick = {
                sendGalleryPickerNClick("rlg.slide")
                onLayoutChange(slide)
            },
        )
    }
}

@Composable
private fun MenuItem(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Icon tint and label colour share one resource, so selecting an item changes both together.
    val color = if (selected) R.color.se_gp_group_image_type_selected else R.color.se_gp_group_image_type_normal
    // The first padding lies outside the clickable area and the second inside it, so the ripple
    // covers the inner 6dp margins but not the outer ones.
    Column(
        modifier = Modifier
            .width(50.dp)
            .padding(vertical = 6.dp)
            .rippleClickable(enabled = true, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = colorResource(id = color),
        )
        // With minLines and maxLines both set to 2, every label takes the same two-line height, so
        // the three items line up whatever their text length.
        ProvideSETextStyle(
            value = TextStyle(
                color = colorResource(id = color),
                fontSize = 9.sp,
            ),
            content = {
                Text(text = stringResource(text), maxLines = 2, minLines = 2)
            },
        )
    }
}

/**
 * Moves the single GroupImageView into the container for layoutType and records the type on it.
 * For example, going from 0 to 1 clears focus, empties both scroll views, hides the vertical
 * wrapper, adds the canvas to the horizontal scroll and shows its touch wrapper.
 */
private fun View.applyGroupLayout(
    layoutType: Int,
) {
    val groupImageView = findViewById<GroupImageView>(R.id.group_image)!!
    // Nothing happens when the type is unchanged, which keeps the AndroidView update path cheap. A
    // value other than -1, 0 or 1 clears focus but leaves the view and its recorded type as they
    // are.
    if (groupImageView.getGroupLayoutType() != layoutType) {
        // remove view from current layout
        groupImageView.clearCellFocus()
        val horizontalScroll = findViewById<EvenThumbHorizontalScrollView>(R.id.horizontal_scroll)!!
        val horizontalTouchWrapper =
            findViewById<FrameLayout>(R.id.horizontal_touch_wrapper)!!
        val verticalScroll = findViewById<ScrollView>(R.id.vertical_scroll)!!
        val verticalScrollWrapper =
            findViewById<FrameLayout>(R.id.vertical_scroll_wrapper)!!

        when (layoutType) {
            -1,
            0 -> {
                // Both containers are emptied before the add, because a view that still has a
                // parent cannot be added to another one. Since -1 and 0 share the vertical
                // container, switching between them detaches the canvas and reattaches it to the
                // same scroll view.
                horizontalScroll.removeAllViews()
                verticalScroll.removeAllViews()
                horizontalTouchWrapper.isVisible = false
                verticalScroll.addView(groupImageView)
                verticalScrollWrapper.isVisible = true
                groupImageView.setGroupLayoutType(layoutType)
            }

            1 -> {
                verticalScroll.removeAllViews()
                horizontalScroll.removeAllViews()
                verticalScrollWrapper.isVisible = false
                // Slide uses the horizontal scroll and its touch wrapper, with the same order:
                // detach from both containers, toggle the wrappers, add, then set the type.
                horizontalScroll.addView(groupImageView)
                horizontalTouchWrapper.isVisible = true
                groupImageView.setGroupLayoutType(layoutType)
            }
        }
    }
}
