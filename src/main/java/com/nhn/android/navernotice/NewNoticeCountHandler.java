/*
 * Asks a server how many new notices exist for this app and delivers the count on the main thread.
 * checkNewNoticeCount saves the callback and context, builds a GET URL from the app version, OS
 * version and last read time, and starts an HttpSender unless one is already running. The listener
 * parses the XML reply, posts the count, and always calls release() so a later check can start
 * again.
 */
package com.nhn.android.navernotice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 앱 개인의 새로운 공지사항이 몇개나 올라와 있나 조회하는데 사용하는 클래스
 */

public class NewNoticeCountHandler  {

    /**
     * 결과를 전달받을 Handler
     */
    private NaverNoticeManager.NewNoticeCountRequestHandler handler = null;
    /**
     * Used both to build the request URL and to reach the main looper for delivery; if it is null,
     * a reply is still parsed but the count is never delivered.
     */
    private Context context = null;
    
    /**
     * Context를 이용해서 서비스 상의 공지사항 업데이트 여부를 request한다.
     */
    
    public synchronized void checkNewNoticeCount(
            NaverNoticeManager.NewNoticeCountRequestHandler handler, Context context) {
        // These are replaced even while a request is pending, so an in-flight reply goes to
        // whichever callback was passed last.
        this.handler = handler;
        this.context = context;
        // A new HttpSender is created only when no request is in flight; release() quits it once
        // the response or failure has been handled.
        if (httpSender != null) {
            return;
        }
        httpSender = new HttpSender(httpListener, "NewNoriceCountThread");
        httpSender.requestSendByGetMethod(getNewNoticeCountUrl());
    }

    /**
     * Http 관련 Listener
     */
    private HttpSender.Listener httpListener = new HttpSender.Listener() {
        @Override
        public void onSuccess(String requestUrl, InputStream is) {
            // A parse or read failure is only printed and no count is reported, but the finally
            // block still frees the sender.
            try {
                XMLReader xmlReader = XMLReaderFactory.createXMLReader();
                final NewNoticeCountXMLHandler hadnler = new NewNoticeCountXMLHandler();
                xmlReader.setContentHandler(hadnler);
                xmlReader.setErrorHandler(hadnler);
                xmlReader.parse(new InputSource(is));
                if (context != null) {
                    // Posting to the main looper runs the callback on the UI thread rather than
                    // the response thread; handler is read when the Runnable runs, so a callback
                    // set in between receives the count.
                    Handler myHandler = new Handler(context.getMainLooper());
                    myHandler.post(new Runnable() {
                        public void run() {
                            if (handler != null) {
                                handler.onNewNoticeCount(hadnler.getNewNoticeCount());
                            }
                        }
                    });
                }
           
            } catch (SAXException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }finally{
                release();
            }
       }

        @Override
        public void onFailure(String requestUrl) {
            // The callback is never invoked on failure; freeing the sender is the only effect, so
            // a later check can retry.
            release();
        }
    };

    /**
     * Http 통신 클래스
     */
    private HttpSender httpSender = null;

    /**
     * 앱 개별 새로운 공지사항 여부 request 주소 
     * 
     * @return
     */
    private String getNewNoticeCountUrl() {
        // Keeps this initial text when there is no context or the package lookup fails.
        String appVersionCode = "xxx";
        
        try {
            if (context != null) {
                int versionCode = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
                appVersionCode = String.valueOf(versionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
           
        }
        long lastNoticeCountUpdateTime = NaverNoticeUtil.getNewNoticeCountUpdateTime(context);
        Date date = new Date(lastNoticeCountUpdateTime);
        String server = "https://api.appnotice.naver.com/notice/count.nhn?os=android";
        // Types 1 and 2 select other endpoints; any other value keeps the default above.
        switch (NaverNoticeManager.sServerType) {
        case 1:
            server = "https://api.appnotice.naver.com/notice/count.nhn?os=android&br=test";
            break;
        case 2:
            server = "https://alpha.api.appnotice.naver.com/notice/count.nhn?os=android";
            break;
        }
        
        StringBuilder stb = new StringBuilder(server);
        
        //osVer
        stb.append("&osVer=");
        stb.append(Build.VERSION.RELEASE);
        
        //app - 앱구분코드.
        stb.append("&app=");
        stb.append(NaverNoticeManager.sAppCode);
        
        //ver - 공지버전
        stb.append("&ver=");
        stb.append("3.0");
        
        //appVer - 앱버전.
        stb.append("&appVer=");
        stb.append(appVersionCode);
        
        //readDate - 마지막으로 공지사항을 읽은 날자.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        stb.append("&readDate=");
        stb.append(dateStr);
        
        //readTime - 마지막으로 공지사항을 읽은 시간
        String timeStr = new SimpleDateFormat("HH:mm").format(date);
        stb.append("&readTime=");
        stb.append(timeStr);
        
        return stb.toString();
    }
    
    /**
     * 사용이 끝난 HttpSender를 release한다.
     */
    private synchronized void release() {
        // Shares the monitor with checkNewNoticeCount, so no new request can start between
        // quitting and clearing; clearing the field is what lets the next check create a sender.
        if (httpSender != null) {
            httpSender.quit();
            httpSender = null;
        }
    }

}
