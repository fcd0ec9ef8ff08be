package com.naver.android.base.worker.http.multipart;

import java.io.IOException;
import java.io.InputStream;

/**
 * The source of a part's data.
 */
public interface PartSource {
	/**
	 * Gets the length of the data.
	 *
	 * @return the length of the data.
	 */
	public long getLength();

	/**
	 * Gets the name of the file.
	 *
	 * @return the name of the file.
	 */
	public String getFileName();

	/**
	 * Gets a new InputStream for reading this source. This method can be called
	 * more than once and should therefore return a new stream every time.
	 *
	 * @return A new InputStream.
	 *
	 * @throws java.io.IOException
	 *             if an IO problem occurs.
	 */
	public InputStream createInputStream() throws IOException;

}
