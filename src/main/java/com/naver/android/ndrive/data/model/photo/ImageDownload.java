/*
 * Reads a download URL from an XML reply whose root is message, looking inside its result child; a
 * missing element leaves getDownloadUrl returning null.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class ImageDownload extends BaseNPhotoResult {

    @Element(name = "downloadUrl", required = false)
    @Path("result")
    private String downloadUrl;

    public String getDownloadUrl() { return downloadUrl; }

}
