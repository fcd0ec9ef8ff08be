/*
 * Carries a code and message pair bound from XML, with both elements optional, so a missing code
 * reads back as 0 and a missing message as null.
 */
package com.naver.android.ndrive.data.model.photo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class PhotoError {
	/**
	 * The XML element named code fills errorCode, so renaming the field does not change what is
	 * parsed.
	 */
	@Element(name="code", required=false)
	private int errorCode;

	@Element(name = "message", required=false)
	private String errorMessage;

	public void setErrorCode(int value) {
		this.errorCode = value;
	}

	public int getErrorCode() {
		return this.errorCode;
	}

	public void setErrorMessage(String value) {
		this.errorMessage = value;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public String toString() {
		return "PhotoError [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
	}
}
