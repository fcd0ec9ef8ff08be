package com.naver.android.ndrive.ui.dialog

/**
 * What a click in the share bottom sheet asks for, as the screens that open the sheet read it from
 * itemClickEvent. The sheet's own ShareBottomSheetType entries implement the matching action.
 */
sealed interface ItemClickAction {
    interface TogetherAction : ItemClickAction
    interface BlogAction : ItemClickAction
    interface MailAction : ItemClickAction
    interface CafeAction : ItemClickAction
    interface ShareUrl : ItemClickAction
    interface RemoveUrlAction : ItemClickAction
    interface AlbumShare : ItemClickAction
    interface OgqPhotobookShare : ItemClickAction
    interface AppAction : ItemClickAction
}
