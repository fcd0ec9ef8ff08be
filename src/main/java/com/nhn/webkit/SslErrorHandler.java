package com.nhn.webkit;

/**
 * Answers a certificate error of the web engine in use.
 */
public interface SslErrorHandler {

	public void cancel();

	public void proceed();
}
