// Stand-in for the WebViewDatabase of a WebView engine fork that no registry here serves: hands out
// the platform's WebViewDatabase. Holds only what the project calls.
package labs.naver.higgs;

import android.content.Context;

public final class WebViewDatabase {

    private WebViewDatabase() {
    }

    public static android.webkit.WebViewDatabase getInstance(Context context) {
        return android.webkit.WebViewDatabase.getInstance(context);
    }
}
