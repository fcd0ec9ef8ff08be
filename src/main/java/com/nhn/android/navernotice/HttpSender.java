/*
 * Runs GET requests one at a time on a HandlerThread that the constructor starts, and reports each
 * outcome to one listener on that worker thread, not on the caller's thread.
 * requestSendByGetMethod only queues the URL and send does the work, so requests run in the order
 * they were posted. After quit() the looper stops: requests still queued and requests posted later
 * are never sent.
 */
package com.nhn.android.navernotice;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the notice requests on a thread of its own and hands the response body to its listener
 * on that thread. quit() ends the thread.
 */
public class HttpSender {

    public interface Listener {
        void onSuccess(String requestUrl, InputStream is);

        void onFailure(String requestUrl);
    }

    private static final int TIMEOUT_MS = 10000;

    private final Listener listener;
    private final HandlerThread thread;
    private final Handler handler;

    /**
     * The thread is started before its looper is read, because getLooper waits for a started
     * thread to have one. Each sender owns its thread until quit().
     */
    public HttpSender(Listener listener, String threadName) {
        this.listener = listener;
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void requestSendByGetMethod(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                send(url);
            }
        });
    }

    private void send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (NaverNoticeManager.sUserAgent != null) {
                connection.setRequestProperty("User-Agent", NaverNoticeManager.sUserAgent);
            }
            // Any status but 200, a 204 or 304 included, counts as failure and the body is never
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onFailure(url);
                return;
            }
            InputStream is = connection.getInputStream();
            // The stream is closed as soon as onSuccess returns, so the listener must read the
            // body inside that call.
            try {
                listener.onSuccess(url, is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            listener.onFailure(url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void quit() {
        thread.quit();
    }
}
