/*
 * Shows a list of images in a full-screen swipeable pager, with a top bar for going back and
 * seeing the current position. Callers build the launching intent with newIntent, which packs the
 * images, start index, theme config key and back-click log code into extras. The activity reads
 * each extra lazily, the first time composition touches it. The pager and the top bar share one
 * pager state, so the counter follows the page being shown.
 */
package com.navercorp.android.smarteditor.commons.imageviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.navercorp.android.smarteditor.commons.SEPrivate
import com.navercorp.android.smarteditor.commons.base.SEAppCompatActivity
import com.navercorp.android.smarteditor.commons.compose.SEImmutableData
import com.navercorp.android.smarteditor.commons.imageviewer.model.ImageViewerTheme
import com.navercorp.android.smarteditor.commons.imageviewer.view.ImageViewerGnb
import com.navercorp.android.smarteditor.commons.imageviewer.view.ImageViewerPager
import com.navercorp.android.smarteditor.commons.model.ImageSource
import com.navercorp.smarteditor.logging.nlog.sendClickLog

@SEPrivate
class ImageViewerActivity : SEAppCompatActivity() {

    /**
     * Read lazily on first composition. A missing config key extra becomes an empty key, whose
     * theme falls back to the default style.
     */
    private val configKey: String by lazy {
        intent.getStringExtra(EXTRA_KEY_CONFIG_KEY).orEmpty()
    }

    /**
     * A missing image extra yields an empty list, so the pager has zero pages and the counter
     * shows a total of 0.
     */
    private val images: List<ImageSource> by lazy {
        IntentCompat.getParcelableArrayListExtra(
            intent,
            EXTRA_KEY_IMAGE_SOURCES,
            ImageSource::class.java
        ) ?: emptyList()
    }

    /**
     * Start page for the pager, which defaults to the first image when the extra is absent.
     */
    private val currentIndex: Int by lazy {
        intent.getIntExtra(EXTRA_KEY_CURRENT_INDEX, 0)
    }

    /**
     * Log code sent when the back button is clicked; null is logged as an empty string.
     */
    private val onBackPressedNClickCode: String? by lazy {
        intent.getStringExtra(EXTRA_KEY_ON_BACK_PRESSED_NCLICK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ImageViewerTheme(configKey) {
                // Keyed on the list, so the wrapper is built once and reused across recompositions
                // instead of being recreated each time.
                val imageSourcePagerData = remember(images) {
                    SEImmutableData(images)
                }

                // The initial page comes from the intent and the page count from images.size. With
                // three images and currentIndex 1, the pager opens on the second image.
                val pagerState = rememberPagerState(currentIndex) { images.size }

                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    ImageViewerPager(imageSourcePagerData, pagerState)
                    // currentPage is zero-based, so one is added for display: on page 0 of three
                    // images the bar gets 1 and 3. Back sends the click log before finishing the
                    // activity.
                    ImageViewerGnb(
                        onBackClick = {
                            sendClickLog(onBackPressedNClickCode.orEmpty())
                            finish()
                        }, currentIndex = pagerState.currentPage.plus(1), totalCount = images.size
                    )
                }

            }
        }
    }

    companion object {
        private const val SCREEN_NAME = "image_viewer"

        private const val EXTRA_KEY_CONFIG_KEY = "config_key"
        private const val EXTRA_KEY_IMAGE_SOURCES = "image_sources"
        private const val EXTRA_KEY_CURRENT_INDEX = "current_index"
        private const val EXTRA_KEY_ON_BACK_PRESSED_NCLICK = "on_back_pressed_nclick"

        fun newIntent(
            context: Context,
            images: List<ImageSource>,
            currentIndex: Int = 0,
            configKey: String? = null,
            onBackPressedNClickCode: String? = null,
        ): Intent {
            // A null config key or log code is stored as a null extra, which the lazy reads turn
            // into an empty key or an empty log code.
            return Intent(context, ImageViewerActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_KEY_CONFIG_KEY to configKey,
                        EXTRA_KEY_IMAGE_SOURCES to images,
                        EXTRA_KEY_CURRENT_INDEX to currentIndex,
                        EXTRA_KEY_ON_BACK_PRESSED_NCLICK to onBackPressedNClickCode
                    )
                )
            }
        }
    }
}
