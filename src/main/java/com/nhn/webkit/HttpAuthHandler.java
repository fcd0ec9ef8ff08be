package com.nhn.webkit;

/**
 * Answers an HTTP authentication request of the web engine in use.
 */
public interface HttpAuthHandler {

	public void cancel();

	public void proceed(String user, String password);

	public boolean useHttpAuthUsernamePassword();
}
