/*
 * Keeps the notice settings in static fields that the sender, the browser and the URL builder
 * read, so init must run before any request. requestNaverNotice gets the list through
 * requestNoticeList, which parses the XML on a worker thread and answers on the main thread. From
 * that list it keeps the first update notice and shows the highest-numbered unseen notice in a
 * dialog, then calls the completed handler. The singleton keeps that handler and the update notice
 * between calls.
 */
package com.nhn.android.navernotice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.InputStream;
import java.util.List;

/**
 * Entry of the notice library: the app's notice code and server, the new notice count, the
 * notices shown at start and the update information they carry.
 */
public class NaverNoticeManager {

    public interface NewNoticeCountRequestHandler {
        void onNewNoticeCount(int count);
    }

    public interface CompletedNaverNoticeHandler {
        void onCompletedNaverNotice();
    }

    interface NoticeListListener {
        void onNoticeList(List<NaverNoticeData> notices);

        void onFailure();
    }

    /** 0: real server, 1: real server's test branch, 2: alpha server. */
    static int sServerType = 0;
    static String sAppCode = null;
    /**
     * When not null, sent as the User-Agent header of every notice request.
     */
    static String sUserAgent = null;
    static String sAppURL = null;
    static String sWebViewUserAgentTag = null;

    private static NaverNoticeManager sInstance = null;

    private CompletedNaverNoticeHandler completedHandler = null;
    private NaverNoticeData savedUpdateInfo = null;

    /**
     * Synchronized so two threads can't each create an instance; the one instance lasts for the
     * process.
     */
    public static synchronized NaverNoticeManager getInstance() {
        if (sInstance == null) {
            sInstance = new NaverNoticeManager();
        }
        return sInstance;
    }

    /**
     * Only stores the values, without checks; a null app code is joined into the list URL as the
     * text null.
     */
    public void init(int serverType, String appCode, String userAgent, String appURL) {
        sServerType = serverType;
        sAppCode = appCode;
        sUserAgent = userAgent;
        sAppURL = appURL;
    }

    /**
     * The user-agent tag the notice browser's web view adds to its user agent.
     */
    public void setWebViewUserAgentTag(String tag) {
        sWebViewUserAgentTag = tag;
    }

    public void checkNewNoticeCount(Context context, NewNoticeCountRequestHandler handler) {
        new NewNoticeCountHandler().checkNewNoticeCount(handler, context);
    }

    /**
     * Only one handler is kept: a second call replaces the first, and null stops the
     * notifications.
     */
    public void setCompletedNaverNoticeHandler(CompletedNaverNoticeHandler handler) {
        completedHandler = handler;
    }

    /**
     * The last notice list's update notice (the one that names an update version), or null.
     */
    public NaverNoticeData getSavedUpdateInfo() {
        return savedUpdateInfo;
    }

    /**
     * Requests the notices; keeps the update information, shows the newest notice not shown yet
     * over the activity, and calls the completed handler once that is closed (or at once when
     * there is none, or the request fails).
     */
    public void requestNaverNotice(final Context context) {
        requestNoticeList(context, new NoticeListListener() {
            @Override
            public void onNoticeList(List<NaverNoticeData> notices) {
                NaverNoticeData popup = null;
                // 0 when no notice was shown yet; only notices with a higher seq count as unseen.
                int lastShown = NaverNoticeUtil.getLastShownSeq(context);
                // Cleared before the loop, so a list without an update notice leaves null instead
                // of the previous list's notice.
                savedUpdateInfo = null;
                for (NaverNoticeData notice : notices) {
                    // Notices whose seq did not come out positive are skipped, both as update info
                    // and as popups.
                    if (!notice.getValidNotice()) {
                        continue;
                    }
                    // A notice with an update version is only kept as update info and never shown
                    // as a popup; of several such notices, the first in list order is kept.
                    if (!TextUtils.isEmpty(notice.getUpdateVersion())) {
                        if (savedUpdateInfo == null) {
                            savedUpdateInfo = notice;
                        }
                    } else if (notice.getSeq() > lastShown && (popup == null || notice.getSeq() > popup.getSeq())) {
                        // Keeps the highest seq above the last shown one, in any list order. With
                        // lastShown 5 and seqs 7, 9 and 6, the popup is 9; after 9 is stored as
                        // last shown, 6 and 7 will never pop up.
                        popup = notice;
                    }
                }
                // The dialog needs a live activity. With an application context or a finishing
                // activity, the popup is skipped, it is not stored as shown, and the completed
                // handler runs at once.
                if (popup != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    showNotice((Activity) context, popup);
                } else {
                    notifyCompleted();
                }
            }

            @Override
            public void onFailure() {
                notifyCompleted();
            }
        });
    }

    private void showNotice(final Activity activity, final NaverNoticeData notice) {
        // Stored before the dialog appears, so the notice counts as shown even if the process dies
        // while the dialog is open.
        NaverNoticeUtil.setLastShownSeq(activity, notice.getSeq());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(notice.getTitle())
                .setMessage(notice.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The OK button, back and the more button all dismiss the dialog, so the
                        // completed handler runs once per shown notice, even while the browser is
                        // opening.
                        notifyCompleted();
                    }
                });
        // The more button is added only for notices with a link, and it opens the browser on that
        // same notice.
        if (!TextUtils.isEmpty(notice.getLinkURL())) {
            builder.setNeutralButton(R.string.naver_notice_more, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(NaverNoticeBrowser.createIntent(activity, notice));
                }
            });
        }
        builder.show();
    }

    private void notifyCompleted() {
        if (completedHandler != null) {
            completedHandler.onCompletedNaverNotice();
        }
    }

    /**
     * Fetches and parses the app's notice list; the listener is called on the main thread.
     */
    void requestNoticeList(Context context, final NoticeListListener listener) {
        // Bound to the main looper whatever thread calls this, so listener calls always land on
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // A one-slot array lets the anonymous listener reach the sender, which is assigned only
        // after the listener exists, so the listener can quit its own thread.
        final HttpSender[] sender = new HttpSender[1];
        sender[0] = new HttpSender(new HttpSender.Listener() {
            @Override
            public void onSuccess(String requestUrl, InputStream is) {
                List<NaverNoticeData> parsed;
                try {
                    // A new reader and handler for each response, because the handler collects
                    // notices across the whole parse.
                    XMLReader xmlReader = XMLReaderFactory.createXMLReader();
                    NaverNoticeXMLHandler handler = new NaverNoticeXMLHandler();
                    xmlReader.setContentHandler(handler);
                    xmlReader.setErrorHandler(handler);
                    xmlReader.parse(new InputSource(is));
                    parsed = handler.getNotices();
                } catch (Exception e) {
                    parsed = null;
                }
                final List<NaverNoticeData> notices = parsed;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notices != null) {
                            listener.onNoticeList(notices);
                        } else {
                            listener.onFailure();
                        }
                    }
                });
                // The worker quits after the result is posted, on success as on failure, so each
                // request's thread ends with it.
                sender[0].quit();
            }

            @Override
            public void onFailure(String requestUrl) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
                sender[0].quit();
            }
        }, "NaverNoticeListThread");
        // Only queues the request; this method returns before anything is sent.
        sender[0].requestSendByGetMethod(getNoticeListUrl(context));
    }

    private static String getNoticeListUrl(Context context) {
        // Server type 0, and any number other than 1 or 2, use this default server.
        String server = "https://api.appnotice.naver.com/notice/list.nhn?os=android";
        switch (sServerType) {
        case 1:
            server = "https://api.appnotice.naver.com/notice/list.nhn?os=android&br=test";
            break;
        case 2:
            server = "https://alpha.api.appnotice.naver.com/notice/list.nhn?os=android";
            break;
        }
        // If the package lookup fails, appVer is sent with this initial value and the request
        // still goes out.
        String appVersionCode = "xxx";
        try {
            appVersionCode = String.valueOf(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // For example, app code ABC on Android 13 with version code 120 ends in
        // &osVer=13&app=ABC&ver=3.0&appVer=120.
        return server + "&osVer=" + Build.VERSION.RELEASE + "&app=" + sAppCode + "&ver=3.0&appVer=" + appVersionCode;
    }
}
