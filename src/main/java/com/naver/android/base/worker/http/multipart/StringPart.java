/*
 * A text field part whose value is encoded once, at construction, into bytes that both sendData
 * and lengthOfData use, so the counted length matches what is written.
 */
package com.naver.android.base.worker.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * A text field of a multipart body, its value encoded in the part's charset.
 */
public class StringPart extends PartBase {

	public static final String DEFAULT_CONTENT_TYPE = "text/plain";
	public static final String DEFAULT_CHARSET = "US-ASCII";
	public static final String DEFAULT_TRANSFER_ENCODING = "8bit";

	private final byte[] content;

	public StringPart(String name, String value, String charset) {
		// A null charset falls back to US-ASCII, and a null value is sent as an empty field.
		super(name, DEFAULT_CONTENT_TYPE, charset == null ? DEFAULT_CHARSET : charset, DEFAULT_TRANSFER_ENCODING);
		this.content = EncodingUtils.getBytes(value == null ? "" : value, getCharSet());
	}

	public StringPart(String name, String value) {
		this(name, value, null);
	}

	@Override
	protected void sendData(OutputStream out) throws IOException {
		out.write(content);
	}

	@Override
	protected long lengthOfData() {
		return content.length;
	}
}
