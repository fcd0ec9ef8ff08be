/*
 * Moves a temporary file onto the original file's path.
 */
package com.naver.android.ndrive.transfer.worker

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

suspend fun moveTempFileToOriginalPath(tempFile: File, originalFile: File): Path {
    // REPLACE_EXISTING overwrites any file already at the target, and Files.move returns the
    // target path.
    return Files.move(
        tempFile.toPath(),
        originalFile.toPath(),
        StandardCopyOption.REPLACE_EXISTING,
    )
}
