/*
 * Extends the cleanup base contract with a file path getter and setter.
 */
package com.naver.android.ndrive.data.model.cleanup;

public interface CleanupCloudModelInterface extends CleanupBaseModelInterface {
    String getFilePath();

    void setFilePath(String filePath);
}
