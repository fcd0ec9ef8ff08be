// Stand-in for the WebViewClient of a WebView engine fork that no registry here serves; the project
// uses the fork like android.webkit. This is a platform WebViewClient whose callbacks, for a view
// of the engine's WebView type, go on to the same callbacks taking the engine's types; those behave
// as the platform's do. A renderer crash is also told to the view's engine WebChromeClient. Holds
// only what the project calls.
package labs.naver.higgs;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;

@SuppressWarnings("deprecation")
public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            return shouldOverrideUrlLoading((WebView) view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if (view instanceof WebView) {
            onPageStarted((WebView) view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        if (view instanceof WebView) {
            doUpdateVisitedHistory((WebView) view, url, isReload);
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (view instanceof WebView) {
            onReceivedError((WebView) view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        if (view instanceof WebView) {
            onReceivedSslError((WebView) view, new SslErrorHandler(handler), error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler,
                                          String host, String realm) {
        if (view instanceof WebView) {
            onReceivedHttpAuthRequest((WebView) view, new HttpAuthHandler(handler), host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean onRenderProcessGone(android.webkit.WebView view, RenderProcessGoneDetail detail) {
        android.webkit.WebChromeClient chromeClient = view.getWebChromeClient();
        if (chromeClient instanceof WebChromeClient) {
            ((WebChromeClient) chromeClient).onRendererCrash(detail.didCrash());
        }
        return super.onRenderProcessGone(view, detail);
    }
}
