/*
 * Keeps the count and excludecount texts found under response, and turns them into ints only when
 * a getter is called.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class ShareGetListCount extends BaseNDriveResult {

    @Element(name = "count", required = false)
    @Path("response")
    private String count;

    @Element(name = "excludecount", required = false)
    @Path("response")
    private String excludeCount;

    /**
     * NumberUtils.toInt gives 0 for a missing or non-numeric value, so "12" yields 12 while null
     * and "abc" both yield 0, the same as a real zero.
     */
    public int getCount() {
        return NumberUtils.toInt(count);
    }

    public int getExcludeCount() {
        return NumberUtils.toInt(excludeCount);
    }

}
