/*
 * Reads the reply to a photo delete call, whose root must be named message; code, count and
 * message are taken from a nested result element, and each stays 0 or null when absent.
 */
package com.naver.android.ndrive.data.model.photo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="message", strict=false)
public class PhotoDeleteImageResult {

	@Element(name = "code", required=false)
	@Path("result")
	private int code;

	@Element(name = "count", required=false)
	@Path("result")
	private int count;

	/**
	 * This message element sits inside result, so it is a different element from the root of the
	 * same name.
	 */
	@Element(name = "message", required=false)
	@Path("result")
	private String message;

	public int getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public String getMessage() {
		return message;
	}
	
}
