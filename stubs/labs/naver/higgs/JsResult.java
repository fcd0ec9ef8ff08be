// Stand-in for the JsResult of a WebView engine fork that no registry here serves: passes the page
// dialog's answer on to the platform's result. Holds only what the project calls.
package labs.naver.higgs;

public class JsResult {

    private final android.webkit.JsResult platform;

    JsResult(android.webkit.JsResult platform) {
        this.platform = platform;
    }

    public void cancel() {
        platform.cancel();
    }
}
