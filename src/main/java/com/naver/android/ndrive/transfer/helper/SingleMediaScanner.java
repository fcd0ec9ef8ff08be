/*
 * Scans one file into the media store. connect() opens the scanner connection, the connected
 * callback scans the stored path, and the completion callback disconnects before handing the path
 * and content Uri to the listener.
 */
package com.naver.android.ndrive.transfer.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public interface ScanListener {
        void onScanFinish(String fileName, Uri uri);
    }

    private final String mAbsolutePath;
    private final MediaScannerConnection mMediaScannerConnection;
    private final ScanListener mListener;

    public SingleMediaScanner(Context context, String absolutePath, ScanListener listener) {
        mListener = listener;
        mAbsolutePath = absolutePath;
        mMediaScannerConnection = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to infer the type from the file.
        mMediaScannerConnection.scanFile(mAbsolutePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mMediaScannerConnection.disconnect();
        mListener.onScanFinish(path, uri);
    }

    public void connect() {
        mMediaScannerConnection.connect();
    }
}
