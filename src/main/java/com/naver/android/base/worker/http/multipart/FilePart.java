package com.naver.android.base.worker.http.multipart;

import com.naver.android.base.log.NLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * This class implements a part of a Multipart post object that consists of a
 * file.
 */
public class FilePart extends PartBase {
	/** Default content encoding of file attachments. */
	public static final String DEFAULT_CHARSET = "ISO-8859-1";

	/** Default transfer encoding of file attachments. */
	public static final String DEFAULT_TRANSFER_ENCODING = "binary";

	/** Content type of file attachments. */
	public static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

	/**
	 * Counts the skipped offset plus bytes written, so progress resumes from the offset rather
	 * than zero.
	 */
	private long sendingDataLength;
	private long fileIndex;
	private FilePartProgressListener listener;

	private String headerFileName = null;

	/** Source of the uploaded data. */
	private final PartSource source;
	/**
	 * Bytes skipped at the start of the source before sending; zero sends everything.
	 */
	private final long dataOffset;
	// -------------------------------------------------------------- Constants

	/** Attachment's file name parameter. */
	protected static final String FILE_NAME = "; filename=";

	/** Attachment's file name parameter as ASCII bytes. */
	private static final byte[] FILE_NAME_BYTES = EncodingUtils.getAsciiBytes(FILE_NAME);

	/**
	 *
	 * FilePart Constructor.
	 *
	 * @param name
	 *            the name for the FilePart
	 * @param source
	 *            the source for the FilePart
	 */
	public FilePart(String name, PartSource source, long offset, String contentType, String charset) {
		// Null content type or charset falls back to octet-stream and ISO-8859-1.
		super(name, contentType != null ? contentType : DEFAULT_CONTENT_TYPE,
				charset != null ? charset : DEFAULT_CHARSET, DEFAULT_TRANSFER_ENCODING);

		if (source == null) {
			throw new IllegalArgumentException("Source may not be null");
		}
		this.source = source;
		this.dataOffset = offset;
	}

	public FilePart(String fieldName, PartSource partSource) {
		this(fieldName, partSource, 0, null, null);
	}

	public FilePart(String fieldName, PartSource partSource, long offset) {
		this(fieldName, partSource, offset, null, null);
	}

	/**
	 * FilePart Constructor.
	 *
	 * @param name
	 *            the name for this part
	 * @param file
	 *            the file to post
	 * @throws java.io.FileNotFoundException
	 *             if the source file was not found at the time the
	 *             <code>FilePart</code> was created.
	 */
	public FilePart(String name, File file) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(file), 0, null, null);
	}

	public FilePart(String name, File file, long offset) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(file), offset, null, null);
	}

	public FilePart(String name, String fileName, byte[] data) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(fileName, data), 0, null, null);
	}

	public FilePart(String name, String fileName, byte[] data, long offset) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(fileName, data), offset, null, null);
	}

	public FilePart(String name, File file, long offset, String contentType, String charset) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(file), offset, contentType, charset);
	}

	public FilePart(String name, String fileName, File file) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(fileName, file), 0, null, null);
	}

	public FilePart(String name, String fileName, File file, long offset) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(fileName, file), offset, null, null);
	}

	public FilePart(String name, String fileName, File file, long offset, String contentType, String charset) throws java.io.FileNotFoundException {
		this(name, new FilePartSource(fileName, file), offset, contentType, charset);
	}

	// ---------------------------------------------------------------- Methods

	/**
	 * Write the disposition header to the output stream
	 *
	 * @param out
	 *            The output stream
	 *
	 * @throws java.io.IOException
	 *             If an IO problem occurs
	 *
	 * @see Part#sendDispositionHeader(OutputStream)
	 */
	@Override
	protected void sendDispositionHeader(OutputStream out) throws IOException {
		super.sendDispositionHeader(out);
		// With no file name the disposition header carries only the field name.
		String filename = source.getFileName();
		if (filename != null) {
			out.write(FILE_NAME_BYTES);
			out.write(QUOTE_BYTES);
			// An override set via setHeaderFileName replaces the source name in the header only;
			// both are written as ASCII bytes.
			if (headerFileName == null) {
				out.write(EncodingUtils.getAsciiBytes(filename));
			} else {
				out.write(EncodingUtils.getAsciiBytes(headerFileName));
			}
			out.write(QUOTE_BYTES);

		}
	}

	/**
	 * Write the data to the specified output stream.
	 *
	 * @param out
	 *            The output stream.
	 * @throws java.io.IOException
	 *             if an IO problem occurs.
	 *
	 * @see Part#sendData(OutputStream)
	 */
	@Override
	protected void sendData(OutputStream out) throws IOException {
		// An empty source sends nothing and never opens a stream.
		if (lengthOfData() == 0) {
			return;
		}
		InputStream instream = source.createInputStream();
		try {
			// The offset is counted as sent before skipping, so sendingDataLength starts at dataOffset
			// even if skip returns fewer bytes.
			if (dataOffset > 0) {
				sendingDataLength += dataOffset;
				long skipped = instream.skip(dataOffset);
				NLog.d("FilePart", "File skip: %d", skipped);
			}
			// 16 KB read buffer (4096 * 4).
			byte[] tmp = new byte[4096 * 4];
			int len;
			while ((len = instream.read(tmp)) >= 0) {
				out.write(tmp, 0, len);
				sendingDataLength += len;
				if (listener != null) {
					// Total is the full source length, not length minus offset, so the final
					// report reads sentBytes equal to totalBytes when the offset was skipped.
					listener.onProgress(fileIndex, sendingDataLength, getTotalLength());
				}
			}
		} finally {
			// Closed in finally so a failed write or listener exception still releases the stream.
			instream.close();
		}
	}

	/**
	 * Return the source of the file part.
	 *
	 * @return The source.
	 */
	protected PartSource getSource() {
		return this.source;
	}

	/**
	 * Return the length of the file
	 *
	 * @return The length.
	 * @see Part#lengthOfData()
	 */
	@Override
	protected long lengthOfData() {
		return source.getLength() - dataOffset;
	}

	/**
	 * Full source length, including any skipped offset.
	 */
	public long getTotalLength() {
		return source.getLength();
	}

	public long getSendingDataLength() {
		return sendingDataLength;
	}

	public void setHeaderFileName(String fileName) {
		headerFileName = fileName;
	}

	/**
	 * The index is echoed back in each onProgress call to tell files apart.
	 */
	public void setListener(long fileIndex, FilePartProgressListener listener) {
		this.fileIndex = fileIndex;
		this.listener = listener;
	}

	public interface FilePartProgressListener {
		void onProgress(long fileIndex, long sentBytes, long totalBytes);
	}
}
