/*
 * Streams a response body into a file, either overwriting or appending, and returns the number of
 * bytes written. processResponse reads 32 KB chunks until the end of the stream, or until cancel
 * sets the volatile flag from another thread. After each chunk it reports the percent complete to
 * the ProgressHttpListener entries of the list given to setListeners, posting through the Handler
 * when one is set. The file size and listeners must be set before processResponse runs for
 * progress to be reported.
 */
package com.naver.android.base.worker.http.processor;

import android.os.Handler;
import android.os.SystemClock;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class FileResponseProcessor implements ResponseProcessor<Integer> {
	private static final String TAG = FileResponseProcessor.class.getSimpleName();
	private static final int QUAD_CORE_PROCESSORS = 4;
	private final int bufferSize = 32 * 1024;
	private final File file;
	private boolean append = false;

	private ArrayList<HttpListener> listeners;
	private Handler handler;

	/**
	 * Expected total size; -1 or 0 turns progress reports off, since a percent needs a positive
	 * size.
	 */
	private long fileSize = -1;
	/**
	 * Bytes counted as already done, added to the written count when the percent is computed.
	 */
	private final long fileOffset;
	private int fileIndex = 0;
	private int processorsCount = 0;
	/**
	 * Volatile, so a cancel from another thread stops the read loop before its next chunk.
	 */
	private volatile boolean isCancelled = false;
	
	public FileResponseProcessor(File file) {
		// Defaults: size unknown, no offset, overwrite the file, index -1.
		this(file, -1, 0, false, -1);
	}

	public FileResponseProcessor(File file, long fileSize, long fileOffset, boolean append, int fileIndex) {
		this.file = file;
		this.fileSize = fileSize;
		this.fileOffset = fileOffset;
		this.append = append;
		this.fileIndex = fileIndex;
		processorsCount = Runtime.getRuntime().availableProcessors();
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getFileSiez() {
		return fileSize;
	}

	public void setFileId(int id) {
		this.fileIndex = id;
	}

	public long getFileId() {
		return fileIndex;
	}

	public void setListeners(Handler handler, ArrayList<HttpListener> listeners) {
		this.handler = handler;
		this.listeners = listeners;
	}

	@Override
	public Integer processResponse(InputStream response) throws Exception {
		// With no target file, the stream is not read and the result is 0.
		if (file == null) {
			return 0;
		}
		// Counts only the bytes written in this call; fileOffset is not part of the return value.
		int fileLength = 0;
		byte[] buffer = new byte[bufferSize];
		DataInputStream in = null;
		DataOutputStream out = null;
		long lastTime = System.currentTimeMillis();
		try {
			in = new DataInputStream(new BufferedInputStream(response, bufferSize));
			// FileUtils.openOutputStream creates any missing parent directories, and append keeps
			// existing content instead of truncating it.
			out = new DataOutputStream(new BufferedOutputStream(FileUtils.openOutputStream(file, append), bufferSize));
			// The flag is checked once per chunk, so a cancel takes effect after the current
			// write; the partial file is kept and its byte count is returned.
			while (!isCancelled) {
				int n = in.read(buffer, 0, bufferSize);
				if (n == -1) {
					break;
				}
				out.write(buffer, 0, n);
				fileLength += n;
				
				if (fileSize > 0 && listeners != null) { // update progress
					// Percent of the whole file, sent as both progress values; for example, offset
					// 500, written 1500 and size 4000 give 100*2000/4000 = 50. Multiplying before
					// dividing keeps integer precision.
					notifyProgress(fileIndex, 100 * (fileOffset + fileLength) / fileSize,
							100 * (fileOffset + fileLength) / fileSize);
				}

				if (processorsCount < QUAD_CORE_PROCESSORS) { // throttle writing on devices with fewer cores
					SystemClock.sleep(20);
				}
			}
		} finally {
			// Closing the output flushes the buffered tail to the file; it closes quietly, so a
			// close error does not hide one thrown in the loop.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(in);
		}
		NLog.d(TAG, "Download File Write Time == " + (System.currentTimeMillis() - lastTime));
		return fileLength;
	}

	/**
	 * Calls the listeners directly on the reading thread when no Handler is set, and otherwise
	 * posts to the Handler's thread; the parameters are final so the Runnable can capture them.
	 */
	private void notifyProgress(final int index, final long progress, final long secondaryProgress) {
		if (!listeners.isEmpty()) {
			if (handler == null) {
				onProgress(index, progress, secondaryProgress);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						onProgress(index, progress, secondaryProgress);
					}
				});
			}
		}
	}

	/**
	 * Listeners that are not ProgressHttpListener are skipped.
	 */
	private void onProgress(int index, long progress, long secondaryProgress) {
		for (HttpListener listener : listeners) {
			if (listener instanceof ProgressHttpListener) {
				((ProgressHttpListener) listener).onProgress(index, progress, secondaryProgress);
			}
		}
	}
	
	@Override
	public void cancel() {
		isCancelled = true;
	}
}
