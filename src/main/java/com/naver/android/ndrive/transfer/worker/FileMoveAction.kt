/*
 * Moves a file to the target path, overwriting any file already there, and returns the target
 * path.
 */
package com.naver.android.ndrive.transfer.worker

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

internal class FileMoveAction(private val source: Path, private val target: Path) {
    suspend operator fun invoke(): Path {
        return Files.move(source, target, StandardCopyOption.REPLACE_EXISTING)
    }
}
