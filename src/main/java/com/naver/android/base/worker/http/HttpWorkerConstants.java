package com.naver.android.base.worker.http;

public class HttpWorkerConstants {
	/**
	 * Error codes are negative so they cannot collide with HTTP status codes passed to listeners.
	 */
	public static final int ERROR_IO = -6000;
	/**
	 * HTTP 요청이 안되는 경우 발생
	 */
	public static final int ERROR_NO_NETWORK = -2000;
	/**
	 * HTTP 요청은 되었지만 응답이 없는 경우
	 */
	public static final int ERROR_NO_RESPONSE = -3000;
	/**
	 * 응답 결과를 받아서 파싱하다가 문제가 생기면 발생
	 */
	public static final int ERROR_PROCESS_RESPONSE = -4000;
	/**
	 * Connection Connect 중 SocketTimeout 발생 시(ConnectTimeout 시, ReadSocketTimeOut는 ERROR_PROCESS_RESPONSE로).
	 * file worker에 한해 파일 다운로드 중도에 SocketTimeout 발생된 경우도 이 코드 사용.
	 */
	public static final int ERROR_SOCKET_TIMEOUT = -5000;
	/**
	 * 잘못된 URL을 호출하려 했을 경우
	 */
	public static final int ERROR_INVALID_URL = -1000;
	/**
	 * 알 수 없는 오류
	 */
	public static final int ERROR_UNKNOWN = -9999;
	/**
	 * 잘 되다가 갑자기 서버와의 커넥션이 끊기는 경우
	 */
	public static final int ERROR_CONNECT = -1500;

	/**
	 * These values are accepted by HttpWorker.setHttpWorkerSelectPolicy. Any value not listed here
	 * behaves like 0.
	 */
	public static final int HTTP_WORKER_SELECT_DEPENDING_ON_ANDROID_VERSION = 0;
	public static final int HTTP_WORKER_SELECT_HTTP_CLIENT = 1;
	public static final int HTTP_WORKER_SELECT_HTTP_URL_CONNECTION = 2;
}
