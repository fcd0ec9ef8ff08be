/*
 * Holds one log event as serializable values plus a string map of extra fields. The body, host,
 * log type and log source getters pass a fallback to StringUtils.defaultIsNull. getSendTime and
 * getFields create their values on first read. Custom and system messages share the one fields map
 * and differ only in how they handle empty input.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.util.LogUtil;
import com.navercorp.nelo2.android.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This is the event class to send nelo server.<br>
 * Each event can have name/value pairs of string types called fields.
 *
 */
public class NeloEvent implements Serializable {

	private static final String TAG = "NeloEvent";

	private String host;
	private String projectName;
	private String projectVersion;
	private String logType;
	private String logSource;
	private String body;
	private long sendTime;
	private HashMap<String, String> fields;
	private byte[] ndkDump;

	private String instanceName;

	public NeloEvent() {
        host = null;
        projectName = null;
        projectVersion = null;
        logType = null;
        logSource = null;
        body = null;
        sendTime = -1;
		fields = null;
		ndkDump = null;

        // Default instance name; it has no getter fallback, so setInstanceName(null) makes
        // getInstanceName return null.
        instanceName = "NELO_Default";
		// Replaces the null set above, so a new event starts with an empty, non-null map.
		fields = new HashMap<>();
	}

	/**
	 * Renders each entry as a tab-indented line between blank lines; HashMap iteration gives no
	 * fixed key order.
	 */
	private String buildFieldsString() {

		StringBuffer sb = new StringBuffer();
		sb.append("\n");

		if (fields != null) for (String key : fields.keySet()) {
			sb.append("\t");
			sb.append("[ Key : " + key + " / Value : " + fields.get(key));
			sb.append(" ]\n");
		}

		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Empties the one shared map, so entries from both putCustomMessage and putSystemMessage are
	 * removed.
	 */
	public void clearCustomMessage() {
		if (fields != null) fields.clear();
	}

	public String getBody() {
		return StringUtils.defaultIsNull(body, "Nelo Log");
	}

	public String getCustomMessage(String key) {
		// A missing key yields an empty string, also when setFields was given null.
		return StringUtils.defaultIsNull(getFields().get(key), "");
	}

	/**
	 * Creates the map if setFields stored null and returns the live map, so a caller's edits
	 * change this event.
	 */
	public HashMap<String, String> getFields() {
		if (fields == null) {
			fields = new HashMap<>();
		}

		return fields;
	}

	public String getHost() {
		return StringUtils.defaultIsNull(host, "localhost");
	}

	public String getInstanceName() {
		return instanceName;
	}

	public String getLogSource() {
		return StringUtils.defaultIsNull(logSource, "nelo2-android");
	}

	public String getLogType() {
		return StringUtils.defaultIsNull(logType, "nelo2-android");
	}

	public byte[] getNdkDump() {
		return ndkDump;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProjectVersion() {
		return projectVersion;
	}

	/**
	 * A negative value means unset: the first read stamps the current time and keeps it, so later
	 * reads agree; setSendTime(-5) arms a fresh stamp.
	 */
	public long getSendTime() {

		if (sendTime < 0) {
			sendTime = System.currentTimeMillis();
		}

		return sendTime;
	}

	/**
	 * An empty or null key is logged and dropped, while an empty or null value is stored as "-",
	 * so putCustomMessage("k", "") maps k to "-".
	 */
	public void putCustomMessage(String key, String value) {

		if (fields == null) {
			fields = new HashMap<>();
		}

		if (TextUtils.isEmpty(key)) {
			Log.d(TAG, "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value);
			return;
		}

		if (TextUtils.isEmpty(value)) {
			fields.put(key, "-");
		} else {
			fields.put(key, value);
		}

	}

	/**
	 * Unlike putCustomMessage, an empty key or value drops the whole entry; it is logged only when
	 * NeloLog.getDebug() is on.
	 */
	public void putSystemMessage(String key, String value) {

		if (fields == null) {
			fields = new HashMap<>();
		}

		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			if (NeloLog.getDebug()) LogUtil.printDebugLog(true, TAG, "[putSystemMessage] key or value have no vale : key > " + key + " / value : " + value);
			return;
		}

		fields.put(key, value);

	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Stores the given map itself; null is accepted and replaced by an empty map on the next
	 * getFields or put call.
	 */
	public void setFields(HashMap<String, String> fields) {
		this.fields = fields;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public void setLogSource(String logSource) {
		this.logSource = logSource;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public void setNdkDump(byte[] ndkDump) {
		this.ndkDump = ndkDump;
	}


	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectVersion(String projectVersion) {
		this.projectVersion = projectVersion;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * Prints raw fields rather than getter fallbacks, so unset strings appear as null and an
	 * unread sendTime as -1.
	 */
	@Override
	public String toString() {
		return "NeloEvent{" +
				"\n\thost='" + host + '\'' +
				",\n\tprojectName='" + projectName + '\'' +
				",\n\tprojectVersion='" + projectVersion + '\'' +
				",\n\tlogType='" + logType + '\'' +
				",\n\tlogSource='" + logSource + '\'' +
				",\n\tbody='" + body + '\'' +
				",\n\tsendTime=" + sendTime +
				",\n\tfields=" + buildFieldsString() +
				'}';
	}
}
