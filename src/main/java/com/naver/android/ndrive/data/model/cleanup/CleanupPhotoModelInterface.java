/*
 * Extends the cleanup base contract with a string file ID getter.
 */
package com.naver.android.ndrive.data.model.cleanup;

public interface CleanupPhotoModelInterface extends CleanupBaseModelInterface {
    String getFileId();
}
