package co.vellezo.offerwall.ui.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The library's activities: each names the root view of its layout.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val rootView: View
}
