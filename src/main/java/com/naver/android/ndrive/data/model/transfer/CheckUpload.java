/*
 * Binds an upload-check reply read by the Simple XML framework: href, last-modified text and
 * content length come from a response element, and the resume offset comes from a result element.
 * Every element is optional, so a missing one leaves its field null for strings or 0 for numbers.
 */
package com.naver.android.ndrive.data.model.transfer;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public class CheckUpload extends BaseNDriveResult {

    @Element(name = "href", required = false)
    @Path("response")
    private String href;
    @Element(name = "getlastmodified", required = false)
    @Path("response")
    private String lastModified;
    @Element(name = "getcontentlength", required = false)
    @Path("response")
    private long contentLength;

    /**
     * An absent offset stays 0, so callers cannot tell it apart from a real offset of zero.
     */
    @Element(name = "offset", required = false)
    @Path("result")
    private long offset;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "CheckUpload [href=" + href + ", lastModified=" + lastModified + ", contentLength=" + contentLength + ", offset=" + offset + "]";
    }
}
