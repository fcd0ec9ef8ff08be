// Stand-in for the ValueCallback of a WebView engine fork that no registry here serves: the
// platform's ValueCallback under the engine's name.
package labs.naver.higgs;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
