// Stand-in for the DownloadListener of a WebView engine fork that no registry here serves: the
// platform's DownloadListener under the engine's name, so a WebView takes it.
package labs.naver.higgs;

public interface DownloadListener extends android.webkit.DownloadListener {
}
