/*
 * Classifies URL strings for a login web view. It recognizes sign-in and sign-out pages, pages
 * that need a login, store links, phone and message links, app-scheme links and general web
 * addresses, and it can pull one query parameter out of a URL. Most checks are stateless prefix
 * tests or Pattern.matches calls, and Pattern.matches must match the whole string, so any extra
 * text after an allowed form makes them false. findParameterValue is the shared parameter reader
 * behind the login-target and login-required checks. The argument must be non-null, because a null
 * reaches startsWith or Pattern.matches and throws.
 */
package com.nhn.android.login.ui.webview;

import com.nhn.android.login.LoginDefine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class UrlHelper {

    public static final String NAVER_MOBILE_HOME_URL = "http://m.naver.com";
    /**
     * The label before the domain is required, because a literal dot must follow the host prefix,
     * so a bare domain with nothing in front of it does not match.
     */
    public static final String NAVER_URL_PATTERN = "https?://[^/]*\\.naver.com(/.*)?";
    /**
     * Here the subdomain group is optional, so both the bare host and any subdomain match; only an
     * optional query may follow the page name.
     */
    public static final String NAVER_LOGIN_URL_PATTERN = "https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?";
    public static final String NAVER_LOGOUT_URL_PATTERN = "https?://([^/]*\\.)?nid.naver.com/nidlogin.logout(\\?.*)?";
    /**
     * A page needs a login when its query carries this parameter with exactly the value below,
     * compared after URL decoding.
     */
    public static final String NAVER_LOGIN_REQUIRED_SERVICE_PARAM = "logintype";
    public static final String NAVER_LOGIN_REQUIRED_SERVICE_VALUE = "applogin";
    /**
     * Entries are compared by exact string equality, so a listed page with an added query, a
     * missing trailing slash or https instead of http does not count.
     */
    public static final String[] LOGIN_REQUIRED_NAVER_SERVICE_LIST = { "http://m.mail.naver.com/",
            "http://m.calendar.naver.com/main.nhn", "http://m.commcast.naver.com/",
            "http://m.kin.naver.com/mobile/mykin/messageList.nhn", "http://m.ndrive.naver.com/",
            "http://m.nphoto.naver.com/", "http://m.contact.naver.com/", "http://m.note.naver.com/" };

    public static final String NAVER_MOBILE_ME_WRITE_URL = "http://m.me.naver.com/mobile/communicator.nhn?p__g=i__n";
    public static final String NAVER_MOBILE_ME_MAIL_URL = "http://m.me.naver.com/mobile/main.nhn?vMode=p";
    public static final String NAVER_MOBILE_ME_ALERT_URL = "http://m.me.naver.com/mobile/main.nhn?vMode=n";
    public static final String NAVER_MOBILE_ME_SUBSCRIBE_URL = "http://m.me.naver.com/mobile/main.nhn?vMode=f";

    public static final String MARKET_HTTP_DEATILS_STARTS_WITH = "http://market.android.com/details?";
    public static final String MARKET_HTTP_SEARCH_STARTS_WITH = "http://market.android.com/search?";

    /**
     * Both phone patterns are case-sensitive and need the scheme at the very start of the string.
     */
    public static final String TEL_URL_PATTERN = "tel:.*";
    public static final String MESSAGE_URL_PATTERN = "(sms|mms):.*";


    // naver app scheme urls
    public static boolean isNaverCodeUrl(String urlString) {
        // This is a prefix test only, so any action or query after the scheme matches; the next
        // two checks narrow it to specific actions.
        return urlString.startsWith("naverapp://");
    }

    public static boolean isNaverCodeAddContact(String urlString) {
        return urlString.startsWith("naverapp://addContact?");
    }

    public static boolean isNaverCodeMap(String urlString) {
        return urlString.startsWith("naverapp://viewMap?");
    }


    public static boolean isNaverLogin(String urlString) {
        // A full match is required, so a fragment or extra path after the login page makes this
        // false.
        return Pattern.matches(NAVER_LOGIN_URL_PATTERN, urlString);
    }

    public static boolean isNaverLogout(String urlString) {
        return Pattern.matches(NAVER_LOGOUT_URL_PATTERN, urlString);
    }

    /**
     * Returns the decoded value of the first parameter named exactly parameter, or null when the
     * URL has no '?' or no such parameter. Only text after the first '?' is searched, and the
     * value runs up to the next '&' or the end of the string.
     */
    public static String findParameterValue(String urlString, String parameter) {
        int offset = 0, end = 0;
        if ((offset = urlString.indexOf('?')) < 0) {
            return null;
        }
        offset++;

        // 파라미터 값 찾기
        int start = offset;
        // The search starts just past the '?', so text in the path can never produce a hit.
        offset = urlString.indexOf(parameter + "=", offset);
        // A hit counts only at the query start or right after '&'; any other hit is the tail of a
        // longer name, and the search resumes one character further on. For the query
        // 'redirect_url=a&url=b' with parameter 'url', the first hit follows '_' and is skipped,
        // and the second follows '&', which gives 'b'.
        while (offset > start && urlString.charAt(offset - 1) != '&') {
            offset = urlString.indexOf(parameter + "=", offset + 1);
        }
        // This is reached when indexOf finds nothing, either on the first search or while skipping
        // partial-name hits.
        if (offset < 0) {
            return null;
        }
        if ((end = urlString.indexOf('&', offset)) < 0) {
            end = urlString.length();
        }
        // The substring skips the name and the '=' sign, so an empty value such as 'url=&x' yields
        // an empty string, not null.
        String value = urlString.substring(offset + parameter.length() + 1, end);

        try {
            // Decoding turns '+' into a space and percent escapes into characters; if the charset
            // is unsupported, the raw undecoded value is returned.
            value = URLDecoder.decode(value, LoginDefine.ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * True only for URLs that match the domain pattern and either carry the login-type parameter
     * with the required value or equal one entry of the service list exactly.
     */
    public static boolean isLoginRequiredNaverService(String pageUrl) {
        if (Pattern.matches(NAVER_URL_PATTERN, pageUrl)) {
            String value = findParameterValue(pageUrl, NAVER_LOGIN_REQUIRED_SERVICE_PARAM);
            boolean required = false;
            if (value != null) {
                required = value.equals(NAVER_LOGIN_REQUIRED_SERVICE_VALUE);
            }

            // The list is scanned only when the parameter has not already decided the result.
            if (!required) {
                for (String urlString : LOGIN_REQUIRED_NAVER_SERVICE_LIST) {
                    if (urlString.equals(pageUrl)) {
                        return true;
                    }
                }
            }

            return required;
        }

        return false;
    }


    public static String getNaverLoginTargetPage(String urlString) {
        // Returns the 'url' query parameter, already decoded, or null when it is absent.
        return findParameterValue(urlString, "url");
    }

    // true if any character is a Hangul syllable or jamo
    public static boolean isKorean(String text) {
        // An empty string skips the loop and returns false, while one Hangul character anywhere is
        // enough for true. Characters are checked one UTF-16 unit at a time, which covers these
        // blocks because they lie in the basic plane.
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(block)
                    || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(block)
                    || Character.UnicodeBlock.HANGUL_JAMO.equals(block)) {
                return true;
            }
        }
        return false;
    }


    // market url
    public static boolean isMarketWeb(String urlString) {
        // Only the http prefixes for the details or search path followed by '?' match, so https or
        // any other host returns false.
        return urlString.startsWith(MARKET_HTTP_DEATILS_STARTS_WITH)
                || urlString.startsWith(MARKET_HTTP_SEARCH_STARTS_WITH);
    }

    public static boolean isPhoneMessage(String urlString) {
        return Pattern.matches(MESSAGE_URL_PATTERN, urlString);
    }

    public static boolean isPhoneRelatedUrl(String urlString) {
        // This is the same message check as isPhoneMessage, plus the tel scheme.
        return (Pattern.matches(MESSAGE_URL_PATTERN, urlString) || Pattern.matches(TEL_URL_PATTERN, urlString));
    }

    class Placeholder {
    }

    public static boolean isWeb(String input) {
        // There are three alternatives, and each needs a full match: an http or https URL with an
        // optional account and port, a host starting with www, or dotted labels ending in one of
        // the listed top-level domains. Each may be followed by a path or query with no spaces or
        // line breaks. For example, a bare host of dotted labels ending in org followed by /page
        // matches the third branch.
        final String pRegexp = "((https?):\\/\\/([0-9a-zA-Z-]+(:[0-9a-zA-Z-]*)?@)?" // optional account
                + "[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*" // domain and port
                + "((/|\\?)[^ \n\r]*)*)" // path and parameters
                + "|(((www|WWW)\\.)[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*" // www domain and port
                + "((/|\\?)[^ \n\r]*)*)" // path and parameters
                + "|(([0-9a-zA-Z-]+\\.)+" // domains with a listed top-level domain
                + "(biz|com|info|name|net|org|pro|aero|asia|cat|coop|edu|gov|int"
                + "|jobs|mil|mobi|museum|tel|travel|ero|gov|post|geo|cym|arpa"
                + "|ac|ad|ae|af|ag|ai|al|am|an|ao|aq|ar|as|at|au|aw|ax|az"
                + "|ba|bb|bd|be|bf|bg|bh|bi|bj|bm|bn|bo|br|bs|bt|bw|by|bz"
                + "|ca|cc|cd|cf|cg|ch|ci|ck|cl|cm|cn|co|cr|cu|cv|cx|cy|cz"
                + "|de|dj|dk|dm|do|dz" + "|ec|ee|eg|er|es|et|eu" + "|fi|fj|fk|fm|fo|fr" + "|ga|gd|ge|gf|gg|gh|gi|gl|gm|gn|gp|gq|gr"
                + "|gs|gt|gu|gwgy|hk|hm|hn|hr|ht|hu" + "|id|ie|il|im|in|io|iq|ir|is|it|je|jm|jo|jp"
                + "|ke|kg|kh|ki|km|kn|kr|kw|ky|kz" + "|la|lb|lc|li|lk|lr|ls|lt|lu|lv|ly" + "|ma|mc|me|md|mg|mh|mk|ml|mm|mn|mo|mp|mq|mr|ms|mt|mu|mv|mw|mx|mt|mz"
                + "|na|nc|ne|nf|ng|ni|nl|no|np|nr|nu|nz" + "|om|mpa" + "|pe|pf|pg|p|pk|pl|pn|pr|ps|pt|pw|py" + "|qa" + "|re|ro|rs|ru|rw" + "|sa|sb|sc|sd|se|sg|sh|sk|sl"
                + "|sm|sn|sr|st|sv|sy|sz" + "|tc|td|tf|tg|th|tj|tk|tl|tm|tn|to|tr|tt|tv|tw|tz"
                + "|ua|ug|uk|us|uy|uz" + "|va|vc|ve|vg|vi|vn" + "|wf|ws" + "|ye|za|zm|zw)"
                + "((/|\\?)[^ \n\r]*)*)"; // path and parameters

        // The second pattern also accepts the inline, data, about, content and javascript schemes
        // with any remainder, so those count as web input too.
        return Pattern.matches(pRegexp, input)
                || Pattern.matches("(inline|data|about|content|javascript):.*", input);
    }

    public static boolean isWebStrict(String input) {
        // The scheme is optional (http, https or ftp), but the host must contain a dot, because a
        // final label after a literal dot is required. A port needs two to five digits, and the
        // query and anchor allow only the listed characters. For example, 'localhost' fails while
        // 'a.b:8080/x' matches.
        final String urlRegex = "((https?|ftp)\\:\\/\\/)?"
                + // SCHEME
                "([0-9a-zA-Z+!*(),;?&=\\$_.-]+(\\:[0-9a-zA-Z+!*(),;?&=\\$_.-]+)?@)?"
                + // User and Pass
                "([0-9a-zA-Z-.]*)" + "\\.([0-9a-zA-Z-]+)" + "(\\:[0-9]{2,5})?" + // Host
                                                                                // or IP
                                                                                // and
                                                                                // Port
                "(\\/([0-9a-zA-Z+\\$_-]\\.?)+)*\\/?" + // Path
                "(\\?[0-9a-zA-Z+&\\$_.-][0-9a-zA-Z;:@&%=+\\/\\$_.-]*)?" + // GET
                                                                         // Query
                "(#[0-9a-zA-Z_.-][0-9a-zA-Z+\\$_.-]*)?" // Anchor
                ;
        return Pattern.matches(urlRegex, input);
    }
}
