// Stand-in for the GeolocationPermissions of a WebView engine fork that no registry here serves:
// the platform's class under the engine's name, so its Callback is the platform's and a prompt for
// location permission reaches the project's client as is.
package labs.naver.higgs;

public class GeolocationPermissions extends android.webkit.GeolocationPermissions {
}
