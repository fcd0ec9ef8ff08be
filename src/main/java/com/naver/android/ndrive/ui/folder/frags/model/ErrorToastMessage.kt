/*
 * Holds the server type, error code and fallback text for an error toast.
 */
package com.naver.android.ndrive.ui.folder.frags.model

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

class ErrorToastMessage(var serverType: ErrorDialogHelper.ServerType, var errorCode: Int, var unknownErrorString: String?)
