// Stand-in for the WebBackForwardList of a WebView engine fork that no registry here serves: the
// platform's back/forward list of a WebView under the engine's name, answering from the platform's
// own list. The compiler needs each abstract member of android.webkit.WebBackForwardList, so all of
// them are here.
package labs.naver.higgs;

import android.webkit.WebHistoryItem;

public class WebBackForwardList extends android.webkit.WebBackForwardList {

    private final android.webkit.WebBackForwardList platform;

    private WebBackForwardList(android.webkit.WebBackForwardList platform) {
        this.platform = platform;
    }

    /** Null (no list, as when restoring fails) stays null. */
    static WebBackForwardList of(android.webkit.WebBackForwardList platform) {
        return platform != null ? new WebBackForwardList(platform) : null;
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        return platform.getCurrentItem();
    }

    @Override
    public int getCurrentIndex() {
        return platform.getCurrentIndex();
    }

    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        return platform.getItemAtIndex(index);
    }

    @Override
    public int getSize() {
        return platform.getSize();
    }

    /** The platform's own clone is out of reach; the lists this wraps are copies already. */
    @Override
    protected WebBackForwardList clone() {
        return new WebBackForwardList(platform);
    }
}
