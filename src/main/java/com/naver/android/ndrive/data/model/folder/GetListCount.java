/*
 * Reads href and filecount from the response element of a data-rooted XML result. href is returned
 * as received, while getFileCount turns the filecount text into an int with NumberUtils.toInt,
 * giving 0 when it is absent or not a number.
 */
package com.naver.android.ndrive.data.model.folder;

import com.naver.android.ndrive.data.model.BaseNDriveResult;

import org.apache.commons.lang3.math.NumberUtils;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name="data", strict=false)
public class GetListCount extends BaseNDriveResult {

    @Element(name="href", required = false)
    @Path("response")
    private String href;

    @Element(name="filecount", required = false)
    @Path("response")
    private String fileCount;

    public String getHref() {
        return href;
    }

    public int getFileCount() {
        return NumberUtils.toInt(fileCount);
    }
}
