/*
 * Holds the count element under response as text and exposes it through getCount, which uses
 * NumberUtils.toInt so that absent or unparseable text becomes 0.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetShareUserListCount extends BaseNDriveResult {
    
    @Element(name = "count", required = false)
    @Path("response")
    private String count;

    public int getCount() {
        return NumberUtils.toInt(count);
    }
}
