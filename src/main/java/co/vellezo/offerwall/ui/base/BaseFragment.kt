package co.vellezo.offerwall.ui.base

import android.view.View
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.R

/**
 * The library's fragments: each layout that loads data holds a view with the id loading_indicator,
 * shown while a load runs.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Does nothing before the view is created or when the layout has no indicator.
     */
    fun setLoadingIndicator(active: Boolean) {
        view?.findViewById<View>(R.id.loading_indicator)?.visibility =
            if (active) View.VISIBLE else View.GONE
    }
}
