package com.nhn.webkit;

/**
 * What the page's file input asks for, as the engine in use hands it.
 */
public interface FileChooserParams {

	/** The input's accept types, such as "image/*". */
	public String[] getAcceptTypes();

	/** Whether the input asks for a new capture (camera, camcorder or microphone). */
	public boolean isCaptureEnabled();
}
