package com.naver.android.ndrive.core.dialog

/**
 * Where a dialog's button listeners run: the screen that shows the dialog hands itself in as the
 * listeners' dialog context.
 */
interface DialogContext
