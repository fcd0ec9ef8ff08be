/*
 * Writes one multipart/form-data part as a boundary line, header lines, the data and a closing
 * CRLF, and computes the same byte count without reading the data. Subclasses supply the name,
 * content type, charset, transfer encoding, and the data with its length. send calls the steps in
 * a fixed order, and sendParts adds the closing boundary after all parts, which getLengthOfParts
 * counts too.
 */
package com.naver.android.base.worker.http.multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * One part of a multipart/form-data body: the boundary line, the part headers, the data and the closing CRLF.
 */
public abstract class Part {

	/** The boundary that separates the parts. */
	protected static final String BOUNDARY = "*****b*o*u*n*d*a*r*y*****";
	protected static final byte[] BOUNDARY_BYTES = EncodingUtils.getAsciiBytes(BOUNDARY);

	protected static final String CRLF = "\r\n";
	protected static final byte[] CRLF_BYTES = EncodingUtils.getAsciiBytes(CRLF);

	protected static final String QUOTE = "\"";
	protected static final byte[] QUOTE_BYTES = EncodingUtils.getAsciiBytes(QUOTE);

	protected static final String EXTRA = "--";
	protected static final byte[] EXTRA_BYTES = EncodingUtils.getAsciiBytes(EXTRA);

	protected static final String CONTENT_DISPOSITION = "Content-Disposition: form-data; name=";
	protected static final byte[] CONTENT_DISPOSITION_BYTES = EncodingUtils.getAsciiBytes(CONTENT_DISPOSITION);

	protected static final String CONTENT_TYPE = "Content-Type: ";
	protected static final byte[] CONTENT_TYPE_BYTES = EncodingUtils.getAsciiBytes(CONTENT_TYPE);

	protected static final String CHARSET = "; charset=";
	protected static final byte[] CHARSET_BYTES = EncodingUtils.getAsciiBytes(CHARSET);

	protected static final String CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding: ";
	protected static final byte[] CONTENT_TRANSFER_ENCODING_BYTES = EncodingUtils.getAsciiBytes(CONTENT_TRANSFER_ENCODING);

	public abstract String getName();

	public abstract String getContentType();

	public abstract String getCharSet();

	public abstract String getTransferEncoding();

	protected void sendStart(OutputStream out) throws IOException {
		out.write(EXTRA_BYTES);
		out.write(BOUNDARY_BYTES);
		out.write(CRLF_BYTES);
	}

	/**
	 * The quoted name is written with no line ending; each later header starts with its own CRLF,
	 * which ends the line before it.
	 */
	protected void sendDispositionHeader(OutputStream out) throws IOException {
		out.write(CONTENT_DISPOSITION_BYTES);
		out.write(QUOTE_BYTES);
		out.write(EncodingUtils.getAsciiBytes(getName()));
		out.write(QUOTE_BYTES);
	}

	protected void sendContentTypeHeader(OutputStream out) throws IOException {
		String contentType = getContentType();
		// A null content type leaves out that header, and the charset with it, since the charset
		// is written only inside it.
		if (contentType != null) {
			out.write(CRLF_BYTES);
			out.write(CONTENT_TYPE_BYTES);
			out.write(EncodingUtils.getAsciiBytes(contentType));
			String charSet = getCharSet();
			if (charSet != null) {
				out.write(CHARSET_BYTES);
				out.write(EncodingUtils.getAsciiBytes(charSet));
			}
		}
	}

	protected void sendTransferEncodingHeader(OutputStream out) throws IOException {
		String transferEncoding = getTransferEncoding();
		if (transferEncoding != null) {
			out.write(CRLF_BYTES);
			out.write(CONTENT_TRANSFER_ENCODING_BYTES);
			out.write(EncodingUtils.getAsciiBytes(transferEncoding));
		}
	}

	/**
	 * The first CRLF ends the last header line, and the second is the blank line before the data.
	 */
	protected void sendEndOfHeader(OutputStream out) throws IOException {
		out.write(CRLF_BYTES);
		out.write(CRLF_BYTES);
	}

	protected abstract void sendData(OutputStream out) throws IOException;

	protected abstract long lengthOfData() throws IOException;

	protected void sendEnd(OutputStream out) throws IOException {
		out.write(CRLF_BYTES);
	}

	private void sendHeaders(OutputStream out) throws IOException {
		sendStart(out);
		sendDispositionHeader(out);
		sendContentTypeHeader(out);
		sendTransferEncodingHeader(out);
		sendEndOfHeader(out);
	}

	/**
	 * For a field x with value hi and no type or encoding, this writes --, the boundary, CRLF,
	 * Content-Disposition: form-data; name="x", two CRLFs, hi and a final CRLF.
	 */
	public void send(OutputStream out) throws IOException {
		sendHeaders(out);
		sendData(out);
		sendEnd(out);
	}

	/**
	 * The bytes that {@link #send(OutputStream)} writes, the data counted by {@link #lengthOfData()} without reading it.
	 */
	public long length() throws IOException {
		// The headers are rendered into a buffer to count them. sendEnd is counted as
		// CRLF_BYTES.length, so a subclass that overrides sendEnd must still write exactly one
		// CRLF, or length no longer matches send.
		ByteArrayOutputStream headers = new ByteArrayOutputStream();
		sendHeaders(headers);
		return headers.size() + lengthOfData() + CRLF_BYTES.length;
	}

	public static void sendParts(OutputStream out, Part[] parts) throws IOException {
		for (Part part : parts) {
			part.send(out);
		}
		// The closing delimiter is the boundary with -- on both sides, followed by CRLF.
		out.write(EXTRA_BYTES);
		out.write(BOUNDARY_BYTES);
		out.write(EXTRA_BYTES);
		out.write(CRLF_BYTES);
	}

	public static long getLengthOfParts(Part[] parts) throws IOException {
		long total = 0;
		for (Part part : parts) {
			total += part.length();
		}
		// Adds the closing delimiter's bytes, 2 + 25 + 2 + 2 = 31 with this boundary.
		return total + EXTRA_BYTES.length + BOUNDARY_BYTES.length + EXTRA_BYTES.length + CRLF_BYTES.length;
	}
}
