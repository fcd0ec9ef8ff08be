// Stand-in for the HttpAuthHandler of a WebView engine fork that no registry here serves: passes
// the answer on to the platform's handler. Holds only what the project calls.
package labs.naver.higgs;

public class HttpAuthHandler {

    private final android.webkit.HttpAuthHandler platform;

    HttpAuthHandler(android.webkit.HttpAuthHandler platform) {
        this.platform = platform;
    }

    public boolean useHttpAuthUsernamePassword() {
        return platform.useHttpAuthUsernamePassword();
    }

    public void cancel() {
        platform.cancel();
    }

    public void proceed(String username, String password) {
        platform.proceed(username, password);
    }
}
