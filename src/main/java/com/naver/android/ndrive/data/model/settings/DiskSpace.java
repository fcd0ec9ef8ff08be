/*
 * Reads space figures from optional elements under "response" of a "data" reply into long fields:
 * total, used, unused, payment and expandable space, plus large-file used, unused and total space,
 * the large-file minimum size and the maximum file size. Each getter returns its parsed value
 * unchanged, and no value is derived from another here. Totals are therefore only as consistent as
 * the reply itself.
 */
package com.naver.android.ndrive.data.model.settings;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class DiskSpace extends BaseNDriveResult {
    /**
     * A missing element leaves its field at 0, so a 0 can mean either an absent tag or a real
     * zero.
     */
    @Element(name = "totalspace", required = false)
    @Path("response")
    private long totalSpace;

    @Element(name = "usedspace", required = false)
    @Path("response")
    private long usedSpace;

    @Element(name = "unusedspace", required = false)
    @Path("response")
    private long unusedSpace;

    @Element(name = "paymentspace", required = false)
    @Path("response")
    private long paymentSpace;

    @Element(name = "expandablespace", required = false)
    @Path("response")
    private long expandableSpace;

    // 대용량 파일 사용 크기
    @Element(name = "largefileusedspace", required = false)
    @Path("response")
    private long largeFileUsedSpace;

    // 대용량 파일 남은 크기
    @Element(name = "largefileunusedspace", required = false)
    @Path("response")
    private long largeFileUnusedSpace;

    // 대용량 총 크기
    @Element(name = "totallargespace", required = false)
    @Path("response")
    private long totalLargeSpace;

    // 대용량 파일 최소크기
    @Element(name = "largefileminsize", required = false)
    @Path("response")
    private long largeFileMinSize;

    // 파일 최대 크기
    @Element(name = "filemaxsize", required = false)
    @Path("response")
    private long fileMaxSize;

    /**
     * Values are returned exactly as read, with no unit conversion and no check against the other
     * fields.
     */
    public long getTotalSpace() {
        return totalSpace;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public long getUnusedSpace() {
        return unusedSpace;
    }

    public long getPaymentSpace() {
        return paymentSpace;
    }

    public long getExpandableSpace() {
        return expandableSpace;
    }

    public long getLargeFileUsedSpace() {
        return largeFileUsedSpace;
    }

    public long getLargeFileUnusedSpace() {
        return largeFileUnusedSpace;
    }

    public long getTotalLargeSpace() {
        return totalLargeSpace;
    }

    public long getLargeFileMinSize() {
        return largeFileMinSize;
    }

    public long getFileMaxSize() {
        return fileMaxSize;
    }
}
