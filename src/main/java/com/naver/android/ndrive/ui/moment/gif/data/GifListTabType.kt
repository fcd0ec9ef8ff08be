/*
 * Tabs of the GIF list screen, each tied to a string resource for its title, with tab positions
 * mapped to entries by ordinal.
 */
package com.naver.android.ndrive.ui.moment.gif.data

import com.naver.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R

enum class GifListTabType constructor(private val stringResId: Int) {
    RECOMMEND_GIF(R.string.gif_list_tab_recommend),
    SAVED_GIF(R.string.gif_list_tab_saved);

    /**
     * Read from the application context on each access instead of being cached.
     */
    val title: String?
        get() = NaverNDriveApplication.context.getString(stringResId)

    companion object {
        @JvmStatic
        fun getTabType(position: Int): GifListTabType {
            for (type in values()) {
                if (position == type.ordinal) {
                    return type
                }
            }
            return RECOMMEND_GIF
        }
    }
}
