/*
 * Reads two counters, count and updatecnt, from the response element as strings. Each getter
 * converts its value with NumberUtils.toInt at call time, so a missing or non-numeric counter
 * comes back as 0 rather than causing a failure.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetSharedFolderListCount extends BaseNDriveResult {
    
    @Element(name = "count", required = false)
    @Path("response")
    private String count;

    @Element(name = "updatecnt", required = false)
    @Path("response")
    private String updateCount;

    public int getCount() {
        return NumberUtils.toInt(count);
    }

    public int getUpdateCount() {
        return NumberUtils.toInt(updateCount);
    }
}
