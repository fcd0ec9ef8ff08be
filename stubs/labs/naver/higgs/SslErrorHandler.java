// Stand-in for the SslErrorHandler of a WebView engine fork that no registry here serves: passes
// the answer on to the platform's handler. Holds only what the project calls.
package labs.naver.higgs;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler platform;

    SslErrorHandler(android.webkit.SslErrorHandler platform) {
        this.platform = platform;
    }

    public void proceed() {
        platform.proceed();
    }

    public void cancel() {
        platform.cancel();
    }
}
