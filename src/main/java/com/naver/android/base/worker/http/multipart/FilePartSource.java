/*
 * Supplies the length, file name and a fresh input stream of a file part's data, taken either from
 * a readable file on disk or from a byte array.
 */
package com.naver.android.base.worker.http.multipart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The data of a file part: a file on disk, or bytes in memory under a file name.
 */
public class FilePartSource implements PartSource {

	private final File file;
	private final byte[] data;
	private final String fileName;

	public FilePartSource(File file) throws FileNotFoundException {
		this(file == null ? null : file.getName(), file);
	}

	public FilePartSource(String fileName, File file) throws FileNotFoundException {
		// A missing, non-regular or unreadable file fails here with FileNotFoundException, and so
		// does null from the one-argument constructor.
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException("File is not a normal file: " + file);
		}
		if (!file.canRead()) {
			throw new FileNotFoundException("File is not readable: " + file);
		}
		this.file = file;
		this.data = null;
		this.fileName = fileName != null ? fileName : file.getName();
	}

	public FilePartSource(String fileName, byte[] data) {
		this.file = null;
		// Null data becomes an empty array, so the length is 0 and the stream is empty.
		this.data = data != null ? data : new byte[0];
		this.fileName = fileName;
	}

	@Override
	public long getLength() {
		// A file's length is read on each call, so it reflects changes made after construction.
		return file != null ? file.length() : data.length;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public InputStream createInputStream() throws IOException {
		return file != null ? new FileInputStream(file) : new ByteArrayInputStream(data);
	}
}
