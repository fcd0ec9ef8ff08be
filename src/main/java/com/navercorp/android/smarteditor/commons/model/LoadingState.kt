package com.navercorp.android.smarteditor.commons.model

/**
 * Whether a list is still loading its page or has finished.
 */
enum class LoadingState {
    LOADING,
    COMPLETE,
}
