package co.vellezo.offerwall.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.VellezoDialog

/**
 * The library's fragments: each layout that loads data holds a view with the id loading_indicator,
 * shown while a load runs.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The fragment's root view, the container that overlays (such as the prepare view) are added to.
     */
    val rootView: ViewGroup
        get() = requireView() as ViewGroup

    /**
     * Does nothing before the view is created or when the layout has no indicator.
     */
    fun setLoadingIndicator(active: Boolean) {
        view?.findViewById<View>(R.id.loading_indicator)?.visibility =
            if (active) View.VISIBLE else View.GONE
    }

    /**
     * Shows the message in the library's dialog, with one confirm button.
     */
    fun showError(message: String) {
        val context = context ?: return
        VellezoDialog.Builder(context)
            .setMessage(message)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    /**
     * Shows the server's error message (its code when it has none).
     */
    fun showErrorMessage(error: VellezoError) {
        showError(error.message ?: "오류가 발생하였습니다. (${error.code})")
    }
}
