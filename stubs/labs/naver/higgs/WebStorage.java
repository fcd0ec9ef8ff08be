// Stand-in for the WebStorage of a WebView engine fork that no registry here serves: the platform's
// class under the engine's name, so its QuotaUpdater is the platform's.
package labs.naver.higgs;

public class WebStorage extends android.webkit.WebStorage {
}
