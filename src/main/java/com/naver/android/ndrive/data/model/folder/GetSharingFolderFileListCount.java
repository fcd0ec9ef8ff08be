/*
 * Keeps the count under response as text; getCount converts it with NumberUtils.toInt, returning 0
 * for a missing or non-numeric value.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
public class GetSharingFolderFileListCount extends BaseNDriveResult {

    @Element(name = "count", required = false)
    @Path("response")
    private String count;

    public int getCount() {
        return NumberUtils.toInt(count);
    }
}
