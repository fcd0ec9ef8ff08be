/*
 * Reads only the code element inside result under a root named message; it stays 0 when the
 * element is absent.
 */
package com.naver.android.ndrive.data.model.photo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoExcludeImageResult {

	@Element(name = "code", required = false)
	@Path("result")
	private int code;

	public int getCode() {
		return code;
	}

}
