package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * The file count of the video list, read from the "response" element; 0 when missing.
 */
@Root(strict = false)
public class VideoTotalListCount extends BaseNDriveResult {

    @Element(name = "filecount", required = false)
    @Path("response")
    int fileCount;

    public int getFileCount() {
        return this.fileCount;
    }
}
