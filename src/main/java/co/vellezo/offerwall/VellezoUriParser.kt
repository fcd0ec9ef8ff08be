package co.vellezo.offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.vellezo.offerwall.networks.UriHandler
import co.vellezo.offerwall.ui.SharedWebViewActivity
import co.vellezo.offerwall.ui.activity.offerwalldetail.OfferwallDetailActivity
import java.util.regex.Pattern

class VellezoUriParser {

  companion object {

    const val SCHEME_PREFIX = "vellezo"

    /**
     * Web links open in the shared web view with the default parameters added; "vellezo" or
     * "vellezo+..." schemes open an ad detail. Anything else returns null.
     */
    @JvmStatic
    fun process(context: Context, uri: Uri): Intent? {
      if (arrayOf("http", "https").contains(uri.scheme)) {
        val intent = Intent(context, SharedWebViewActivity::class.java)
        intent.putExtra("url", UriHandler.appendDefaultParams(uri.toString()))
        return intent
      }

      // A scheme such as "vellezo+app" reduces to "vellezo".
      val schemePrefix = uri.scheme?.split('+')?.first()

      if (schemePrefix == SCHEME_PREFIX) {
        // matches() needs the whole path to be /ads/<word>. A word that is not a valid Int
        // such as /ads/abc returns null.
        if (uri.path!!.matches("/ads/(\\w+)".toRegex())) {
          val adId = match(uri.path!!, "/ads/(\\w+)")[1].toIntOrNull() ?: return null
          val intent = Intent(context, OfferwallDetailActivity::class.java)
          intent.putExtra("AD_ID", adId)
          return intent
        }
      }

      return null
    }

    /**
     * Index 0 is the full match, and capture groups follow. With no match the list is empty.
     */
    private fun match(str: String, regex: String): List<String> {
      val matcher = Pattern.compile(regex).matcher(str)

      val list = ArrayList<String>()
      if (matcher.find()) {
        for (i in 0..matcher.groupCount()) {
          list.add(matcher.group(i))
        }
      }

      return list
    }
  }
}
