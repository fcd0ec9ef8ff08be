/*
 * Sends a URL to other apps by intent. For a default scheme, the text before the first colon is
 * looked up in mSchemeMap and the named static method is called by reflection. Any other URL goes
 * through ACTION_VIEW and then ACTION_SEND. mSchemeMap is filled once in the static block.
 * mSelfScheme is shared state read by both intent builders.
 */
package com.nhn.android.inappwebview.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Hands URIs that the web view cannot load itself over to other apps through intents.
* Known schemes are mapped to the name of the static method that handles them.
*/

public class UriActionRunner {

    /**
     * When set, an ACTION_VIEW or ACTION_SEND intent whose scheme matches this, ignoring case,
     * starts without FLAG_ACTIVITY_NEW_TASK. While null, every such intent gets the flag.
     */
    public static String mSelfScheme = null;

    /**
     * Each value must name a public static method here that takes (Activity, String) and returns
     * boolean. Keys are matched case-sensitively, so "TEL:1" finds nothing.
     */
    public static Map<String, String> mSchemeMap = new HashMap<String, String>(8);

    static {
        String actionView = "doActionView";
        
        // The tel, mailto, geo and market schemes all go to doActionView as plain ACTION_VIEW
        // intents.
        mSchemeMap.put("tel", actionView);
        mSchemeMap.put("mailto", actionView);

        // original sms scheme: sms:?body=message
        mSchemeMap.put("sms", "doOpenSMS");
        mSchemeMap.put("mms", "doOpenSMS");

        // original geo scheme: geo:<latitude>,<longitude>?q=query
        mSchemeMap.put("geo", actionView);
        
        // original market scheme: market://details?id=[package name]
        mSchemeMap.put("market", actionView);

        mSchemeMap.put("intent", "doOpenNewIntent");
    }

    public static boolean isLoadableUriByWebView(String url) {
        return URLUtil.isValidUrl(url);
    }
    
    public static boolean isDefaultScheme(String url) {
        boolean ret = false;
        // A colon at index 0, or no colon at all, gives false. So "tel:123" matches the key "tel"
        // but ":tel" does not.
        int schemeIndex = url.indexOf(':');
        if (schemeIndex>0) {
            String schemeName = url.substring(0, schemeIndex);
            String methodName = mSchemeMap.get(schemeName);
            if (methodName!=null) {
                ret = true;
            }
        }
        return ret;
    }
    
    public static boolean isCustomScheme(String url) {
        return !isLoadableUriByWebView(url) && !isDefaultScheme(url);
    }

    /**
     * 전화 가능한 단말기, 태블릿인지 체크하는 함수
     * 
     *  FEATURE_TELEPHONY 와 TelephonyManager.getPhoneType() 중 하나라도 되면 통과.
     *  
     *  @param context
     *  @return telephony capable device is true, tablet is false.
     */
    public static boolean supportsTelephony(Context context) {

        PackageManager packageManager = context.getPackageManager();
        TelephonyManager telephonyManager =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        boolean hasTelephonyFeature = packageManager.hasSystemFeature
                (PackageManager.FEATURE_TELEPHONY);

        // A device that lacks the feature flag but reports a phone type still counts as able to
        // make calls.
        boolean hasPhoneNumber = (TelephonyManager.PHONE_TYPE_NONE != telephonyManager.getPhoneType());

        return (hasTelephonyFeature || hasPhoneNumber);
    }
    
    public static boolean launchByDefaultUri(Activity context, String url) {

        boolean bResult = false;
        int index = url.indexOf(':');
        if (index>0) {
            String scheme = url.substring(0, index);
            // An unmapped scheme gives a null action, so getMethod throws and the last catch
            // leaves the result false.
            String action = mSchemeMap.get(scheme);
            try {
                Method method = UriActionRunner.class.getMethod(action, new Class[] {Activity.class,String.class});
                // The receiver argument is ignored because the methods are static. An exception
                // that escapes the handler arrives as InvocationTargetException and yields false.
                Object ret = method.invoke(UriActionRunner.class, context, url);
                bResult = (Boolean)ret;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bResult;
    }

    public static boolean launchByUnknowUri(Activity context, String url) {
        // ACTION_SEND is tried only when starting the ACTION_VIEW intent threw, for instance
        // because no activity resolved it.
        boolean result = doActionView(context, url); 
        return result ? result:doActionSend(context, url);
    }
    
    public static boolean launchByUri(Activity context, String url) {

        // A mapped scheme runs its own handler first. The view-then-send path runs only when that
        // handler returns false or fails.
        return launchByDefaultUri(context, url) ? true:launchByUnknowUri(context, url);
    }
        

    public static boolean doActionView(Activity context, String url) {
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (mSelfScheme==null || !uri.getScheme().equalsIgnoreCase(mSelfScheme)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Any failure here, including no matching activity, is swallowed and reported as
            // false.
            context.startActivity(intent);
            result = true;
        } catch(Exception e) {
        }
        return result;
    }
    
    public static boolean doActionSend(Activity context, String url) {
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_SEND, uri);
            if (mSelfScheme==null || !uri.getScheme().equalsIgnoreCase(mSelfScheme)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            result = true;
        } catch(Exception e) {
        }
        return result;
    }

    // TODO : SMS 수신자 정보 필요?
    public static boolean doOpenSMS(Activity context, String url) {

        // The rebuilt target always uses the sms scheme, so "mms:123" is sent as "sms:123".
        String hierPart = "sms:";
        String smsBody = null;

        GenericUri genericUri = new GenericUri(url);
        if (genericUri.getHierPart()!=null) {
            hierPart += genericUri.getHierPart();
        }
        // For "sms:010?body=hi%20there", the target becomes "sms:010" and the body decodes to "hi
        // there". If several body or sms_body pairs appear, the last one wins, and a value that
        // fails to decode is kept raw.
        if (genericUri.getQueryList()!=null && genericUri.getQueryList().size()>0) {
            for (Pair<String, String> pair : genericUri.getQueryList()) {
                if (pair.first.equals("body") || pair.first.equals("sms_body")) {
                    try {
                        smsBody = URLDecoder.decode(pair.second);
                    } catch (Exception e) {
                        e.printStackTrace();
                        smsBody = pair.second;
                    }
                }
            }
        }
        
        boolean bResult = false;
        try {
            // ACTION_SENDTO carries only the recipient. The text goes in the sms_body extra, which
            // is added only when a body was found.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(hierPart));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (smsBody!=null) {
                intent.putExtra("sms_body", smsBody);
            }
            context.startActivity(intent);
            bResult = true;
        }
        catch(Exception e) {
        }
        return bResult;
    }

    public static boolean doMakeCall(Activity context, String url) {
        
        boolean bResult = false;
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            bResult = true;
        }
        catch(Exception e) {
        }
        return bResult;
    }

    public static boolean doOpenNewIntent(Activity context, String url) {

        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // With BROWSABLE added and the component and selector cleared, only activities that
            // accept the intent as a browsable link can receive it, not a class named in the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (URISyntaxException e) {
            try {
                e.printStackTrace();
                // A malformed intent URL is reported with a toast but still returns true, so
                // callers treat it as handled.
                Toast.makeText(context, "형식이 잘못된 URI scheme 입니다.", Toast.LENGTH_LONG).show();;
                return true;
            } catch (Exception ee) {
                //-- ignore
            }
        } catch (Exception e) {
            try {
                // Only a parsed intent that names a package reaches the store fallback. If the
                // query finds activities, or any step throws, control falls through to the toast
                // below.
                String packageId = intent.getPackage();
                if (packageId!=null) {
                    // no app can handle the intent: open the package's market page instead
                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list==null||list.isEmpty()) {
                        String marketUrl = "market://details?id="+packageId;
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW , Uri.parse(marketUrl));
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(marketIntent);
                        return true;
                    }
                }
            } catch (Exception ee) {
                //-- ignore
            }
        }
        // Every path that has not already returned ends here, so this method returns true even
        // when nothing launched.
        Toast.makeText(context, "URI처리할 수 있는 앱이 존재하지 않아 실행할 수 없습니다.", Toast.LENGTH_LONG).show();;
        return true;
    }
    
    /**
     * Splits a URL into scheme, hier part and '&'-separated key=value pairs. doOpenSMS reads only
     * mHierPart and mParams.
     */
    static class GenericUri {
        
        String mScheme; // generic-URI = scheme ":" hier-part [ "?" query ] [ "#" fragment ] 
        String mHierPart = null;
        String mQuery = null; // Not yet implemented.
        String mFragment = null; // Not yet implemented.
        Vector<Pair> mParams = null;        
        
        public GenericUri() {}

        public GenericUri(String url) {
            parse(url);
        }
        
        public String getHierPart() {
            return mHierPart;
        }
        
        public Vector<Pair> getQueryList() {
            return mParams;
        }

        /**
         * When the URL has no colon past index 0, this returns false and leaves every field as it
         * was.
         */
        public boolean parse(String url) {
            boolean bResult = false;
            int pos = url.indexOf(':');
            if (pos>0) {
                mScheme = url.substring(0, pos);
                // The '?' is searched for only after the scheme colon, so "sms:?body=x" gives an
                // empty hier part and one pair.
                int paramPos = url.indexOf('?', pos+1);
                if (paramPos>=0) {
                    // Scheme : ":" Hierpart : "sms:010-0000-0000"
                    // Scheme : ":" Hierpart : "sms:" QuertryParam : "body=smsContents"
                    mHierPart = url.substring(pos+1, paramPos);
                    pos = paramPos + 1;
                    String params = url.substring(pos);
                    StringTokenizer tokenizer = new StringTokenizer(params, "&");
                    if (tokenizer.hasMoreElements()) {
                        // mParams stays null when nothing follows the '?', as in "sms:123?", which
                        // is why doOpenSMS null-checks getQueryList.
                        mParams = new Vector<Pair>();
                    }
                    while (tokenizer.hasMoreTokens()) {
                        // cannot allow "body=wowww=wowwow". So, Not matter.
                        String token = tokenizer.nextToken();
                        // Splitting on every '=' keeps only the first two pieces, so "body=a=b"
                        // yields ("body","a"). A token without '=', such as "body", gets a null
                        // value.
                        String[] paramStr = token.split("=");
                        mParams.add(new Pair(paramStr[0], (paramStr.length>1) ? paramStr[1] : null));
                    }
                }
                else {
                    // Scheme : ":" Hierpart : "geo:<latitude>,<longitude>"
                    mHierPart = url.substring(pos+1);
                }
                bResult = true;
            }
            return bResult;
        }
    }
    
}
