// Stand-in for the WebChromeClient of a WebView engine fork that no registry here serves; the
// project uses the fork like android.webkit. This is a platform WebChromeClient whose callbacks,
// for a view of the engine's WebView type, go on to the same callbacks taking the engine's types;
// those behave as the platform's do. Its CustomViewCallback is the platform's. Holds only what the
// project calls.
package labs.naver.higgs;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * A platform WebChromeClient whose overrides check whether the view is this package's WebView; if
 * it is, they cast it and call the same-named overloads taking this package's types, wrapping a
 * platform JsResult or JsPromptResult first. Any other view gets the platform default for the
 * callbacks that return a boolean and nothing for the void ones. The overloads taking this
 * package's types do nothing and return false, so a subclass overrides those to act.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public void onCloseWindow(WebView window) {
    }

    /** Returning false lets the platform show its own dialog. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** Told by this package's WebViewClient when the page's renderer went away. */
    public void onRendererCrash(boolean didCrash) {
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (view instanceof WebView) {
            onProgressChanged((WebView) view, newProgress);
        }
    }

    @Override
    public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
        if (view instanceof WebView) {
            onReceivedIcon((WebView) view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView view, String url, boolean precomposed) {
        if (view instanceof WebView) {
            onReceivedTouchIconUrl((WebView) view, url, precomposed);
        }
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof WebView) {
            onReceivedTitle((WebView) view, title);
        }
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (view instanceof WebView) {
            return onCreateWindow((WebView) view, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(android.webkit.WebView window) {
        if (window instanceof WebView) {
            onCloseWindow((WebView) window);
        }
    }

    @Override
    public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        if (view instanceof WebView) {
            return onJsAlert((WebView) view, url, message, new JsResult(result));
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
        if (view instanceof WebView) {
            return onJsConfirm((WebView) view, url, message, new JsResult(result));
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                              android.webkit.JsPromptResult result) {
        if (view instanceof WebView) {
            return onJsPrompt((WebView) view, url, message, defaultValue, new JsPromptResult(result));
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message,
                                    android.webkit.JsResult result) {
        if (view instanceof WebView) {
            return onJsBeforeUnload((WebView) view, url, message, new JsResult(result));
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }
}
