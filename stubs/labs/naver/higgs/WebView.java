// Stand-in for the WebView of a WebView engine fork that no registry here serves; the project uses
// the fork like android.webkit. This one is the platform's WebView: it hands out its settings and
// history as the engine's types and can show a title bar above the page. Its HitTestResult and
// WebViewTransport are the platform's. Holds only what the project calls.
package labs.naver.higgs;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class WebView extends android.webkit.WebView {

    /** Told when the engine hides an embedded title bar. */
    public interface TitleBarDelegate {
        void naverWebViewTitleBarHidden(View view);
    }

    private WebSettings settings;
    private View embeddedTitleBar;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return WebBackForwardList.of(super.copyBackForwardList());
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return WebBackForwardList.of(super.saveState(outState));
    }

    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        return WebBackForwardList.of(super.restoreState(inState));
    }

    /** Shows the view at the top of the page, in place of the one shown before; null removes it. */
    public void setEmbeddedTitleBar(View titleBar) {
        if (embeddedTitleBar == titleBar) {
            return;
        }
        if (embeddedTitleBar != null) {
            removeView(embeddedTitleBar);
        }
        embeddedTitleBar = titleBar;
        if (titleBar != null) {
            if (titleBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleBar.getParent()).removeView(titleBar);
            }
            addView(titleBar, new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        }
    }
}
