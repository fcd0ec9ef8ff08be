/*
 * Wraps an array of parts as an HTTP entity whose content type names the same boundary Part
 * writes, and whose length and bytes both come from Part's static helpers.
 */
package com.naver.android.base.worker.http.multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayInputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data request body made of the given parts.
 */
public class MultipartEntity extends AbstractHttpEntity {

	private final Part[] parts;

	public MultipartEntity(Part[] parts) {
		this.parts = parts;
		setContentType("multipart/form-data; boundary=" + Part.BOUNDARY);
	}

	@Override
	public boolean isRepeatable() {
		// Repeatable because each write renders the parts anew.
		return true;
	}

	@Override
	public long getContentLength() {
		try {
			return Part.getLengthOfParts(parts);
		} catch (IOException e) {
			// -1 reports an unknown length when a part's length can't be read.
			return -1;
		}
	}

	@Override
	public InputStream getContent() throws IOException {
		// The whole body, file data included, is built in memory.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		Part.sendParts(out, parts);
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
