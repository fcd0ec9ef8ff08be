// Stand-in for the JsPromptResult of a WebView engine fork that no registry here serves: the answer
// to a page's prompt dialog, passed on to the platform's result. Holds only what the project calls.
package labs.naver.higgs;

public class JsPromptResult extends JsResult {

    JsPromptResult(android.webkit.JsPromptResult platform) {
        super(platform);
    }
}
