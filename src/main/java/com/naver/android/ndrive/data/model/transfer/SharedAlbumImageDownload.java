/*
 * Reads the download URL from the result element of a message reply; strict=false makes the parser
 * ignore unknown elements, and a missing URL leaves the getter returning null.
 */
package com.naver.android.ndrive.data.model.transfer;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="message", strict = false)
public class SharedAlbumImageDownload extends BaseNPhotoResult {

    @Element(name = "downloadUrl", required = false)
    @Path("result")
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
