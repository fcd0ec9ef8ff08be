/*
 * Sends each log event to the host URL as one JSON POST over HTTPS. sendMessage opens a connection
 * with initConnection, serializes the event with toJsonString, and writes it with postPayload,
 * which disconnects in its finally block, so every send starts with a new connection. close does
 * not tear down at once: it schedules dispose on a daemon timer after closeDelay milliseconds and
 * replaces any close still pending. The timer task calls dispose only when it flips the disposed
 * flag, so that path runs at most once. isOpen and isValid only report whether a connection object
 * is held.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.navercorp.nelo2.android.util.IOUtils;
import com.navercorp.nelo2.android.util.LogUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpsConnector implements Nelo2Connector {
	private static final String logTag = "[NELO2] HttpsConnector";
	private boolean debug = false;
	private final String host;
	/**
	 * Set true by the first close task that runs; once true, close returns without scheduling
	 * anything.
	 */
	AtomicBoolean disposed = new AtomicBoolean(false);
    private Timer timer=null;
    private TimerTask closeTask=null;
    /**
     * Delay in milliseconds between close and the actual dispose, here 10 seconds.
     */
    private int closeDelay = 10000;
	/**
	 * Replaced on each send by initConnection and set to null only by dispose.
	 */
	HttpsURLConnection connection = null;

	public HttpsConnector(String host) throws Exception {
		this.host = host;
        LogUtil.printDebugLog(debug, logTag, "[HttpsConnector] host : "+host);

        // A daemon timer, so a pending close does not keep the process alive.
        this.timer = new Timer(true);
        disposed.set(false);
	}

    private boolean isValidUrl(String url){
        if( TextUtils.isEmpty(url) ){
            return false;
        }
        return Patterns.WEB_URL.matcher(toHttps(url)).matches();
    }

    private String toHttps(String url)
    {
        return url.replace("http://","https://");
    }

    /**
     * Opens a connection to host, set up for a JSON POST with 5-second connect and read timeouts.
     * On a malformed URL or an I/O error it only logs, and connection keeps its previous value. A
     * host that is not https makes the cast fail with ClassCastException, which is not caught here
     * and reaches the handler in sendMessage.
     */
    private void initConnection() {

        URL url = null;
        try {

            url = new URL(host);
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // a Content-Length header.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-type", "application/json");
        } catch (MalformedURLException e) {
            Log.e(logTag , "[initHttpsClientFactory] MalformedURLException occur : " + e.getMessage());
        } catch (IOException e) {
            Log.e(logTag , "[initHttpsClientFactory] IOException occur : " + e.getMessage());
        }
    }

    /**
     * Writes message as a UTF-8 body and returns the HTTP status. If any I/O step fails, 500 is
     * returned, so the caller treats it like a server error.
     */
    private int postPayload(String message){
        int responseCode = 500;
        OutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter writer = null;
        try {
            outputStream = connection.getOutputStream();
            outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            writer = new BufferedWriter(outputStreamWriter);
            writer.write(message);

            writer.flush();
            // getOutputStream has already connected, so this call adds nothing; getResponseCode
            // completes the request and reads the status.
            connection.connect();
            responseCode = connection.getResponseCode();
        }

        catch (IOException e) {
            Log.e(logTag, Thread.currentThread().getName()+ "[sendMessageByHttps] IOException occur : " + e.getMessage());
            e.printStackTrace();
        } finally {

            IOUtils.closeQuietly(writer);
            IOUtils.closeQuietly(outputStreamWriter);
            IOUtils.closeQuietly(outputStream);

            // The connection is disconnected after every post, so each send needs a new
            // initConnection first.
            connection.disconnect();
        }

        return responseCode;
    }

	/**
	 * Builds a flat JSON object from the seven standard event properties, then every custom field,
	 * which overwrites a standard key of the same name. A native dump, if present, is added as
	 * Base64 without line breaks under "DmpData". On any exception the map is cleared and the
	 * empty object "{}" is returned.
	 */
	private String toJsonString(NeloEvent castio) {

		Map<String, String> payloadMap = new HashMap<String, String>();
		JSONObject jsonObject = null;
        try {
            payloadMap.put("projectName", castio.getProjectName());
            payloadMap.put("projectVersion", castio.getProjectVersion());
            payloadMap.put("sendTime", String.valueOf(castio.getSendTime()));
            payloadMap.put("body", castio.getBody());
            payloadMap.put("host", castio.getHost());
            payloadMap.put("logSource", castio.getLogSource());
            payloadMap.put("logType", castio.getLogType());

            for(Map.Entry<String, String> entry : castio.getFields().entrySet()) {
                payloadMap.put(entry.getKey(), entry.getValue());
            }

            jsonObject = new JSONObject(payloadMap);
            if(castio.getNdkDump() != null) {
                jsonObject.put("DmpData", Base64.encodeToString(castio.getNdkDump(), Base64.NO_WRAP));
            }
        }catch (Exception e) {
            Log.e(logTag, "[thriftEventToJSONString] error occur : " + e.getMessage());
            payloadMap.clear();
            jsonObject = new JSONObject(payloadMap);
        }

		return jsonObject.toString();
	}

    /**
     * Schedules disposal closeDelay milliseconds later instead of closing now. A repeated close
     * cancels the pending task and restarts the wait. It returns at once if already disposed or if
     * dispose has dropped the timer.
     */
    @Override
    public synchronized void close() {
        try{
            if( disposed.get() || timer==null ){
                LogUtil.printDebugLog(debug, logTag,"[HttpsConnector] close (" + System.currentTimeMillis() + ") called close  : already Closed");
                return;
            }
            LogUtil.printDebugLog(debug, logTag, "[HttpsConnector] close (" + System.currentTimeMillis() + ") called close");

            if( this.closeTask!=null ){
                closeTask.cancel();
                closeTask = null;
            }

            closeTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if( disposed.compareAndSet(false,true) ){
                            LogUtil.printDebugLog(debug, logTag,"[HttpsConnector] TimerTask run : dispose()");

                            //disconnect
                            dispose();
                        }
                    } catch (Exception e) {
                        Log.e(logTag, "[HttpsConnector] Close http error occur : " + e.getMessage());
                    }
                }
            };
            // If scheduling throws, for example because the timer was already cancelled, the catch
            // below disposes immediately.
            timer.schedule(closeTask,closeDelay);
        }catch (Exception e){
            Log.e(logTag, "[HttpsConnector] close occur error : " + e.toString() +" / "+ e.getMessage());
            Log.e(logTag, "[HttpsConnector] force close transport");
            dispose();
        }
    }

    /**
     * Disconnects and drops the connection and cancels the timer, which also drops any pending
     * close task; later calls to close then find no timer and return. It does not set the disposed
     * flag.
     */
    @Override
    public synchronized void dispose(){
        if( connection!=null ){
            connection.disconnect();
            connection = null;
        }
        if( this.timer!=null ){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public synchronized boolean isOpen() {
        return isValid();
    }

    @Override
    public boolean isValid(){
        return connection!=null;
    }

	@Override
	public void sendMessage(NeloEvent thriftEvent,boolean replaceStacktrace) throws Nelo2Exception {
        try {
            LogUtil.printDebugLog(debug, logTag, "[ThriftConnector] sendMessage start");

            initConnection();

            int responseCode = postPayload( toJsonString(thriftEvent));

            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // treated as a failure.
            if(responseCode == 200) {
                LogUtil.printDebugLog(debug, logTag, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send succeed..");
            } else {
                if(!replaceStacktrace) {
                    Log.e(logTag, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Error occur : " + responseCode);
                }

                throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : Error occur : " + responseCode);
            }
        } catch (Exception e){
            Log.e(logTag, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   Exception : " + e.toString() +" / message : "+ e.getMessage());
        }
	}
}
