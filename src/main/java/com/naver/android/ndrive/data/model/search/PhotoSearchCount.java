/*
 * Reads only the total count from result/totalCount of a "message" reply; other values come from
 * BaseNPhotoResult, and a missing count reads as 0.
 */
package com.naver.android.ndrive.data.model.search;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
public class PhotoSearchCount extends BaseNPhotoResult {
    @Element(name = "totalCount", required = false)
    @Path("result")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
