/*
 * Holds the four part attributes in final fields and returns them from Part's getters.
 */
package com.naver.android.base.worker.http.multipart;

/**
 * A part that keeps its name, content type, charset and transfer encoding as given.
 */
public abstract class PartBase extends Part {

	private final String name;
	private final String contentType;
	private final String charSet;
	private final String transferEncoding;

	public PartBase(String name, String contentType, String charSet, String transferEncoding) {
		// Only the name is required, since Part always writes it into the disposition header; a
		// null content type, charset or transfer encoding makes Part leave out that header.
		if (name == null) {
			throw new IllegalArgumentException("Name must not be null");
		}
		this.name = name;
		this.contentType = contentType;
		this.charSet = charSet;
		this.transferEncoding = transferEncoding;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public String getCharSet() {
		return charSet;
	}

	@Override
	public String getTransferEncoding() {
		return transferEncoding;
	}
}
